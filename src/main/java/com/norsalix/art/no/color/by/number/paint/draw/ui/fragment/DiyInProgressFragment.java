/*
 * Lists created artworks that are not finished and wires the taps on them. After the base class
 * handles a message, it installs an item listener on the adapter. A tap opens ColorActivity with
 * the entry's image bean, or with its key if there is no bean; delete asks for confirmation; other
 * actions go to DefaultItemListener. It posts "hasData" when the adapter holds entries. The other
 * overrides supply the base class with its data source, layouts, spacing of 20 and the
 * not-completed flag.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.DiyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DefaultItemListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;

import java.util.List;

/**
 * Lists created artworks that are not finished; entries judged finished are dropped through
 * handleCompletedItem.
 */
public class DiyInProgressFragment extends BaseDiyAndArtWorkFragment {


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        DiyAdapter mAdapter = this.adapter;
        // There may be no adapter yet, and the listener is set again on every message.
        if(mAdapter == null)return;
        mAdapter.setItemListener(new DiyAdapter.DiyItemListener() {
            @Override
            public void onItemClick(PictureEntry diyPic) {
                ImageBean imageBean = diyPic.getImage();
                FragmentActivity fragmentActivity =DiyInProgressFragment.this.getActivity();
                if(imageBean != null){
                    ColorActivity.startWithImage(fragmentActivity, imageBean);
                }else{
                    ColorActivity.startWithKey(fragmentActivity, diyPic.getKey());
                }
            }

            @Override
            public void onDeleteClick(PictureEntry path) {

                askDelete(path);
            }

            @Override
            public void onItemAction(PictureEntry diyPic) {
                // Here this is the anonymous DiyItemListener, not the fragment.
                DefaultItemListener.onItemAction(this,diyPic);

            }
        });
        // this.adapter is the same object as the local copy checked above.
        if(this.adapter.getData().size() >0){
            // Posted on every message that finds entries, so subscribers may receive it more than
            // once.
            MessageBus.getInstance().post("hasData");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.diy_inprogress_and_complete_layout;
    }

    @Override
    public List<PictureEntry> getItems() {
        return ArtworkDatabase.listUnfinishedCreatedArtworks();
    }

    @Override
    public int getEmptyLayoutId() {
        return  R.layout.diy_layout_empty_artwork;
    }

    @Override
    public float getItemSpacing() {
        return  20;
    }

    @Override
    public boolean isCompletedList() {
        return false;
    }

    @Override
    public boolean handleCompletedItem(PictureEntry pic) {
        Integer picWidth = pic.getWidth();
        Integer picHeight = pic.getHeight();
        // An entry counts as done when width is at least height and height is not zero. For
        // example, 300x200 is removed, while 200x300 and 300x0 stay. Null sizes also stay.
        if(picWidth!= null && picHeight!=null && picWidth.intValue() >= picHeight.intValue() && picHeight.intValue() != 0){
            adapter.removeByName(pic.getKey());
            // Returns true only after the entry has been removed from the adapter by its key.
            return true;
        }
        return false;
    }

}
