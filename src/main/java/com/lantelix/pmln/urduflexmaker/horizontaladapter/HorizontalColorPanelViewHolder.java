/*
 * Holds one color swatch row, finding its horizontalColorPanelImageView once so each bind can set
 * the background without searching the row again.
 */
package com.lantelix.pmln.urduflexmaker.horizontaladapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class HorizontalColorPanelViewHolder extends RecyclerView.ViewHolder {

    ImageView horizontalColorPanelImageView;

    public HorizontalColorPanelViewHolder(final View itemView)
    {
        super(itemView);
        horizontalColorPanelImageView = itemView.findViewById(R.id.horizontalColorPanelImageView);

    }
}
