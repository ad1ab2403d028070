package com.lantelix.pmln.urduflexmaker.shapeadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;

/**
 * Grid of shape masks. A tap reports the mask's drawable id; the first cell, "no shape", reports
 * -1, which clears the mask.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapterViewHolder> {
    private FlexClickListener flexClickListener;

    /**
     * Masks are bitmaps with an opaque shape on a transparent ground; shape_none is only shown.
     */
    private Integer[] shapeThumbnail = {
            R.drawable.shape_none,
            R.drawable.shape_circle,
            R.drawable.shape_triangle,
            R.drawable.shape_star,
            R.drawable.shape_heart
    };

    public ShapeAdapter(FlexClickListener flexClickListener) {
        this.flexClickListener = flexClickListener;
    }

    @Override
    public ShapeAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_txt_panel_adapter, parent, false);
        return new ShapeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShapeAdapterViewHolder holder, int position) {
        holder.imageShape.setImageResource(shapeThumbnail[position]);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            flexClickListener.frameImageClick(pos == 0 ? -1 : shapeThumbnail[pos]);
        });
    }

    @Override
    public int getItemCount() {
        return shapeThumbnail.length;
    }
}
