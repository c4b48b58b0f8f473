/*
 * Native ad holder that stores a media view, a video controller and media content in public
 * fields. release, pause and seekTo do nothing, and custom data is always null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class NativeAdBase implements NativeMediaAd {
    public AdMediaView mediaView;
    public AdVideoController videoController;

    public AdMediaContent mediaContent;

    /**
     * Starts at zero, and no method in this class changes it.
     */
    public long playbackPosition = 0;


    @Override
    public AdMediaContent getMediaContent() {
        return mediaContent;
    }

    @Override
    public Object getCustomData() {
        return null;
    }


    @Override
    public AdMediaView getMediaView() {
        return mediaView;
    }

    @Override
    public void release() {

    }

    public void pause() {

    }

    @Override
    public void seekTo(final long playbackPosition) {

    }

    public void setMediaView(AdMediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setVideoController(AdVideoController videoController) {
        this.videoController = videoController;
    }
}
