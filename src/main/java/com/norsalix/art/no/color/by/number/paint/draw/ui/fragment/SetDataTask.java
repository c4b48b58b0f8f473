package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;

import java.util.List;

/**
 * Replaces the fragment adapter's data with a freshly loaded list when run on the UI thread. For
 * the two DIY fragment types it posts `"hasData"` when that list is non-empty. Any exception is
 * swallowed.
 */
public class SetDataTask implements Runnable {
	/**
	 * The fragment whose adapter receives the list; this task keeps a reference to it until it
	 * runs.
	 */
	public final BaseDiyAndArtWorkFragment owner;
	public final List items;

	@Override
	public void run() {
		try {
			// Runs even for a null or empty list, so the adapter always reflects the latest load.
			owner.adapter.setNewData(items);
			if (items != null && items.size() > 0) {
				// Only DIY owners announce data; the artwork lists post nothing.
				if (owner instanceof DiyCompleteFragment || owner instanceof DiyInProgressFragment) {
					MessageBus.getInstance().post("hasData");
				}
			}
		} catch (Exception ignored) {
			// the adapter may not exist yet
		}
	}
	
	public SetDataTask(BaseDiyAndArtWorkFragment owner, List items) {
		this.owner = owner;
		this.items = items;
	}
}
