/*
 * Builds an AdError with the SDK_NOT_INITIALIZED code and the given message. The null check on
 * message runs only after the super call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class InitializationException extends AdError {
    public InitializationException(String message) {
        super(Sdk$SDKError.b.SDK_NOT_INITIALIZED, message, null);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
