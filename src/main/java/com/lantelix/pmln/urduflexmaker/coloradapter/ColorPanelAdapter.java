/*
 * Feeds a fixed list of 31 color swatches into a RecyclerView and reports each tap to a
 * FlexClickListener by position. Each bound item stores its position as a view tag. The click
 * handler compares that position with the last one reported and drops repeat taps on the same
 * swatch, except for the picker at position 0.
 */
package com.lantelix.pmln.urduflexmaker.coloradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;

public class ColorPanelAdapter extends RecyclerView.Adapter<ColorPanelViewHolder> {

    /**
     * Each adapter keeps its own last selection. -1 means nothing has been picked yet.
     */
    private int lastPositionColor = -1;

    private FlexClickListener imageClickListener;

    /**
     * Index 0 is the picker drawable, followed by 30 swatches. The array length sets getItemCount,
     * and each index is the position the listener receives.
     */
    private Integer[] colorPanelThumbnail = {
            R.drawable.color_picker_new
            , R.drawable.cl2_
            , R.drawable.cl1
            , R.drawable.cl2
            , R.drawable.cl3

            , R.drawable.cl4
            , R.drawable.cl5
            , R.drawable.cl6
            , R.drawable.cl7
            , R.drawable.cl8

            , R.drawable.cl9
            , R.drawable.cl10
            , R.drawable.cl11
            , R.drawable.cl12
            , R.drawable.cl13

            , R.drawable.cl14
            , R.drawable.cl15
            , R.drawable.cl16
            , R.drawable.cl17
            , R.drawable.cl18

            , R.drawable.cl19
            , R.drawable.cl20
            , R.drawable.cl21
            , R.drawable.cl22
            , R.drawable.cl23

            , R.drawable.cl24
            , R.drawable.cl25
            , R.drawable.cl26
            , R.drawable.cl27
            , R.drawable.cl28

            , R.drawable.cl29
    };

    public ColorPanelAdapter(FlexClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public ColorPanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_txt_panel_adapter, parent, false);
        return new ColorPanelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorPanelViewHolder holder, final int position) {
        holder.colorPanelImageView.setBackgroundResource(colorPanelThumbnail[position]);
        // The click handler reads the position back from this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // Position 0 is the color picker and may be clicked repeatedly
            if (lastPositionColor != pos || pos == 0) {
                // For example, taps on 5, 5, then 7 call frameImageClick(5) and then
                // frameImageClick(7). Taps on 0, 0 call frameImageClick(0) twice.
                imageClickListener.frameImageClick(pos);
                // The selection is remembered per adapter, so a new adapter accepts any first tap
                // again.
                lastPositionColor = pos;
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorPanelThumbnail.length;
    }
}
