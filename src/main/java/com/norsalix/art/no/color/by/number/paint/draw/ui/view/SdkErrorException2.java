package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class SdkErrorException2 extends SdkBaseError {
	public SdkErrorException2(Sdk$SDKError.b reason, String message) {
		super(reason, message, null);
		Intrinsics.e(reason, "reason");
		Intrinsics.e(message, "message");
	}
}
