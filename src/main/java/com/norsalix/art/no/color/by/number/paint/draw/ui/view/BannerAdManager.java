/*
 * Fills a screen's banner container with a house ad. loadNativeAd asks the listener for an
 * AdResponseInfo built from an empty network list and takes its first fallback ad. It inflates the
 * info's layout, copies the ad's text and icon into the views the info names, and makes a tap open
 * the ad's link. The view then replaces the container's content and the impression is reported;
 * destroy empties the container again, and pause and resume do nothing.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * The native banner of a screen: laid out by the screen's AdResponseInfo into its container. No
 * native ad network is part of the app, so the banner shows the screen's house ad (its first
 * fallback ad); a tap opens the house ad's link.
 */
public final class BannerAdManager {
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void loadNativeAd(Activity activity, ViewGroup container, AdSlot slot, String adUnitId, NativeAdListener listener) {
        // Always empty, so whatever the listener builds has no network ad to place.
        List<NativeAdData> networkAds = Collections.emptyList();
        AdResponseInfo<?> info = listener.buildAdInfo(networkAds);
        List<NativeAdData2> fallback = info != null ? info.getFallbackAds() : null;
        // Fails with code 3 when there is no info, no fallback ad, or a layout id that is not an
        // Integer, since inflate needs a resource id; a null info stops at the fallback check
        // before its layout is read.
        if (fallback == null || fallback.isEmpty() || !(info.getAdLayoutId() instanceof Integer)) {
            listener.onAdLoadFailed(new AdLoadError(3, "no ad for " + slot.getName() + " (" + adUnitId + ")"));
            return;
        }
        NativeAdData2 ad = fallback.get(0);
        View view = LayoutInflater.from(activity).inflate((Integer) info.getAdLayoutId(), container, false);
        setText(view, info.getTitleViewId(), ad.getHeadline());
        setText(view, info.getBodyViewId(), ad.getBody());
        setText(view, info.getCallToActionViewId(), ad.getCallToAction());
        setText(view, info.getAdvertiserViewId(), ad.getAdvertiser());
        View icon = find(view, info.getIconViewId());
        // The icon is set only when its view is an ImageView and the ad has an icon URI.
        if (icon instanceof ImageView && ad.getIconUri() != null) {
            ((ImageView) icon).setImageURI(Uri.parse(ad.getIconUri()));
        }
        view.setOnClickListener(v -> {
            listener.onAdClicked();
            if (ad.getClickUrl() != null) {
                // When no app can open the link, the click is reported as an error with code 1 and
                // onAdOpened is not called.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl())));
                    listener.onAdOpened();
                } catch (ActivityNotFoundException e) {
                    listener.onAdError(new AdError2(1, null, e.getMessage()));
                }
            }
        });
        // Clearing first leaves only this banner in the container; onViewCreated and the
        // impression come after the view is attached.
        container.removeAllViews();
        container.addView(view);
        info.onViewCreated(view);
        listener.onAdImpression();
    }

    private static View find(View root, Object id) {
        // An id that is not an Integer, such as null for a part the layout lacks, finds nothing,
        // and setText then skips it, as it skips null text.
        return id instanceof Integer ? root.findViewById((Integer) id) : null;
    }

    private static void setText(View root, Object id, String text) {
        View view = find(root, id);
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    /** The banner is a plain view: nothing runs while its screen is paused. */
    public void pause(ViewGroup container) {
    }

    public void resume(ViewGroup container) {
    }

    public void destroy(ViewGroup container) {
        container.removeAllViews();
    }
}
