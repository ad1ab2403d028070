/*
 * Lists sticker layers as draggable rows, each item a pair whose first value is the unique id the
 * drag library tracks. Binding draws a thumbnail from the sticker view at the same position in a
 * parallel view list. It also wires the row's lock, shown and delete controls to the
 * EditorCallBackListener, which must be set through setLayersButtonClickListener before any tap.
 * Each control works out the row's current position from its item id at tap time, so after a drag
 * it reports where the layer is now.
 */
package com.lantelix.pmln.urduflexmaker.layeradapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;
import com.lantelix.pmln.urduflexmaker.util.TextDrawable;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

public class LayersListAdapter extends DragItemAdapter<Pair<Long, String>, LayerListViewHolder> {


    private EditorCallBackListener itemListener;
    private ArrayList<Pair<Long, String>> mItemsList;
    /**
     * Sticker views in the same order as the item list; binding reads them by adapter position, so
     * both lists must be reordered together.
     */
    private ArrayList<View> addedViews;


    public LayersListAdapter(ArrayList<Pair<Long, String>> list, ArrayList<View> viewList) {

        mItemsList = list;
        addedViews = viewList;
        setItemList(list);
    }

    public void setLayersButtonClickListener(EditorCallBackListener listener) {
        itemListener = listener;
    }

    @Override
    public long getUniqueItemId(int position) {
        return mItemsList.get(position).first;
    }

    @Override
    public LayerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layer_list_adapter, parent, false);
        ViewGroup row = (ViewGroup) layout;
        // The thumbnail is given a fresh id that becomes the holder's grab handle, so rows are
        // dragged by their thumbnail.
        int layerImgId = View.generateViewId();
        row.getChildAt(1).setId(layerImgId);
        return new LayerListViewHolder(layout, layerImgId);
    }


    @Override
    public void onBindViewHolder(final LayerListViewHolder holder, final int position) {
        // The base bind records the row's item id in mItemId, which every listener below uses to
        // find the current position.
        super.onBindViewHolder(holder, position);

        holder.lyrLocked.setOnClickListener(view -> {

            // The click has already toggled the box, so checked here means the user has just
            // locked the layer.
            if (holder.lyrLocked.isChecked()) {
                itemListener.lockSticker(getPositionForItemId(holder.mItemId));
            } else if (!holder.lyrLocked.isChecked()) {
                itemListener.unlock(getPositionForItemId(holder.mItemId));
            }
        });

        holder.lyrShown.setOnClickListener(view -> {

            // Checked means hidden: a checked shown box calls inVisibleSticker, and an unchecked
            // one calls visibleSticker.
            if (holder.lyrShown.isChecked()) {
                itemListener.inVisibleSticker(getPositionForItemId(holder.mItemId));
            } else if (!holder.lyrShown.isChecked()) {
                itemListener.visibleSticker(getPositionForItemId(holder.mItemId));

            }

        });

        holder.lyrDlt.setOnClickListener(view -> {
            itemListener.deleteSticker(getPositionForItemId(holder.mItemId));
        });


        if (addedViews.get(position) instanceof StickerImageView) {
            // This expects the image sticker's main view to be an ImageView holding a
            // BitmapDrawable, and the thumbnail is given that same bitmap.
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) ((StickerImageView) addedViews.get(position)).getMainView()).getDrawable()).getBitmap();
            holder.imgView.setImageBitmap(bitmap);

        } else if (addedViews.get(position) instanceof StickerTextView) {
            StickerTextView stickerTextView = (StickerTextView) addedViews.get(position);
            if (stickerTextView != null) {
                String initials = stickerTextView.getText();
                TextDrawable mDrawable;
                // Text layers show at most their first two characters on a round dark gray badge:
                // Hello becomes He, while A stays A.
                if (initials.length() >= 2) {
                    initials = initials.substring(0, 2);
                    mDrawable = TextDrawable.builder().buildRound("" + initials, Color.DKGRAY);
                } else {
                    mDrawable = TextDrawable.builder().buildRound("" + initials, Color.DKGRAY);
                }
                holder.imgView.setImageDrawable(mDrawable);
            }
        }
    }
}
