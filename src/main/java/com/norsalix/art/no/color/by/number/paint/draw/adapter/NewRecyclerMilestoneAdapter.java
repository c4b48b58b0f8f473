/*
 * Binds milestone levels as a chain of badges, each shaded as passed, current or locked by
 * comparing its position with the user's current big level. convert and scrollToCurrentLevel both
 * look up userInfo.bigLevelBean in mData, so userInfo must be assigned first. updateComingSoonItem
 * assigns it from UserManager. It then appends or removes the coming-soon sentinel row and rebinds
 * the whole list.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import java.util.List;

/**
 * 新版里程碑
 */
public class NewRecyclerMilestoneAdapter extends BaseQuickAdapter<BigLevelBean, BaseViewHolder> {
    /**
     * Assigned only in updateComingSoonItem; its bigLevelBean is found in mData with indexOf, so
     * it has to equal one of the listed levels.
     */
    public UserInfo userInfo;

    public NewRecyclerMilestoneAdapter(@Nullable List<BigLevelBean> data) {
        super(R.layout.new_adapter_milestone_item_layout, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BigLevelBean item) {
        int currentPos = helper.getAdapterPosition();
        // If the user's level is not in mData, indexOf gives -1 and every row takes the locked
        // branch. With curUpPos 2, rows 0 and 1 are passed and row 2 is current, with a filled
        // left connector and an empty right one. Rows 3 and later are locked.
        int curUpPos = mData.indexOf(userInfo.bigLevelBean);
        // The first row has no left connector and the last row has no right one, so the chain
        // stops at both ends.
        helper.setVisible(R.id.mine_progress_left, currentPos != 0);
        helper.setVisible(R.id.mine_progress_right, currentPos != getItemCount() - 1);
        // Badge numbers are 1-based: position 0 shows "1".
        helper.setText(R.id.badgeLevel, String.valueOf(currentPos + 1));
        if (currentPos < curUpPos) {
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_2);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_2);
            helper.setGone(R.id.mask_container, false);
        } else if (currentPos == curUpPos) {
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_2);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_1);
            helper.setGone(R.id.mask_container, false);
        } else {
            // Only locked rows show the mask container, and the level's mask image is loaded into
            // it.
            helper.setGone(R.id.mask_container, true);
            helper.setImageResource(R.id.mine_progress_left, R.drawable.mine_badge_bg_1);
            helper.setImageResource(R.id.mine_progress_right, R.drawable.mine_badge_bg_1);
            ImageView maskIv = helper.getView(R.id.iv_thumb_mask);
            ImageLoader.with(mContext)
                    .load(item.getMaskDrawableRes())
                    .into(maskIv);
        }
        // The coming-soon row has no thumbnail of its own, so its thumbnail is cleared and binding
        // stops once the connectors and mask are set.
        if (item.equals(BigLevelBean.LEVEL_COMING_SOON)) {
            helper.<ImageView>getView(R.id.iv_thumb).setImageDrawable(null);
            return;
        }

        int drawableRes = item.getDrawableRes();
        ImageView iv = helper.getView(R.id.iv_thumb);
        ImageLoader.with(mContext)
                .load(drawableRes)
                .into(iv);
    }

    /**
     * 自动移动到当前等级
     */
    public void scrollToCurrentLevel() {
        //移动的时候移动到 levelmap的下端
        float levelMapScreenHeight = DisplayUtils.getScreenHeight(MyApp.getContext()) * 0.6f;
        // The offset is 60% of the screen height: on a 2000 px screen, the current level's row is
        // placed 1200 px below the list's top.
        int scrollOffSett = (int) levelMapScreenHeight;
        RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
        int bigLevelIndex = mData.indexOf(userInfo.bigLevelBean);
        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(bigLevelIndex, scrollOffSett);
    }

    /**
     * 刷新coming soon 的 item
     */
    public void updateComingSoonItem() {
        try {
            userInfo = UserManager.getUserInfo();
            // The sentinel is kept only when the user's small level sorts after the last small
            // level of the last big level in mData. An empty list, an empty small-level list or a
            // user not past that level all fall through to the removal below.
            if (!mData.isEmpty()) {
                BigLevelBean bigLevelBean = mData.get(mData.size() - 1);
                List<SmallLevelBean> smallLevelList = bigLevelBean.smallLevelList;
                if (!smallLevelList.isEmpty()) {
                    SmallLevelBean lastSmallLevel = smallLevelList.get(smallLevelList.size() - 1);
                    if (userInfo.smallLevelBean.compareTo(lastSmallLevel) > 0) {
                        // The contains check stops repeated calls from appending a second sentinel
                        // row.
                        if (!mData.contains(BigLevelBean.LEVEL_COMING_SOON)) {
                            mData.add(BigLevelBean.LEVEL_COMING_SOON);
                        }
                        return;
                    }
                }
            }
            mData.remove(BigLevelBean.LEVEL_COMING_SOON);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on the early return and after an exception too, so the list is always rebound.
            notifyDataSetChanged();
        }
    }
}
