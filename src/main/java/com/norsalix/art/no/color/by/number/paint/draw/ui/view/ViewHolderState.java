/*
 * Shows a list of native ads inside a container view and rotates through them on a timer. The
 * constructor runs only when the container is still alive and a layout is configured. It adds a
 * draw listener that reports impressions and closes, puts the resolved layout alone in the
 * container, and starts rotation through initAds. Each timer tick is handed to TaskExecutor, and
 * renderAd then fills the headline, body, icon, media and call-to-action slots. Each slot is given
 * either as a view or as an id looked up in the container. Clicks end in handleClick, destroy
 * tears everything down, and stopTimer and resume pause and restart rotation.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewHolderState {
    public List<NativeAdData2> ads = null;
    public NativeAdData2 currentAd;
    /**
     * Held weakly so this object does not keep the container alive; destroy sets it to null, after
     * which isAttached is false and most methods do nothing.
     */
    public WeakReference<ViewGroup> containerRef = null;
    /**
     * True between the draw that counted the container as shown and the draw that finds it hidden
     * or gone.
     */
    public boolean impressed = false;
    public Timer rotationTimer = null;
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Marks views this class placed in the container; removeAdViews removes only children whose
     * tag equals this Integer value.
     */
    public static final Integer AD_TAG_KEY = 2024;
    /**
     * Index of the next ad to render; rotate wraps it back to 0 so it stays inside the ads list.
     */
    public int adIndex = 0;
    public AdResponseInfo viewConfig;

    public ViewHolderState(ViewGroup adContainer, List<NativeAdData2> nativeAds, AdResponseInfo config) {
        this.ads = nativeAds;
        viewConfig = config;
        containerRef = new WeakReference<>(adContainer);

        StringDecoder.decode(new byte[]{},
                new byte[]{});
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{},
                        new byte[]{})).append(containerRef.get());
        // Without a live container or a configured layout, nothing is inflated and no rotation
        // starts.
        if (isAttached() && viewConfig.getAdLayout() != null) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // Reports impression when the container becomes visible and closing when it is hidden again
            ViewTreeObserver.OnDrawListener mOnDrawListener = new ViewTreeObserver.OnDrawListener() {
                @Override
                public void onDraw() {
                    // Locks the anonymous listener object, not the ViewHolderState, so it only
                    // orders draws of this listener.
                    synchronized (this) {
                        if (isAttached() && containerRef.get().isShown()) {
                            if (!impressed) {
                                impressed = true;
                                // An impression is reported only when AdManager2 marks one as
                                // pending, and the flag is cleared here, so redrawing the same ad
                                // does not report it again.
                                if (AdManager2.getInstance().impressionPending) {
                                    AdManager2.getInstance().impressionPending = false;
                                    if (nativeAds != null && AdManager2.getInstance().getAdListener() != null) {
                                        AdManager2.getInstance().getAdListener().onAdImpression();
                                    }
                                }
                            }
                        } else if (impressed) {
                            // When the container is detached or hidden after being shown,
                            // onAdClosed fires once and the flag resets so the next showing counts
                            // again.
                            impressed = false;
                            if (nativeAds != null && AdManager2.getInstance().getAdListener() != null) {
                                AdManager2.getInstance().getAdListener().onAdClosed();
                            }
                        }
                    }
                }
            };
            containerRef.get().getViewTreeObserver().addOnDrawListener(mOnDrawListener);
            removeAdViews(containerRef.get());
            View layoutToInflateOrView = null;

            // An Integer layout is inflated with the SDK context and not attached (false), because
            // addViewSafely adds it afterwards; a View is used as given.
            if (viewConfig.getAdLayout() instanceof Integer) {
                layoutToInflateOrView = LayoutInflater.from(AppSdkDelegate.getInstance().getContext()).inflate((Integer) viewConfig.getAdLayout(), containerRef.get(), false);
            } else if (viewConfig.getAdLayout() instanceof View) {
                layoutToInflateOrView = (View) viewConfig.getAdLayout();
            }

            if (layoutToInflateOrView != null) {
                // Clicking anywhere on the layout handles whichever ad is current at click time.
                layoutToInflateOrView.setOnClickListener(v -> onClick(v));
                layoutToInflateOrView.setTag(AD_TAG_KEY);
                containerRef.get().removeAllViews();
                // A View can have only one parent, so it is detached from any earlier parent
                // before being added here.
                if (layoutToInflateOrView.getParent() != null)
                    ((ViewGroup) layoutToInflateOrView.getParent()).removeView(layoutToInflateOrView);
                addViewSafely(containerRef.get(), layoutToInflateOrView, null);
            }
            // Stores the resolved view back into the config; if the layout was neither an Integer
            // nor a View this stores null, and renderAd then draws nothing.
            viewConfig.setAdLayout(layoutToInflateOrView);
            initAds(nativeAds, viewConfig);
        } else {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    /**
     * Behaves the same as calling the constructor directly.
     */
    public static ViewHolderState create(ViewGroup adContainer, List<NativeAdData2> nativeAds, AdResponseInfo config) {
        new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adContainer == null);
        return new ViewHolderState(adContainer, nativeAds, config);
    }

    /**
     * Needs a non-empty list and a config; any running timer is cancelled first so only one
     * rotation is active.
     */
    public final void startRotation() {
        if (ads != null && ads.size() != 0 && viewConfig != null) {
            if (rotationTimer != null) {
                rotationTimer.cancel();
                rotationTimer = null;
            }
            rotationTimer = new Timer(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // The first run is immediate (new Date()), and the period is AdManager2's rotation
            // interval in milliseconds; Timer rejects a period that is not positive.
            rotationTimer.scheduleAtFixedRate(new TimerTask() {
                private void rotate() {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(adIndex);
                    if (isAttached()) {
                        // The index is checked before and after rendering. Example with 3 ads:
                        // adIndex 2 renders ads[2], becomes 3 and wraps to 0.
                        if (adIndex < 0 || adIndex >= ads.size()) {
                            adIndex = 0;
                        }
                        renderAd(ads.get(adIndex), viewConfig);
                        adIndex++;
                        if (adIndex < 0 || adIndex >= ads.size()) {
                            adIndex = 0;
                        }
                    } else {
                        // A detached container stops the timer from inside its own task; the field
                        // keeps the cancelled timer until stopTimer or destroy clears it.
                        if (
                                rotationTimer == null
                        ) {
                            return;
                        }
                        rotationTimer.cancel();
                    }
                }

                @Override
                public void run() {
                    // The Timer thread only hands the work to TaskExecutor; rendering runs
                    // wherever that executor runs it.
                    TaskExecutor.getInstance().execute(() -> {
                        rotate();
                    });
                }
            }, new Date(), AdManager2.getInstance().getConfig().getRotationInterval());
        }
    }

    public final void renderAd(NativeAdData2 currentAd, AdResponseInfo adInfo) {
        // Draws nothing without a live container, a layout and an ad; the ad becomes currentAd
        // only once these checks pass.
        if (isAttached() && adInfo.getAdLayout() != null && currentAd != null) {
            this.currentAd = currentAd;
            // Image loads below need the hosting Activity; if none is found in the context chain,
            // nothing is rendered.
            Activity activity = findActivity(containerRef.get().getContext());
            if (activity == null) {
                return;
            }
            TextView headlineView = null;

            // Each slot in the config may be the view itself or a view id looked up in the
            // container; any other value leaves that slot untouched.
            if (adInfo.getHeadlineView() instanceof TextView) {
                headlineView = (TextView) adInfo.getHeadlineView();
            } else if (adInfo.getHeadlineView() instanceof Integer) {
                headlineView = containerRef.get().findViewById((Integer) adInfo.getHeadlineView());
            }

            if (headlineView != null) {
                ((TextView) headlineView).setText(currentAd.getVideoController().getTitle());
                headlineView.invalidate();
            }
            TextView bodyView = null;

            if (adInfo.getBodyView() instanceof TextView) {
                bodyView = (TextView) adInfo.getBodyView();
            } else if (adInfo.getBodyView() instanceof Integer) {
                bodyView = containerRef.get().findViewById((Integer) adInfo.getBodyView());
            }

            if (bodyView != null) {
                ((TextView) bodyView).setText(currentAd.getVideoController().getImage());
                bodyView.invalidate();
            }
            ImageView iconView = null;

            if (adInfo.getImageView() instanceof ImageView) {
                iconView = (ImageView) adInfo.getImageView();
            } else if (adInfo.getImageView() instanceof Integer) {
                iconView = containerRef.get().findViewById((Integer) adInfo.getImageView());
            }

            if (iconView != null) {
                try {
                    // Recommended ads load through ImageCacheLoader. Others use Glide only while
                    // the Activity is alive, since Glide will not start a load for a destroyed
                    // Activity.
                    if (currentAd.isRecommended()) {
                        ImageCacheLoader.loadImage(currentAd.getBody(), iconView);
                    } else {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Glide.with(containerRef.get().getContext()).load(currentAd.getBody()).into(iconView);
                        }
                    }
                } catch (Exception e) {
                    // Image failures are only printed, so the remaining slots are still filled.
                    e.printStackTrace();
                }
                iconView.invalidate();
            }
            ViewGroup mediaContainer = null;

            if (adInfo.getMediaContainer() instanceof ViewGroup) {
                mediaContainer = (ViewGroup) adInfo.getMediaContainer();
            } else if (adInfo.getMediaContainer() instanceof Integer) {
                mediaContainer = containerRef.get().findViewById((Integer) adInfo.getMediaContainer());
            }

            if (mediaContainer != null) {
                // A new ImageView is created on each render, sized MATCH_PARENT (-1) both ways,
                // and replaces the media container's children.
                ImageView imageIcon = new ImageView(mediaContainer.getContext());
                imageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                try {

                    if (currentAd.isRecommended()) {
                        ImageCacheLoader.loadImage(currentAd.getHeadline(), imageIcon);
                    } else {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Glide.with(containerRef.get().getContext()).load(currentAd.getHeadline()).into(imageIcon);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mediaContainer.removeAllViews();
                addViewSafely(mediaContainer, imageIcon, params);
                mediaContainer.invalidate();
            }
            TextView ctaView = null;

            if (adInfo.getCtaView() instanceof TextView) {
                ctaView = (TextView) adInfo.getCtaView();
            } else if (adInfo.getCtaView() instanceof Integer) {
                ctaView = containerRef.get().findViewById((Integer) adInfo.getCtaView());
            }

            if (ctaView != null) {
                ctaView.setText(currentAd.getVideoController().getCallToAction());
                // The call-to-action click uses the ad captured at this render, while the layout
                // click uses currentAd at click time.
                ctaView.setOnClickListener(view -> {
                    onAdViewClick(currentAd, view);
                });
                ctaView.invalidate();
            }
        }
    }

    /**
     * Acts only for a live container and an ad with a non-empty call-to-action; onAdClicked fires
     * after either kind of open.
     */
    public final void handleClick(NativeAdData2 ad) {
        if (isAttached() && ad != null) {
            final Context context = containerRef.get().getContext();
            if (!TextUtils.isEmpty(ad.getCallToAction())) {
                // With override enabled, a link extracted from the call-to-action launches an app
                // or store page, and an empty extraction falls back to opening the URL.
                if (ad.isOverrideClickHandling()) {
                    String deepLink = ExternalIntents.extractFirstMatch(ad.getCallToAction());
                    if (TextUtils.isEmpty(deepLink)) {
                        ExternalIntents.openUrl(context, ad.getCallToAction(), ad.getAdvertiser());
                    } else {
                        ExternalIntents.launchAppOrStore(findActivity(context), deepLink, ad.getAdvertiser());
                    }
                } else {
                    ExternalIntents.openUrl(context, ad.getCallToAction(), ad.getAdvertiser());
                }
                if (AdManager2.getInstance().getAdListener() != null) {
                    AdManager2.getInstance().getAdListener().onAdClicked();
                }
            }
        }
    }

    /**
     * The timer is cancelled first so no tick renders during teardown. The tagged views are
     * removed while containerRef is still set, and the references are cleared last. Afterwards
     * resume does nothing because ads is null.
     */
    public void destroy() {
        if (rotationTimer != null) {
            rotationTimer.cancel();
            rotationTimer = null;
        }
        ads = null;
        if (
                viewConfig != null
        ) {
            if (isAttached()) {
                removeAdViews(containerRef.get());
            }
        }
        viewConfig = null;
        containerRef = null;
    }

    @SuppressLint("DiscouragedApi")
    public final void initAds(List<NativeAdData2> nativeAds, AdResponseInfo config) {
        if (nativeAds != null && !nativeAds.isEmpty()) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // Rotation restarts from the first ad.
            adIndex = 0;
            if (nativeAds.size() > 0) {
                startRotation();
            }
        }
    }

    /**
     * Unlike destroy, leaves the ads and container in place so resume can restart rotation.
     */
    public void stopTimer() {
        if (rotationTimer != null) {
            rotationTimer.cancel();
            rotationTimer = null;
        }
    }

    public final void removeAdViews(ViewGroup container) {
        if (container != null) {
            if (container.getChildCount() > 0) {
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = container.getChildAt(i);
                    // Only Integer tags are compared, and equals compares values, so any child
                    // tagged with the Integer 2024 counts as ours.
                    if (childAt != null && childAt.getTag() instanceof Integer) {
                        if (childAt.getTag().equals(AD_TAG_KEY)) {
                            container.removeView(childAt);
                        }
                    }
                }
            }
        }
    }

    public final boolean isAttached() {
        return containerRef != null && containerRef.get() != null;
    }

    /**
     * startRotation keeps the current adIndex, so rotation continues from the next ad rather than
     * the first.
     */
    public void resume() {
        if (ads != null && !ads.isEmpty()) {
            startRotation();
        }
    }

    public final void addViewSafely(ViewGroup parentView, View finalStorage, ViewGroup.LayoutParams finalParams) {
        // Locks this holder, so concurrent adds through this method do not interleave; the view is
        // detached from any old parent and the target is emptied before adding.
        synchronized (this) {
            if (finalStorage.getParent() != null)
                ((ViewGroup) finalStorage.getParent()).removeView(finalStorage);
            parentView.removeAllViews();
            if (parentView.indexOfChild(finalStorage) == -1) {
                // Null params means the parent's default layout params are used.
                if (finalParams != null) {
                    parentView.addView(finalStorage, finalParams);
                } else {
                    parentView.addView(finalStorage);
                }
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively. For example, a theme wrapper around an Activity
     * returns that Activity, while an Application context ends at a non-wrapper base and yields
     * null.
     */
    public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;

        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private void onAdViewClick(NativeAdData2 ad, View templateView) {
        handleClick(ad);
    }

    private void onClick(View templateView) {
        handleClick(currentAd);
    }
}
