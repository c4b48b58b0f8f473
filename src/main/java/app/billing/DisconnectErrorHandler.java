package app.billing;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Lambda;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.OneArgFunction;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Unit;

import app.billing4.ProcessUtils;

public final class DisconnectErrorHandler extends Lambda implements OneArgFunction {
    public final int $attempt;

    public DisconnectErrorHandler(int i) {
        super(1);
        this.$attempt = i;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, EncodedStrings.decoder.decode(new byte[]{66, -11}, new byte[]{}));
        ProcessUtils.getLogger().debug(EncodedStrings.decoder.decode(new byte[]{}, new byte[]{}) + this.$attempt);
        return Unit.INSTANCE;
    }
}
