/*
 * Tab page that lists completed user-created artworks, taken from
 * ArtworkDatabase.listCompletedCreatedArtworks through the base class hooks for items, spacing,
 * layouts and the completed flag. After the base handleMessage runs, it attaches the item listener
 * to the adapter. If there is at least one item, it posts DiyFragment.HAS_DATA on the bus so the
 * parent hides its empty view.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.DiyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ShareDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DefaultItemListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;

public class DiyCompleteFragment extends BaseDiyAndArtWorkFragment {


  @Override
  public void handleMessage(Message msg) {
    // The base call runs first, and the listener and size check below then use the adapter.
    super.handleMessage(msg);
    adapter.setItemListener(new DiyAdapter.DiyItemListener() {
      @Override public void onShareClick(PictureEntry item) {
        FragmentActivity activity = getActivity();
        // The share dialog opens only while the fragment is attached to an activity.
        if (null != activity) {
          ShareDialogFragment shareDialogFragment  = new ShareDialogFragment();
          shareDialogFragment.setArtwork(item.getKey(), item.getImage(),true);
          shareDialogFragment.show(activity.getSupportFragmentManager(), null);
        }
      }

      @Override public void onItemClick(PictureEntry item) {
        // Item clicks and actions go through the shared DefaultItemListener, and deletion goes
        // through the base class askDelete.
        DefaultItemListener.onItemClick(this, item);
      }

      @Override public void onDeleteClick(PictureEntry item) {
        askDelete(item);
      }

      @Override public void onItemAction(PictureEntry artworkItem) {
        DefaultItemListener.onItemAction(this, artworkItem);
      }
    });
    int size=adapter.getData().size();
    // An empty list posts nothing, so the parent's empty container is left as it is.
    if (size>0){
      MessageBus.getInstance().post(DiyFragment.HAS_DATA);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.diy_inprogress_and_complete_layout;
  }

  @Override public List<PictureEntry> getItems() {
    return ArtworkDatabase.listCompletedCreatedArtworks();
  }

  @Override public float getItemSpacing() {
    return 20;
  }

  @Override
  public int getEmptyLayoutId() {
    return R.layout.diy_layout_empty_artwork;
  }

  @Override public boolean isCompletedList() {
    return true;
  }
}
