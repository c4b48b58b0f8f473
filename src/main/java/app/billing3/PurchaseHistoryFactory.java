package app.billing3;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NoArgFunction;

import java.util.ArrayList;

public final class PurchaseHistoryFactory extends BaseLambda implements NoArgFunction {
    public static final PurchaseHistoryFactory INSTANCE = new PurchaseHistoryFactory();

    public PurchaseHistoryFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
