/*
 * Ad SDK error built from a given reason and message, with no cause.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class SdkErrorException extends AdSdkError {
    public SdkErrorException(Sdk$SDKError.b reason, String msg) {
        super(reason, msg, null);
    }
}
