/*
 * Shows the palette of colors for a coloring screen and hides colors once they are marked used.
 * colors, totalCounts, paintedCounts and usedFlags are parallel lists indexed by color index.
 * RecyclerView positions count only unused colors, so the bind and count methods walk usedFlags to
 * map between the two. markColorUsed and selectNextAvailable move the selection through
 * ColorActivity.selectColor and setSelectedIndex. The color number they pass on is the color index
 * plus one.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SelectColorView;

import java.util.ArrayList;
import java.util.List;

public class SelectColorAdapter extends RecyclerView.Adapter<SelectColorAdapter.ColorViewHolder> {
    public ArrayList<Integer> totalCounts;
    public ArrayList<Integer> paintedCounts;

    public ArrayList<Integer> colors;

    public ColorSelectListener listener;

    /**
     * One entry per color, all false at the start. A true entry takes that color out of the
     * visible list.
     */
    public ArrayList<Boolean> usedFlags;

    /**
     * A visible position, not a color index.
     */
    public int selectedIndex = 0;

    public ColorActivity activity;

    public SelectColorAdapter(ColorActivity activity, ArrayList<Integer> colors, ArrayList<Integer> totalCounts, ArrayList<Integer> paintedCounts) {
        this.activity = activity;
        this.totalCounts = totalCounts;
        this.paintedCounts = paintedCounts;
        this.colors = colors;
        usedFlags = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            usedFlags.add(false);
        }
    }


    /**
     * position is the visible position and index is the color index. The last argument is the
     * 1-based number stored on the view.
     */
    private void onItemClicked(int position, int index, ColorViewHolder holder, View v) {
        if (listener != null) {
            listener.onColorSelected(position, colors.get(index), holder.colorView.getColorIndex());
        }
    }

    /**
     * The first unused color sits at visible position 0, so it is selected there. Nothing happens
     * when every color is used.
     */
    public void selectNextAvailable() {
        int nextColorIndex = -1;
        for (int i = 0; i < usedFlags.size(); i++) {
            if (!usedFlags.get(i)) {
                nextColorIndex = i;
                break;
            }
        }
        if (nextColorIndex >= 0 && nextColorIndex < colors.size()) {
            activity.selectColor(0, colors.get(nextColorIndex), nextColorIndex + 1);
            setSelectedIndex(0);
            notifyDataSetChanged();
        }
    }

    /**
     * Converts a 1-based color number to its visible position by counting unused colors before it.
     * Example: with flags [false, true, false, false] and number 4, colors 0 and 2 are counted,
     * giving 2.
     */
    public int getVisibleIndex(int usedFlagIndex) {
        int index = 0;
        for (int i = 0; i < colors.size(); i++) {
            if (i == usedFlagIndex - 1) {
                return index;
            }
            if (!usedFlags.get(i)) index++;
        }
        return index;
    }


    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Finds the color index of the position-th unused color. Example: flags [true, false,
        // true, false] with position 1 give index 3.
        int index = -1;
        int count = -1;
        for (int i = 0; i < usedFlags.size(); i++) {
            boolean off = usedFlags.get(i);
            if (!off) {
                count++;
                if (count == position) {
                    index = i;
                    break;
                }
            }
        }
        holder.colorView.setVisibility(View.VISIBLE);
        holder.colorView.setColor(colors.get(index));
        holder.colorView.setColorIndex(index + 1);
        int finalIndex = index;
        holder.colorView.setOnClickListener(v -> onItemClicked(position, finalIndex, holder, v));
        // Percent painted for this color, computed in float. For example, 5 of 20 gives 25.
        float progress = paintedCounts.get(index) * 1.0f / totalCounts.get(index) * 100;
        holder.colorView.setProgress(progress);
        if (position != selectedIndex) {
            holder.colorView.setIsSelected(false);
        } else {
            holder.colorView.setIsSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the unused colors, since used ones drop out of the list.
        int count = 0;
        for (int i = 0; i < usedFlags.size(); i++) {
            boolean off = usedFlags.get(i);
            if (!off) {
                count++;
            }
        }
        return count;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public SelectColorView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.vSelectColor);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The default implementation performs the full bind. A first payload of Boolean true then
        // reapplies color, progress and selection. The first payload must be a Boolean.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads == null || payloads.size() <= 0 || !(boolean) payloads.get(0))
            return;
        int index = -1;
        int count = -1;
        for (int i = 0; i < usedFlags.size(); i++) {
            boolean off = usedFlags.get(i);
            if (!off) {
                count++;
                if (count == position) {
                    index = i;
                    break;
                }
            }
        }
        holder.colorView.setColor(colors.get(index));
        holder.colorView.setProgress(paintedCounts.get(index) * 1.0f / totalCounts.get(index) * 100);
        if (position != selectedIndex) {
            holder.colorView.setIsSelected(false);
        } else {
            holder.colorView.setIsSelected(true);
        }
    }

    /**
     * usedFlagIndex is 0-based here. Example: three unused colors and usedFlagIndex 1. The row at
     * position 1 is removed, and the next unused color, index 2, is selected at position 1 as
     * number 3.
     */
    public void markColorUsed(int usedFlagIndex) {
        usedFlags.set(usedFlagIndex, true);
        // Counting the unused colors before the newly used one gives the position it occupied.
        int index = 0;
        for (int i = 0; i < usedFlagIndex; i++) {
            boolean off = usedFlags.get(i);
            if (!off) index++;
        }
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount() - index);
        int nextColorIndex = -1;
        // The search starts at the newly flagged color, so it finds the first unused color after
        // it.
        for (int i = usedFlagIndex; i < usedFlags.size(); i++) {
            if (!usedFlags.get(i)) {
                nextColorIndex = i;
                break;
            }
        }
        if (nextColorIndex == -1) {
            // nothing left after this one: fall back to the last unused color before it
            for (int i = usedFlagIndex; i >= 0; i--) {
                if (!usedFlags.get(i)) {
                    nextColorIndex = i;
                    break;
                }
            }
            // When every color is used, no selection is made.
            if (nextColorIndex != -1){
                // The fallback, the last unused color, is the last visible row.
                activity.selectColor(getItemCount() - 1,colors.get(nextColorIndex) ,nextColorIndex+1);
                setSelectedIndex(getItemCount() - 1);
                notifyItemChanged(getItemCount() - 1);
            }
        } else {
            // The next unused color slides into the removed row's position, so it is selected
            // there.
            activity.selectColor(index,colors.get(nextColorIndex) ,nextColorIndex+1);
        }
    }

    public void setSelectedIndex(int index) {
        // Negative indices are ignored. Any other index rebinds every row.
        if (index > -1) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    public ArrayList<Boolean> getUsedFlags() {
        return usedFlags;
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public void setPaintedCounts(ArrayList<Integer> paintedCounts) {
        this.paintedCounts = paintedCounts;
    }

    public interface ColorSelectListener {
        void onColorSelected(int position, int color, int index);
    }
}
