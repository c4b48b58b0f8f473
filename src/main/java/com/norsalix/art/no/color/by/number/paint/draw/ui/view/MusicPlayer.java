/*
 * Plays a looping audio track chosen by ToolInventory.getSelectedId through one shared
 * MediaPlayer. resume creates the player on demand and starts it; stop releases the player and
 * clears the field so the next resume rebuilds it; and the volume methods only adjust a live
 * player. pause, resume and stop catch and print exceptions instead of throwing them.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.media.MediaPlayer;

import com.norsalix.art.no.color.by.number.paint.draw.MyApp;

public class MusicPlayer {

    public MediaPlayer player;

    public MusicPlayer() {

    }

    /**
     * Stops and then resumes, which forces a new player for the currently selected id, since
     * resume reuses any existing player whatever its track.
     */
    public void getPlayer() {
        stop();
        resume();
    }

    public void pause() {
        try {
            if (null != this.player) {
                this.player.pause();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resume() {
        try {
            Context context = MyApp.getContext();

            int resId = ToolInventory.getSelectedId();

            // A selected id of 0 stops playback and releases the player.
            if (0 != resId) {
                if (null == this.player) {
                    // The raw resource is looked up by the id's decimal text, so an id of 7 looks
                    // up the raw resource named 7.
                    String resName = "" + resId;
                    this.player = MediaPlayer.create(context,
                            context.getResources().getIdentifier(resName, "raw", context.getPackageName())
                    );
                }

                if (null != this.player) {
                    if (!this.player.isPlaying()) {
                        this.player.setLooping(true);
                        this.player.start();
                    }
                }

                this.setFullVolume();
            } else {
                this.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setFullVolume() {
        if (null != this.player) {
            this.player.setVolume(1.0f, 1.0f);
        }
    }

    public final void stop() {
        try {
            if (null != this.player) {
                this.player.stop();
                this.player.release();
                this.player = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setLowVolume() {
        if (null != this.player) {
            this.player.setVolume(0.5f, 0.5f);
        }
    }

    /**
     * The holder class defers creating the single instance until first use and relies on JVM class
     * initialization to create it once.
     */
    public static MusicPlayer getInstance(){
        return MusicPlayerHolder.get();
    }

    public static class MusicPlayerHolder {
        public static final MusicPlayer instance = new MusicPlayer();

        public static MusicPlayer get() {
            return instance;
        }
    }
}
