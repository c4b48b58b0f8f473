/*
 * Shows the user's started artworks in a grid, together with the number of finished ones. initPage
 * registers for bus events and creates the handler before it queues loadArtworkData on a
 * background executor. The query results come back as a Pair inside a Message, and handleMessage
 * applies them to the views. A DRAW_NEW_ARTWORK event refreshes one adapter item and reloads only
 * the count, which is sent with a null list so the grid is not rebuilt.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerArtworkAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.decoration.GridDividerItemDecoration;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;
import com.norsalix.art.no.color.by.number.paint.draw.util.StaticHandler;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ArtworkActivity extends BaseActivity implements StaticHandler.HandlerCallback {
  @BindView(R.id.tv_finished_count)
  TextView mTvArtworkFinishedCount;
  @BindView(R.id.rv_artwork)
  RecyclerView mRvArtwork;

  /**
   * Null until the first list arrives, which is why drawNewArtwork checks it.
   */
  public RecyclerArtworkAdapter artworkAdapter;
  /**
   * Both background loaders send through this handler, so it is created before any load is queued.
   */
  public StaticHandler<StaticHandler.HandlerCallback> handler;

  @Override
  public int getLayoutId() {
    return R.layout.activity_artwork;
  }

  @OnClick(R.id.iv_back)
  public void clickBackButton() {
    AdController.getInstance().onButtonClick();
    finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void drawNewArtwork(MsgBean event) {
    // Other bus messages reach this method too and are ignored.
    if (TextUtils.equals(event.msg, "DRAW_NEW_ARTWORK")) {
      String path = (String) event.obj;
      if (artworkAdapter != null) {
        artworkAdapter.refreshItem(path);
      }
      // The adapter refreshes the single item in place; only the finished count needs a new query.
      BackgroundExecutor.getExecutor().execute(this::loadFinishedCount);
    }
  }

  @Override
  public void initPage(Bundle savedInstanceState) {
    MessageBus.getInstance().register(this);
    handler = new StaticHandler<>(this);
    BackgroundExecutor.getExecutor().execute(this::loadArtworkData);
    Analytics.logEvent("myArtwork_enter");
  }

  private void loadArtworkData() {
    long finishedCount = ArtworkDatabase.countFinishedArtworks();
    // This list also holds finished artworks, because listStartedArtworks only requires a current
    // step above zero.
    List<PictureEntry> artworks = ArtworkDatabase.listStartedArtworks();
    Message msg = Message.obtain();
    msg.obj = new Pair<>(artworks, finishedCount);
    handler.sendMessage(msg);
  }

  private void loadFinishedCount() {
    long finishedCount = ArtworkDatabase.countFinishedArtworks();
    Message message = Message.obtain();
    message.obj = new Pair<>(null, finishedCount);
    handler.sendMessage(message);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MessageBus.getInstance().unregister(this);
  }

  public final void showArtworkList(List<PictureEntry> artworks) {
    // Columns equal the screen width in dp divided by 167, with at least 2. For example, 360 dp
    // gives 2 and 720 dp gives 4.
    int imgCountPerRow =
        Math.max((DisplayUtils.pxToDp(this, DisplayUtils.getScreenWidth(this)) / 167), 2);
    mRvArtwork.setLayoutManager(new GridLayoutManager(this, imgCountPerRow));
    artworkAdapter = new RecyclerArtworkAdapter(artworks);
    artworkAdapter.bindToRecyclerView(mRvArtwork);
    // Shown in place of the grid when the list is empty.
    artworkAdapter.setEmptyView(R.layout.layout_empty_artwork, mRvArtwork);
    // Gaps of 3.5 dp and 7 dp are converted to pixels for the divider decoration.
    int verticalDivider =
        DisplayUtils.dpToPx(this, 3.5f);
    int horizontalDivider =
        DisplayUtils.dpToPx(this, 7f);
    GridDividerItemDecoration itemDecoration =
        new GridDividerItemDecoration(imgCountPerRow, GridLayoutManager.VERTICAL, verticalDivider, 0,
            verticalDivider, horizontalDivider, true);
    mRvArtwork.addItemDecoration(itemDecoration);
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.obj instanceof Pair) {
      // Either half may be null. A count-only update carries a null list, and each non-null half
      // is applied on its own.
      Pair<List<PictureEntry>, Long> pair = (Pair<List<PictureEntry>, Long>) msg.obj;
      if (pair.first != null) {
        showArtworkList(pair.first);
      }
      if (pair.second != null) {
        mTvArtworkFinishedCount.setText(String.valueOf(pair.second));
      }
    }
  }
}
