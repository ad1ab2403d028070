/*
 * Shows a grid of saved images from a list of image paths and reports taps on them by position.
 * Each bind asks the shared Universal Image Loader instance for the path at that position,
 * rescales the loaded bitmap, and puts it into the holder's code-built image view. It also tags
 * the row with its position so the click handler can pass that position to the FlexClickListener.
 * Screen width and height are only passed through to each new holder, where they size the image
 * view.
 */
package com.lantelix.pmln.urduflexmaker.galleryadapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantelix.pmln.urduflexmaker.ConstantData;
import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.ScalingUtility;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;
import com.lantelix.pmln.urduflexmaker.photolib.BitmapScaler;

import java.util.ArrayList;

public class SaveFlexAdapter extends RecyclerView.Adapter<SaveFlexViewHolder> {
    /**
     * Image paths, one per row, whose size is the item count; the adapter keeps this same list
     * object, so later changes to it show only after a notify call.
     */
    private ArrayList<String> photoArr;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private FlexClickListener galleryClickListener;
    private int screenWidth;
    private int screenHeight;

    public SaveFlexAdapter(ArrayList<String> photoArr, int screenWidth, int screenHeight, FlexClickListener galleryClickListener)
    {
        this.photoArr = photoArr;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Display options are built once here and reused for every load the adapter starts.
        options = BitmapScaler.getDisplayImageOptions(true);
        imageLoader = ImageLoader.getInstance();
        this.galleryClickListener = galleryClickListener;

    }

    @Override
    public SaveFlexViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.galleryadapter, parent, false);
        return new SaveFlexViewHolder(v, parent.getContext(), screenWidth, screenHeight);
    }

    @Override
    public void onBindViewHolder(final SaveFlexViewHolder holder, int position) {
        // Every load asks for a 150 by 150 target whatever the cell size, so the bitmap handed
        // back need not match the cell.
        final ImageSize mImageSize = new ImageSize(150, 150);
        // The cell remembers the path it shows now, so a load for an earlier bind is not shown.
        holder.frameImageView.setTag(photoArr.get(position));
        imageLoader.loadImage(photoArr.get(position), mImageSize, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                // Clears the picture a recycled cell still holds from its previous path while the
                // new one loads.
                holder.frameImageView.setImageDrawable(null);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                int bitmapWidth = loadedImage.getWidth();
                int bitmapHeight = loadedImage.getHeight();
                // The bitmap is rescaled with FIT logic to its own width and height, so a 300 by
                // 200 load is requested again at 300 by 200.
                Bitmap image = ConstantData.createScaledBitmap(loadedImage, ScalingUtility.ScalingLogic.FIT, bitmapWidth, bitmapHeight);
                // The image is set only when loading completes, and only for the path the cell
                // shows now. Failed or cancelled loads leave the cell empty.
                if (s.equals(holder.frameImageView.getTag())) {
                    holder.frameImageView.setImageBitmap(image);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, (imageUri, view, current, total) -> {

        });

        // The tag is reset on every bind, so a recycled row reports the position it shows now, not
        // the one it was first bound to.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener( view -> {
                int pos = (int) view.getTag();
            galleryClickListener.frameImageClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        return photoArr.size();
    }
}
