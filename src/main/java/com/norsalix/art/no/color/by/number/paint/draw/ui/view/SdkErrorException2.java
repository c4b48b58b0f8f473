/*
 * Wraps a Sdk$SDKError.b reason and a message in SdkBaseError with null as the third argument. The
 * Kotlin checks that reject a null reason or message run after the super call.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class SdkErrorException2 extends SdkBaseError {
	public SdkErrorException2(Sdk$SDKError.b reason, String message) {
		super(reason, message, null);
		Intrinsics.checkNotNullParameter(reason, "reason");
		Intrinsics.checkNotNullParameter(message, "message");
	}
}
