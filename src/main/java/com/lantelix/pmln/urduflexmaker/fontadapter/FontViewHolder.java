/*
 * Holds one font list item and looks up fontTxtImageView once at construction, so binding code can
 * reuse it without searching the layout.
 */
package com.lantelix.pmln.urduflexmaker.fontadapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class FontViewHolder extends RecyclerView.ViewHolder {
    ImageView fontTxtImageView;

    public FontViewHolder(View itemView) {
        super(itemView);
        this.fontTxtImageView = itemView.findViewById(R.id.fontTxtImageView);
    }
}
