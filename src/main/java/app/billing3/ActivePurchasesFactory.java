package app.billing3;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseLambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.NoArgFunction;

import java.util.ArrayList;

public final class ActivePurchasesFactory extends BaseLambda implements NoArgFunction {
    public static final ActivePurchasesFactory INSTANCE = new ActivePurchasesFactory();

    public ActivePurchasesFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
