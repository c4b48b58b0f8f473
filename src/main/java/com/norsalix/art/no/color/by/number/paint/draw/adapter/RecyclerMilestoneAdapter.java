/*
 * Shows the big-level milestone strip and marks the user's place in it. prepareMilestones must run
 * before rows are bound and before showMilestones, because both read userInfo. Each row takes its
 * thumbnail, star count and arc connectors from its position relative to the user's big level.
 * getDefItemViewType picks one of four top/bottom layouts, and the first rows follow a separate
 * pattern when the milestone style is 0.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.BigLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.UserInfo;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.StarLayout;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UserManager;

import java.util.List;

public class RecyclerMilestoneAdapter extends BaseQuickAdapter<BigLevelBean, BaseViewHolder> {

    protected RecyclerMilestoneAdapter() {
        // The layout id is 0 because onCreateDefViewHolder chooses a layout for each view type.
        super(0);
    }

    public RecyclerMilestoneAdapter(List<BigLevelBean> data) {
        super(0, data);
    }

    /** Takes the user's current level, which convert reads. */
    public void prepareMilestones() {
        userInfo = UserManager.getUserInfo();
        notifyDataSetChanged();
    }

    /** Scrolls the strip to the user's big level. */
    public void showMilestones() {
        // Scrolling is skipped when the user's big level is not in the list or the adapter has no
        // RecyclerView.
        int index = mData.indexOf(userInfo.bigLevelBean);
        if (index >= 0 && getRecyclerView() != null) {
            getRecyclerView().scrollToPosition(index);
        }
    }

    public UserInfo userInfo;

    @Override
    public void convert(BaseViewHolder holder, BigLevelBean item) {
        boolean isComingSoon = item.equals(BigLevelBean.LEVEL_COMING_SOON);

        int thumb;
        if (isComingSoon) {
            thumb = R.drawable.milestone_coming_soon;
        } else if (holder.getLayoutPosition() <= getData().indexOf(userInfo.bigLevelBean)) {
            thumb = item.getDrawableRes();
        } else {
            thumb = R.drawable.milestone_unknown;
        }
        ImageView icon = holder.getView(R.id.iv_thumb);
        ImageLoader.with(mContext).load(thumb).into(icon);

        holder.setText(R.id.tv_big_level_id, item.id);
        holder.setText(R.id.tv_small_level, "Lv." + userInfo.smallLevelBean.level);
        StarLayout starLayout = holder.getView(R.id.layout_star);
        // The star count is the 1-based place of the user's small level in this big level, or 0
        // when it is not there. Example: index 2 in a list of 5 gives setStar(3, 5).
        starLayout.setStar(item.smallLevelList.indexOf(userInfo.smallLevelBean) + 1,
                item.smallLevelList.size());
        // True only for the user's big level row, and only when it contains the user's small
        // level.
        holder.setGone(R.id.group_level, item.equals(userInfo.bigLevelBean)
                && item.smallLevelList.contains(userInfo.smallLevelBean));
        // The first row has no left connector and the last row has no right one.
        holder.setVisible(R.id.iv_arc_left, holder.getLayoutPosition() != 0);
        holder.setVisible(R.id.iv_arc_right, holder.getLayoutPosition() != getData().size() - 1);


        if (isComingSoon) {
            holder.setAlpha(R.id.iv_arc_left, 0.4f);
            holder.setAlpha(R.id.iv_arc_right, 1f);
        } else {
            // With the coming-soon tile present, the row at size - 2 dims its right arc to match
            // the coming-soon row's dimmed left arc. This assumes that tile sits last.
            if (getData().contains(BigLevelBean.LEVEL_COMING_SOON)
                    && holder.getLayoutPosition() == getData().size() - 2) {
                holder.setAlpha(R.id.iv_arc_left, 1f);
                holder.setAlpha(R.id.iv_arc_right, 0.4f);
            } else {
                holder.setAlpha(R.id.iv_arc_left, 1f);
                holder.setAlpha(R.id.iv_arc_right, 1f);
            }

        }
    }

    private static final int TYPE_TOP = 1000;
    private static final int TYPE_TOP_BABY = 1001;
    private static final int TYPE_BOTTOM = 1002;
    private static final int TYPE_BOTTOM_BABY = 1003;

    @Override
    public int getDefItemViewType(int position) {
        int visual = ToolInventory.getMilestoneStyle();
        // In style 0, positions 1 and 3 use the bottom baby layout and position 2 the top baby
        // layout. Every other position alternates by parity, even top and odd bottom, so positions
        // 0 and 4 get the plain top layout.
        boolean isBabyMode = visual == 0;
        if(isBabyMode && (position == 1 || position == 3)){
            return TYPE_BOTTOM_BABY;
        }else if(isBabyMode && position == 2){
            return TYPE_TOP_BABY;
        }else{
            return position % 2 == 0 ? TYPE_TOP : TYPE_BOTTOM;
        }
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        switch (viewType) {
            case TYPE_TOP:
                layoutId = R.layout.item_milestone_top;
                break;
            case TYPE_TOP_BABY:
                layoutId = R.layout.item_milestone_top_baby;
                break;
            case TYPE_BOTTOM:
                layoutId = R.layout.item_milestone_bottom;
                break;
            case TYPE_BOTTOM_BABY:
                layoutId = R.layout.item_milestone_bottom_baby;
                break;
        }

        return createBaseViewHolder(parent, layoutId);
    }
}
