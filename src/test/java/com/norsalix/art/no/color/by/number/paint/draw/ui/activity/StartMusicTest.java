/*
 * Checks MusicActivity's track list against the shared MusicPlayer. Tapping row 2 stores index 2
 * and bgm_2 and replaces the player with a new one that is playing. Then turning sound off clears
 * the player, and turning it on brings back a playing one.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MusicPlayer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The music: choosing a row restarts the player with that track; the Sound switch stops and restarts it. */
@RunWith(RobolectricTestRunner.class)
public class StartMusicTest {

    @Test
    public void choosingARowPlaysThatTrack() {
        // Gives every data source a 2000 ms duration and no preparation delay, so Robolectric's
        // shadow player can prepare and play any track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MusicPlayer.getInstance().resume();
        // The current player is kept so the test can show that the row click replaces it rather
        // than reusing it.
        MediaPlayer before = MusicPlayer.getInstance().player;
        assertNotNull(before);

        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_music);
        // A manual measure and layout give the RecyclerView a size so it binds view holders;
        // without them, findViewHolderForAdapterPosition could return null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        // Six tracks are listed.
        assertEquals(6, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(2, ToolInventory.getBgmIndex());
        assertEquals(R.raw.bgm_2, ToolInventory.getSelectedId());
        MediaPlayer after = MusicPlayer.getInstance().player;
        assertNotSame(before, after);
        assertTrue(after.isPlaying());

        // The drawer's Sound switch stores through setSoundEnabled: off stops the music, on plays the track again.
        ToolInventory.setSoundEnabled(false);
        assertNull(MusicPlayer.getInstance().player);
        ToolInventory.setSoundEnabled(true);
        assertTrue(MusicPlayer.getInstance().player.isPlaying());
    }
}
