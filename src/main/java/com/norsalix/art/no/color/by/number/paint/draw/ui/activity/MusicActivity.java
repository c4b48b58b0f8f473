/*
 * Shows the background-music choices in a vertical list backed by RecyclerMusicAdapter. When the
 * screen is destroyed, it records the chosen track's name as a "choose_music" analytics event. The
 * back button registers a button click with AdController and closes the screen.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerMusicAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AnalyticsUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

public class MusicActivity extends BaseActivity {
  @BindView(R.id.rv_music)
  RecyclerView mRvMusic;

  @Override
  public int getLayoutId() {
    return R.layout.activity_music;
  }

  @Override
  public void initPage(Bundle savedInstanceState) {
    mRvMusic.setLayoutManager(
        new LinearLayoutManager(this)
    );
    mRvMusic.setAdapter(
        new RecyclerMusicAdapter()
    );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    recordMusicChoice();
  }

  /**
   * Uses the stored background-music index to pick a name from the music_names array. An
   * out-of-range index or any other exception is caught and printed, so onDestroy finishes
   * normally.
   */
  public final void recordMusicChoice() {
    try {
      int index = ToolInventory.getBgmIndex();
      String music = getResources().getStringArray(R.array.music_names)[index];
      AnalyticsUtils.logEvent(this, "choose_music", music);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reports the click to AdController before finishing, so the ad logic sees every back press.
   */
  @OnClick(R.id.iv_back)
  public void clickBackButton() {
    AdController.getInstance().onButtonClick();
    finish();
  }
}
