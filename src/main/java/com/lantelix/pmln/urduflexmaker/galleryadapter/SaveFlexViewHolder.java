/*
 * Holds one saved-image cell: the constructor builds an image view in code, sets FIT_XY so the
 * picture is stretched to fill it, and adds it to the inflated galleryLayout at exactly the width
 * and height passed in.
 */
package com.lantelix.pmln.urduflexmaker.galleryadapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class SaveFlexViewHolder extends RecyclerView.ViewHolder {
    ImageView frameImageView;
    RelativeLayout layout;

    public SaveFlexViewHolder(final View itemView, Context context, int screenWidth, int screenHeight) {
        super(itemView);

        layout = itemView.findViewById(R.id.galleryLayout);
        frameImageView = new ImageView(context);
        frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                screenWidth ,screenHeight);

        layout.addView(frameImageView,layoutParams);
    }
}
