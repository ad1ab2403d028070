/*
 * RecyclerView holder for one shape item; it finds the item's image view once, when the holder is
 * built, so binding code can use imageShape directly.
 */
package com.lantelix.pmln.urduflexmaker.shapeadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class ShapeAdapterViewHolder extends RecyclerView.ViewHolder {
    ImageView imageShape;
    public ShapeAdapterViewHolder(View itemView) {
        super(itemView);

        imageShape=itemView.findViewById(R.id.colorPanelImageView);
    }
}
