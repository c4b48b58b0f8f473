/*
 * Shows the user's unfinished created artworks in a grid, with a create tile as its header, and
 * keeps the grid in step with event-bus messages. initPage builds the grid, fills the adapter from
 * ArtworkDatabase and registers for events, and onDestroy unregisters. While registered, a
 * DRAW_NEW_ARTWORK message reloads the list when its key is new and a DELETE_ARTWORK message
 * removes the matching row. Tapping the header logs an event and opens a picture-choice dialog,
 * and the back button logs another event and closes the page.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.RecyclerDiyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.decoration.GridDividerItemDecoration;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ChoosePicDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AnalyticsHost;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBusHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ScreenUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class DiyActivity extends BaseActivity {
    /**
     * Assigned by DiyActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.rv_diy) RecyclerView mRvDiy;
    /**
     * Null until initPage runs, which is why both event handlers check it.
     */
    RecyclerDiyAdapter mDiyAdapter;


    @Override
    final int getLayoutId() {
        return R.layout.activity_diy;
    }

    @Override
    final void initPage(Bundle savedInstance) {
        int spanCount = ScreenUtils.getSpanCount(this, ScreenUtils.getDisplay(this));
        // Divides the getSpanCount value by 167 and sets a floor of 2 columns; for example, 1080
        // gives 6, while 300 gives 1 and is raised to 2.
        spanCount = Math.max(spanCount / 167, 2);
        mRvDiy.setLayoutManager(new GridLayoutManager(DiyActivity.this, spanCount));
        mDiyAdapter = new RecyclerDiyAdapter(ArtworkDatabase.listUnfinishedCreatedArtworks());
        mDiyAdapter.bindToRecyclerView(mRvDiy);


        // Inflated with a null parent, so layout params on the header's XML root are not applied.
        View header = getLayoutInflater().inflate(R.layout.item_diy_create, null);
        mDiyAdapter.setHeaderView(header);
        // The header is laid out as one grid cell beside the items, and with the empty view off
        // the header stays visible even when there are no artworks.
        mDiyAdapter.setHeaderViewAsFlow(true);
        mDiyAdapter.isUseEmpty(false);

        int divider35 = ScreenUtils.dpToPx(this, 3.5f);
        int divider7 = ScreenUtils.dpToPx(this, 7f);
        // The decoration gets the same spanCount as the layout manager so its spacing matches the
        // columns; 3.5dp and 7dp are converted to pixels first.
        GridDividerItemDecoration gridDividerItemDecoration =
                new GridDividerItemDecoration(spanCount, GridLayoutManager.VERTICAL, divider35, 0, divider35, divider7, true);
        mRvDiy.addItemDecoration(gridDividerItemDecoration);

        // The listener is set on the header container, so a tap anywhere in it opens the dialog.
        mDiyAdapter.getHeaderLayout().setOnClickListener(this::onHeaderClick);

        // Registration comes last, so events arrive only after the adapter exists; onDestroy
        // undoes it.
        EventBusHelper.getInstance().register(this);
    }

    private void onHeaderClick(View v) {
        AnalyticsHost.AnalyticsTracker.getInstance().logEvent(6);
        ChoosePicDialogFragment dialog = new ChoosePicDialogFragment();
        dialog.show(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.iv_back)
    void clickBackButton(){
        AnalyticsHost.AnalyticsTracker.getInstance().logEvent(5);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPage; after this, no more MsgBean events reach the
        // activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Both subscribers take MsgBean, so each receives every posted MsgBean and filters on the msg
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void drawNewArtwork(MsgBean msgBean){
        if (TextUtils.equals(msgBean.msg,"DRAW_NEW_ARTWORK")) {
            String artworkId = (String) msgBean.obj;
            // The whole list is reloaded from the database only when the id is not already shown;
            // a known id changes nothing.
            if (mDiyAdapter != null &&  !mDiyAdapter.containsArtwork(artworkId)) {
                mDiyAdapter.setNewData(ArtworkDatabase.listUnfinishedCreatedArtworks());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteArtwork(MsgBean msgBean){
        if (TextUtils.equals(msgBean.msg,"DELETE_ARTWORK")) {
            String artworkId = (String) msgBean.obj;
            if (mDiyAdapter != null) {
                // Does nothing if no row has this key.
                mDiyAdapter.removeArtwork(artworkId);
            }
        }
    }
}
