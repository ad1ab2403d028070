/*
 * Feeds a horizontal strip of 29 fixed color swatch drawables and reports a tapped swatch's index
 * to a FlexClickListener. Each bind sets the swatch drawable as the row background and tags the
 * row with its position. The click handler reads that tag and compares it with the last index it
 * reported, so a second tap on the same swatch is not reported again.
 */
package com.lantelix.pmln.urduflexmaker.horizontaladapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;

public class HorizontalColorPanelAdapter extends RecyclerView.Adapter<HorizontalColorPanelViewHolder> {
    private FlexClickListener imageClickListener;
    /**
     * The last chosen index, kept by each adapter for itself.
     */
    private int lastPositionColor = -1;

    /**
     * Swatch drawables in display order; an index into this array is at once the adapter position
     * and the value passed to frameImageClick, and its length is the item count.
     */
    private Integer []colorPanelThumbnail ={
            R.drawable.cl1,
            R.drawable.cl2,
            R.drawable.cl3,
            R.drawable.cl4,
            R.drawable.cl5,
            R.drawable.cl6,
            R.drawable.cl7,
            R.drawable.cl8,
            R.drawable.cl9,
            R.drawable.cl10,
            R.drawable.cl11,
            R.drawable.cl12,
            R.drawable.cl13,
            R.drawable.cl14,
            R.drawable.cl15,
            R.drawable.cl16,
            R.drawable.cl17,
            R.drawable.cl18,
            R.drawable.cl19,
            R.drawable.cl20,
            R.drawable.cl21,
            R.drawable.cl22,
            R.drawable.cl23,
            R.drawable.cl24,
            R.drawable.cl25,
            R.drawable.cl26,
            R.drawable.cl27,
            R.drawable.cl28,
            R.drawable.cl29
    };

    public HorizontalColorPanelAdapter(FlexClickListener imageClickListener)
    {
        this.imageClickListener = imageClickListener;

    }
    @Override
    public HorizontalColorPanelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_color_panel_adapter, parent, false);
        return new HorizontalColorPanelViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final HorizontalColorPanelViewHolder holder, int position) {
        holder.horizontalColorPanelImageView.setBackgroundResource(colorPanelThumbnail[position]);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener( view ->
        {
            int pos = (int) view.getTag();
            // Only a change is reported: with 3 last chosen, tapping 3 does nothing, while tapping
            // 5 reports 5 and stores it. Since the start value is -1, the first tap is always
            // reported, and nothing in this adapter resets the value.
            if (lastPositionColor != pos) {
                imageClickListener.frameImageClick(pos);
                lastPositionColor = pos;
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.colorPanelThumbnail.length;
    }
}
