/*
 * Lists the unfinished artworks from the database. Tapping one reopens it in the coloring screen,
 * using its image when present and otherwise its key. It overrides `handleCompletedItem`, so when
 * a redraw event arrives for an entry that has become wide enough, the entry leaves this list
 * instead of being refreshed. Delete and share taps go to the base class's confirm dialog and to
 * `DefaultItemListener`.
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

import java.util.List;

public class ArtWorkInProgressFragment extends BaseDiyAndArtWorkFragment {

	@Override
	public void handleMessage(Message msg) {
		// The base class builds a new adapter, and this listener must be attached to that adapter.
		super.handleMessage(msg);
		if (adapter == null) return;
		adapter.setItemListener(new DiyAdapter.DiyItemListener() {
			@Override
			public void onDeleteClick(PictureEntry entry) {
				askDelete(entry);
			}

			@Override
			public void onShareClick(PictureEntry entry) {
				DefaultItemListener.onShareClick(this, entry);
			}

			@Override
			public void onItemClick(PictureEntry entry) {
				// Prefers the full image bean; the key is only a fallback when the entry has no
				// bean.
				ImageBean bean = entry.getImage();
				FragmentActivity activity = getActivity();
				if (bean != null) {
					ColorActivity.startWithImage(activity, bean);
				} else {
					ColorActivity.startWithKey(activity, entry.getKey());
				}
			}
		});
	}

	/**
	 * Decides whether a redrawn entry should leave this list. Width 10 and height 8 removes it and
	 * returns true. Width 8 and height 10 returns false, so the caller only refreshes the row.
	 */
	@Override public boolean handleCompletedItem(PictureEntry entry) {
		Integer width = entry.getWidth();
		Integer height = entry.getHeight();
		// Without both dimensions nothing can be decided, so the entry stays in the list.
		if (width == null || height == null) return false;
		// `height != 0` keeps a zero-height entry, such as 5×0, from being removed.
		if (width >= height && height != 0) {
			adapter.removeByName(entry.getKey());
			return true;
		}
		return false;
	}

	@Override public int getLayoutId() {
		return R.layout.diy_inprogress_and_complete_layout;
	}

	/**
	 * Runs on the base class's background task, not during layout.
	 */
	@Override public List<PictureEntry> getItems() {
		return ArtworkDatabase.listUnfinishedArtworks();
	}

	@Override public int getEmptyLayoutId() {
		return R.layout.layout_empty_artwork;
	}

	@Override public float getItemSpacing() {
		return 5;
	}

	@Override public boolean isCompletedList() {
		return false;
	}
}
