/*
 * Mutable holder for a native ad's texts and flags: headline, body, call to action, advertiser,
 * recommended, click override, house ad, icon, click URL and media. Each field is public and also
 * has plain accessors. Extras, media content and media view are not stored here; they are worked
 * out by passing this object to NativeAdExtractor. destroy and updateTimestamp do nothing, so
 * there is nothing to release.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class NativeAdData2 implements NativeAdData {
    public static final String TAG = StringDecoder2.decode(new byte[]{}, new byte[]{});

    public boolean overrideClickHandling;

    public String headline;

    public String body;

    public String callToAction;

    public String advertiser;

    public boolean recommended;

    /**
     * Created along with the object, so getVideoController returns it until something assigns the
     * field.
     */
    public AdVideoController videoController = new AdVideoController();
    public boolean houseAd;
    public String iconUri;
    public String clickUrl;
    public boolean hasMedia;

    /** The ad's texts; a house ad holds them itself. */
    public NativeAdData2 getContent() {
        return this;
    }

    /**
     * Alias that writes the headline, so getHeadline returns the title set here.
     */
    public void setTitle(String title) {
        setHeadline(title);
    }

    public void setHouseAd(boolean houseAd) {
        this.houseAd = houseAd;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    @Override
    public void destroy() {
    }

    /**
     * Computed on each call from this object's current fields by NativeAdExtractor.
     */
    @Override
    public Object getExtras() {
        return NativeAdExtractor.getExtras(this);
    }

    @Override
    public void updateTimestamp(long timestamp) {
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getCallToAction() {
        return this.callToAction;
    }

    public AdVideoController getVideoController() {
        return this.videoController;
    }

    /**
     * Delegates to NativeAdExtractor with this object on each call.
     */
    @Override
    public AdMediaContent getMediaContent() {
        return NativeAdExtractor.getMediaContent(this);
    }

    @Override
    public AdMediaView getMediaView() {
        return NativeAdExtractor.getMediaView(this);
    }

    public String getBody() {
        return this.body;
    }

    public String getAdvertiser() {
        return this.advertiser;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public boolean isOverrideClickHandling() {
        return this.overrideClickHandling;
    }

    public void setHeadline(String str) {
        this.headline = str;
    }

    public void setCallToAction(String str) {
        this.callToAction = str;
    }

    public void setRecommended(boolean z) {
        this.recommended = z;
    }

    public void setOverrideClickHandling(boolean z) {
        this.overrideClickHandling = z;
    }

    public void setBody(String str) {
        this.body = str;
    }

    public void setAdvertiser(String str) {
        this.advertiser = str;
    }

    /**
     * Joins decoded labels with the click flag, the quoted texts and the video controller, and
     * closes with a brace. Null texts appear as "null".
     */
    @Override
    public String toString() {
        return StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.overrideClickHandling
                + StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.headline + "'"
                + StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.body + "'"
                + StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.callToAction + "'"
                + StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.advertiser + "'"
                + StringDecoder2.decode(new byte[]{}, new byte[]{}) + this.videoController
                + "}";
    }
}
