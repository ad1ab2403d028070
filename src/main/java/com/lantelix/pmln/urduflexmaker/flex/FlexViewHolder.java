/*
 * Builds each gallery item's image view in code rather than from XML. An ImageView sized to the
 * given width and height is added to the item's galleryLayout. FIT_XY stretches the image to fill
 * exactly that box, ignoring its aspect ratio.
 */
package com.lantelix.pmln.urduflexmaker.flex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.R;

public class FlexViewHolder extends RecyclerView.ViewHolder {
    ImageView frameImageView;
    RelativeLayout layout;
    public FlexViewHolder(View itemView, Context context , int width , int height) {
        super(itemView);
        layout = itemView.findViewById(R.id.galleryLayout);
        this.frameImageView = new ImageView(context);
        frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layout.addView(this.frameImageView,layoutParams);
    }
}
