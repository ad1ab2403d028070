/*
 * Binds a fixed array of background drawables into cells of the galleryadapter layout, and each
 * holder gets the width and height passed to the constructor. Each cell's position is kept as its
 * item view's tag, and the click handler reads it back to choose the drawable id it hands to
 * frameImageClick.
 */
package com.lantelix.pmln.urduflexmaker.flex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;

/**
 * Grid of built-in backgrounds. A tap reports that background's drawable id.
 */
public class FlexAdapter extends RecyclerView.Adapter<FlexViewHolder> {
    private Context context;
    private int width;
    private int height;
    private FlexClickListener flexClickListener;

    /**
     * Bitmaps, since the listener decodes the reported id with BitmapFactory.decodeResource.
     */
    private Integer[] bgThumbnail = {
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6
    };

    /**
     * The same width and height go to every FlexViewHolder made by onCreateViewHolder.
     */
    public FlexAdapter(Context context, int width, int height, FlexClickListener flexClickListener) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.flexClickListener = flexClickListener;
    }

    @Override
    public FlexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.galleryadapter, parent, false);
        return new FlexViewHolder(view, context, width, height);
    }

    @Override
    public void onBindViewHolder(final FlexViewHolder holder, int position) {
        holder.frameImageView.setImageResource(bgThumbnail[position]);
        // The tag is set again on every bind, so a recycled view reports the position it shows
        // now, not the one it was first bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(view -> {
            int pos = (int) view.getTag();
            // Passes the drawable id, not the position, so tapping the first cell sends
            // R.drawable.bg1.
            flexClickListener.frameImageClick(bgThumbnail[pos]);
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the array, so adding an id to bgThumbnail adds a cell.
        return bgThumbnail.length;
    }
}
