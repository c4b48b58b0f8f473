/*
 * Base for fragments that show a two-column grid of artwork entries. `init` registers with
 * `MessageBus` and queues `getItems()` on `BackgroundExecutor`. The result travels through
 * `StaticHandler` to `handleMessage`, which builds a new `DiyAdapter`, the grid and its spacing.
 * It shows the empty layout when the list is empty. Bus events keep the grid in sync.
 * `DELETE_ARTWORK` removes a row by key. `DRAW_NEW_ARTWORK` refreshes a row or reloads the whole
 * list through `SetDataTask`. Deleting goes through a confirm dialog, removes the artwork from the
 * database in the background and then posts `DELETE_ARTWORK` to every registered instance.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.adapter.DiyAdapter;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.decoration.GridDividerItemDecoration;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.AskDeleteDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeleteListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Subscribe;
import com.norsalix.art.no.color.by.number.paint.draw.util.StaticHandler;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDiyAndArtWorkFragment extends BaseFragment
		implements StaticHandler.HandlerCallback {
	/**
	 * Null until the first non-null list reaches `handleMessage`. Bus handlers and subclasses
	 * check it before use.
	 */
	public DiyAdapter adapter;
	public StaticHandler<StaticHandler.HandlerCallback> handler;
	@BindView(R.id.diy_recycleView)
	RecyclerView mRecyclerView;

	/**
	 * Called from tasks given to `BackgroundExecutor`, both on first load and on reload.
	 */
	public abstract List<PictureEntry> getItems();
	public abstract int getEmptyLayoutId();
	public abstract float getItemSpacing();
	public abstract boolean isCompletedList();

	/**
	 * Parent used for the empty layout when the list has no entries.
	 */
	@BindView(R.id.recycleRoot) ViewGroup mRoot;

	@Override
	public void init(Bundle savedInstanceState) {
		// Created before the load task is queued, so `loadInBackground` always has a handler to
		// send to.
		handler = new StaticHandler<>(this);
		// Paired with MessageBus.getInstance().unregister(this) in onDestroyView, so the two calls
		// are balanced per view lifetime.
		MessageBus.getInstance().register(this);
		BackgroundExecutor.get().execute(this::loadInBackground);
	}

	private void loadInBackground() {
		List<PictureEntry> items = getItems();
		// Takes a pooled `Message` and carries the list in `obj` to `handleMessage`.
		Message message = Message.obtain();
		message.obj = items;
		handler.sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		FragmentActivity activity = getActivity();
		// A result that arrives after the fragment is detached is dropped, and no adapter is
		// built.
		if (activity == null) return;
		List<PictureEntry> completeList = (List<PictureEntry>) msg.obj;
		if (completeList != null) {
			// A new adapter is built on every call, so subclasses attach their listeners after
			// `super.handleMessage`.
			adapter = new DiyAdapter(completeList, isCompletedList());
			if (mRecyclerView != null) {
				mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
				// Sizes in dp, converted to pixels: 3.5 on each side, 7 at the bottom, and a top
				// value from the subclass (5 in both artwork lists).
				int horizontalSpacing = DisplayUtils.dpToPx(activity, 3.5f);
				int bottomSpacing = DisplayUtils.dpToPx(activity, 7);
				int topSpacing = DisplayUtils.dpToPx(activity, getItemSpacing());
				GridDividerItemDecoration gridDividerItemDecoration =
						new GridDividerItemDecoration(2, 1, horizontalSpacing, topSpacing, horizontalSpacing, bottomSpacing, true);
				mRecyclerView.addItemDecoration(gridDividerItemDecoration);
				adapter.bindToRecyclerView(mRecyclerView);
				// The empty layout is set only for an initially empty list; later additions arrive
				// through `setNewData`.
				if(completeList.size() == 0) {
					adapter.setEmptyView(getEmptyLayoutId(), mRoot);
				}
			}
		}
	}

	/**
	 * Delivered on the main thread to every registered fragment, so each list removes the deleted
	 * key.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteArtwork(MsgBean bean) {
		if (TextUtils.equals(bean.msg, "DELETE_ARTWORK")) {
			String name = (String) bean.obj;
			if (adapter != null) {
				adapter.removeByName(name);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void drawNewArtwork(MsgBean bean) {
		if (TextUtils.equals(bean.msg, "DRAW_NEW_ARTWORK")) {
			String key = (String) bean.obj;
			if (adapter != null) {
				PictureEntry entry = adapter.findByName(key);
				if (entry != null) {
					// The index is read before `handleCompletedItem`, which can remove the entry.
					int idx = adapter.getData().indexOf(entry);
					if (!handleCompletedItem(entry)) {
						adapter.notifyItemChanged(idx);
					}
				} else {
					BackgroundExecutor.get().execute(this::refreshOnUiThread);
				}
			}
		}
	}

	/**
	 * By default the entry stays and its row is refreshed; subclasses override this to remove it.
	 */
	public boolean handleCompletedItem(PictureEntry entry) {
		return false;
	}

	/**
	 * Runs on the executor: it reloads the items and then applies them on the UI thread. The
	 * update is skipped when no activity is attached.
	 */
	private void refreshOnUiThread() {
		List<PictureEntry> list = this.getItems();
		FragmentActivity activity = this.getActivity();
		if (activity != null)
			activity.runOnUiThread(new SetDataTask(this, list));
	}

	public void askDelete(final PictureEntry entry) {
		FragmentActivity activity = getActivity();
		if (activity == null) return;
		AskDeleteDialog.show(activity, new DeleteListener() {
			@Override
			public void onCancel() {
			}

			@Override
			public void onConfirm() {
				// The database delete runs off the UI thread; the list changes only when the bus
				// event arrives.
				BackgroundExecutor.get().execute(() -> deleteEntry(entry));
			}

			private void deleteEntry(PictureEntry entry) {
				String name = entry.getKey();
				ArtworkDatabase.deleteArtwork(name);
				// Also reaches this fragment's own `deleteArtwork`, which removes the row.
				MessageBus.getInstance().post(new MsgBean("DELETE_ARTWORK", name));
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the `register` in `init`, so a recreated view does not register twice.
		MessageBus.getInstance().unregister(this);
	}
}
