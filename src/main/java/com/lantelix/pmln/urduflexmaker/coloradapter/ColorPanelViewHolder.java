/*
 * Holds one swatch item and looks up its colorPanelImageView once at construction, so
 * onBindViewHolder can set the background without searching the layout again.
 */
package com.lantelix.pmln.urduflexmaker.coloradapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class ColorPanelViewHolder extends RecyclerView.ViewHolder {
    ImageView colorPanelImageView;

    public ColorPanelViewHolder(View itemView) {
        super(itemView);
        this.colorPanelImageView = itemView.findViewById(R.id.colorPanelImageView);
    }
}
