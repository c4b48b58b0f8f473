package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Lambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.OneArgFunction;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

import app.billing4.ProcessUtils;

public final class SetupErrorHandler extends Lambda implements OneArgFunction {
    public final int $attempt;

    public SetupErrorHandler(int i) {
        super(1);
        this.$attempt = i;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, EncodedStrings.decoder.decode(new byte[]{112, -87}, new byte[]{}));
        ProcessUtils.getLogger().info(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + this.$attempt);
        return Unit.INSTANCE;
    }
}
