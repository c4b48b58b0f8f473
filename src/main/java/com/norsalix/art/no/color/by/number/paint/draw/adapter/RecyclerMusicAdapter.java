/*
 * Lists background-music tracks as integer indices and highlights the one stored in ToolInventory.
 * Clicking a different row stores its index, calls MusicPlayer, and rebinds every row so the
 * highlight moves.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.MusicPlayer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ToolInventory;

import java.util.ArrayList;

public class RecyclerMusicAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public final int trackCount;

    public RecyclerMusicAdapter() {
        super(R.layout.item_music, new ArrayList<>());
        this.trackCount = 5;
        // Adds indices 0 through trackCount inclusive.
        for (int i = 0; i <= trackCount; i++) {
            getData().add(i);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Integer pos) {
        boolean isSelected = ToolInventory.getBgmIndex() == pos;
        holder.itemView.setSelected(isSelected);
        String mName = "bgm_name_" + pos;
        // getIdentifier returns 0 when no string named bgm_name_<index> exists, and the name is
        // then left empty.
        int resId = mContext.getResources().getIdentifier(mName, "string", mContext.getPackageName());
        holder.setText(R.id.tv_name, resId > 0 ?
                mContext.getString(resId) : "");
        holder.itemView.setOnClickListener(v -> selectTrack(pos, v));
    }

    private void selectTrack(Integer pos, View v) {
        // Clicking the track that is already selected does nothing.
        if (ToolInventory.getBgmIndex() != pos) {
            ToolInventory.setBgmIndex(pos);
            MusicPlayer.getInstance().getPlayer();
            notifyItemRangeChanged(0, getItemCount());
        }
    }
}
