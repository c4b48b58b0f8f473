/*
 * Bottom sheet that replays how an artwork was colored and offers save, share, replay and delete
 * buttons. The image path and bean come from setArtwork or from saved state. loadArtwork counts
 * the bitmap's colors, numbers them in sorted order and gives that data to ColorPlayView, which
 * starts playing. deleteMode switches between the share group and the delete group and stops
 * analytics events. Share actions go through a ColorShareHelper that is created with each view and
 * released when the view is destroyed. Delete asks for confirmation, dismisses the sheet, then
 * removes the artwork on a background thread and posts a message.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPlayView;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MessageBus;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorPlayData;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorShareHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ColorCount;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeleteListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PermissionManager;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ViewAnimations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    public ImageBean imageBean;
    public String imagePath;
    /**
     * Not written to saved state, so a recreated fragment starts with false.
     */
    public boolean deleteMode;
    public Unbinder unbinder;
    @BindView(R.id.colorPlayView)
    ColorPlayView mColorPlayView;
    @BindView(R.id.view_background)
    View mViewBackground;
    @BindView(R.id.group_ins)
    Group mGroupIns;

    /**
     * Made in onCreateView and released in onDestroyView; it is null outside that span, which is
     * why every use checks it.
     */
    public ColorShareHelper shareHelper;
    @BindView(R.id.group_delete)
    Group mGroupDelete;

    @BindView(R.id.iv_save)
    ImageView mIvSave;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_ins)
    ImageView mIvIns;
    @BindView(R.id.iv_facebook)
    ImageView mIvFacebook;

    @BindView(R.id.ivReplay)
    ImageView mIvReplay;

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    /**
     * Starts the background half way down the play view; it needs the measured height, so it is
     * posted from setupViews.
     */
    private void adjustBackgroundMargin() {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBackground.getLayoutParams();
        lp.topMargin = mColorPlayView.getHeight() / 2;
        mViewBackground.setLayoutParams(lp);
    }

    /**
     * Does nothing until the view is bound and a path is set, and returns quietly when the bitmap
     * cannot be loaded or has no colors. The bitmap is recycled right after counting, and playback
     * loads the image again from the path.
     */
    public final void loadArtwork() {
        if (mColorPlayView != null && !TextUtils.isEmpty(imagePath)) {
            Bitmap bitmap = UriUtils.loadBitmap(imagePath);
            if (bitmap == null) {
                return;
            }
            SparseIntArray colorCount = UriUtils.countColors(bitmap);
            bitmap.recycle();
            List<ColorCount> list = new ArrayList<>();
            for (int i = 0; i < colorCount.size(); i++) {
                ColorCount colorCount2 = new ColorCount(colorCount.keyAt(i), colorCount.valueAt(i));
                list.add(colorCount2);
            }
            // ColorCount's natural ordering fixes the number each color gets below.
            Collections.sort(list);
            if (list.size() == 0) {
                return;
            }
            List<Integer> index = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                index.add(list.get(i).getColor());
            }
            // Color numbers start at 1 in sorted order
            SparseIntArray colorsList = new SparseIntArray();
            for (int i = 0; i < index.size(); i++) {
                // Example: sorted colors A, B, C map to 1, 2, 3, keyed by the color value.
                colorsList.put(index.get(i), i + 1);
            }
            ColorPlayData data = new ColorPlayData();
            data.setColorIndices(colorsList);
            data.loadImage(getContext(), imagePath);
            mColorPlayView.initViewData(data);
            mColorPlayView.setFragment(this);
            mColorPlayView.startPlayVideo();
        }
    }

    /**
     * A null mGroupIns means the views are not bound, and mGroupDelete is treated as bound
     * whenever it is.
     */
    public final void updateGroupVisibility() {
        if (mGroupIns == null) {
            return;
        }
        mGroupIns.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
        mGroupDelete.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Any earlier helper is released first so only one exists; it keeps the imageBean current at
     * this moment, and setArtwork does not rebuild it.
     */
    public final void initShareHelper() {
        releaseShareHelper();
        shareHelper = new ColorShareHelper(getContext(), mColorPlayView, imageBean);
    }

    public final void setupViews() {
        if (mColorPlayView == null) {
            return;
        }
        mColorPlayView.post(() -> adjustBackgroundMargin());
        ClickEffects.applyPressEffects(mIvSave, mIvFacebook, mIvIns, mIvMore, mIvDelete);
    }

    public final void releaseShareHelper() {
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
    }

    /**
     * Showing fades the button in over 500 ms. Hiding stops any running animation and uses
     * INVISIBLE, so the button keeps its space in the layout.
     */
    public void setReplayVisible(boolean visible) {
        if (mIvReplay == null) return;
        if (visible) {
            ViewAnimations.fadeInViews(500L, mIvReplay);
        } else {
            mIvReplay.clearAnimation();
            mIvReplay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null path is ignored and all earlier values stay. If the views are not bound yet, the load
     * and visibility steps do nothing, and onCreateView repeats them.
     */
    public void setArtwork(String path, @Nullable ImageBean imageBean, boolean deleteMode) {
        if (path != null) {
            this.imagePath = path;
            this.imageBean = imageBean;
            this.deleteMode = deleteMode;
            loadArtwork();
            updateGroupVisibility();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is checked again against READ_MEDIA_IMAGES once it returns; the helper's
        // pending action runs only if permission is now held, otherwise a toast appears.
        if (requestCode == 1000) {
            if (PermissionManager.hasPermission(getContext(), "android.permission.READ_MEDIA_IMAGES")) {
                if (shareHelper != null) {
                    shareHelper.dispatchPendingAction();
                }
            } else {
                Toast.makeText(getContext(), R.string.color_perm_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.iv_save, R.id.iv_more, R.id.iv_facebook, R.id.iv_ins, R.id.ivReplay, R.id.iv_delete})
    public void onClick(View view) {
        // With no path every button is ignored, delete included.
        if (imagePath == null) return;
        switch (view.getId()) {
            case R.id.ivReplay:
                AdController.getInstance().onButtonClick();
                // Replay hides its own button and restarts playback from the start.
                setReplayVisible(false);
                mColorPlayView.startPlayVideo();
                if(!deleteMode) {
                    Analytics.logEvent(getContext(),"about_my_artwork","click_button_replay");
                }
                break;
            case R.id.iv_save:
                AdController.getInstance().onButtonClick();
                if (shareHelper != null) {
                    shareHelper.showShareDialog(1, getActivity());
                }
                if(!deleteMode) {
                    Analytics.logEvent(getContext(),"about_my_artwork","click_button_save");
                }
                break;

            case R.id.iv_facebook:
                AdController.getInstance().onButtonClick();
                // When the check fails, a toast replaces the share, and the analytics event is
                // still logged.
                if (ColorShareHelper.isAppAvailable(getContext(), 3, 2)) {
                    if (shareHelper != null) {
                        shareHelper.showShareDialog(3, getActivity());
                    }
                }else {
                    Toast.makeText(getContext(), R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
                if(!deleteMode) {
                    Analytics.logEvent(getContext(),"about_my_artwork","click_button_facebook");
                }
                break;

            case R.id.iv_ins:
                AdController.getInstance().onButtonClick();
                if (ColorShareHelper.isAppAvailable(getContext(), 2, 2))  {
                    if (shareHelper != null) {
                        shareHelper.showShareDialog(2, getActivity());
                    }
                }else {
                    Toast.makeText(getContext(), R.string.share_no_app_installed, Toast.LENGTH_SHORT).show();
                }
                if(!deleteMode) {
                    Analytics.logEvent(getContext(),"about_my_artwork","click_button_instagram");
                }
                break;

            case R.id.iv_more:
                AdController.getInstance().onButtonClick();
                if (shareHelper != null) {
                    shareHelper.showShareDialog(4, getActivity());
                }
                if(!deleteMode) {
                    Analytics.logEvent(getContext(),"about_my_artwork","click_button_more");
                }
                break;

            case R.id.iv_delete:
                // Delete is the only action with no ad click call and no analytics event.
                AskDeleteDialog.show(getContext(), new DeleteListener() {
                    @Override
                    public void onCancel() {}

                    @Override
                    public void onConfirm() {
                        // The sheet closes before the deletion, which runs on the background
                        // executor.
                        ShareDialogFragment.this.dismiss();
                        BackgroundExecutor.getInstance().execute(this::deleteArtwork);
                    }

                    private void deleteArtwork() {
                        // Runs on the executor thread; the message carrying the path is posted
                        // only after the database call returns.
                        ArtworkDatabase.deleteArtwork(imagePath);
                        MessageBus.getDefault().post(new MsgBean("DELETE_ARTWORK", imagePath));
                    }
                });
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_share, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Only the path and bean come back from saved state; deleteMode does not.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("IMG_PATH");
            imageBean = savedInstanceState.getParcelable("IMG_BEAN");
        }
        // The helper is made last, after the artwork is loaded, using the bean restored or set so
        // far.
        setupViews();
        loadArtwork();
        updateGroupVisibility();
        initShareHelper();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback and the helper are released before unbind, because unbind sets the bound view
        // fields to null.
        mColorPlayView.release();
        releaseShareHelper();
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("IMG_PATH", imagePath);
        outState.putParcelable("IMG_BEAN", imageBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(com.norsalix.art.no.color.by.number.paint.draw.R.id.design_bottom_sheet);
            // Assumes the bottom sheet container exists and clears its background.
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
    }
}
