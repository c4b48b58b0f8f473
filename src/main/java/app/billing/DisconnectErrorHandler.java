/*
 * Cancellation callback attached when a disconnect resumes the setup continuation. If that
 * continuation was already cancelled, it logs the attempt number at debug level and does nothing
 * else.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import app.billing4.ProcessUtils;

public final class DisconnectErrorHandler extends Lambda implements Function1 {
    public final int $attempt;

    public DisconnectErrorHandler(int i) {
        super(1);
        this.$attempt = i;
    }

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, StringDecoder.decoder.decode(new byte[]{66, -11}, new byte[]{}));
        ProcessUtils.getLogger().debug(StringDecoder.decoder.decode(new byte[]{}, new byte[]{}) + this.$attempt);
        return Unit.INSTANCE;
    }
}
