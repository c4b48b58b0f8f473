package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.vungle.ads.internal.protos.Sdk$SDKError;

/**
 * Exception thrown when header bidding status doesn't match with LoadAd parameters.
 */
public final class HeaderBiddingMismatchException extends SdkException {

    public HeaderBiddingMismatchException(String placementId) {
        super(Sdk$SDKError.b.INVALID_WATERFALL_PLACEMENT_ID, placementId + " header bidding status does not match with loadAd parameters", null);
    }
}
