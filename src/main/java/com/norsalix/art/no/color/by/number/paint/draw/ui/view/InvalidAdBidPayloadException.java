/*
 * Ad SDK error that always uses the invalid ad-unit bid payload reason, the given message and no
 * cause.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKError;

public final class InvalidAdBidPayloadException extends AdSdkError {
    public InvalidAdBidPayloadException(String message) {
        super(Sdk$SDKError.b.INVALID_ADUNIT_BID_PAYLOAD, message, null);
    }
}
