/*
 * Lists the artworks that the database reports as completed, using the shared grid and loading
 * logic of the base fragment. After the base class builds the adapter, this class attaches a
 * listener. That listener asks to confirm deletes, opens a share dialog for the chosen artwork and
 * hands item taps to `DefaultItemListener`.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.DiyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.ShareDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DefaultItemListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;

public class ArtWorkCompleteFragment extends BaseDiyAndArtWorkFragment{

	/**
	 * `super` creates a fresh adapter from the loaded list. The listener must be attached
	 * afterwards, because that adapter replaces any earlier one.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Null when the base skipped building an adapter, for example when the fragment was
		// detached.
		if (adapter == null) return;
		adapter.setItemListener(new DiyAdapter.DiyItemListener() {
			@Override
			public void onDeleteClick(PictureEntry entry) {
				askDelete(entry);
			}

			@Override
			public void onShareClick(PictureEntry entry) {
				// The share dialog needs the activity's fragment manager. Without an attached
				// activity, the tap is ignored.
				FragmentActivity activity = getActivity();
				if (activity == null) return;
				ShareDialogFragment dialogFragment = new ShareDialogFragment();
				// Passes the entry's key and image to the dialog before it is shown.
				dialogFragment.setArtwork(entry.getKey(), entry.getImage(), false);
				dialogFragment.show(activity.getSupportFragmentManager(), null);
			}

			@Override
			public void onItemClick(PictureEntry entry) {
				// Passes this listener itself, not the fragment, to the shared handler.
				DefaultItemListener.onItemClick(this, entry);
			}
		});
	}

	@Override public int getLayoutId() {
		return R.layout.diy_inprogress_and_complete_layout;
	}

	@Override public List<PictureEntry> getItems() {
		return ArtworkDatabase.listCompletedArtworks();
	}

	@Override public int getEmptyLayoutId() {
		return R.layout.layout_empty_artwork;
	}

	@Override public float getItemSpacing() {
		// Used by the base class as the top spacing of each grid cell, in dp.
		return 5;
	}

	/**
	 * Passed to `DiyAdapter` when it is created.
	 */
	@Override public boolean isCompletedList() {
		return true;
	}
}
