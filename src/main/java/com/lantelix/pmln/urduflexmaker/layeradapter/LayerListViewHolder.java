/*
 * Holds one draggable layer row and takes its controls by child index, not by id, so the row
 * layout must keep the thumbnail at 1, the shown and locked boxes at 2 and 3, and delete at 4.
 */
package com.lantelix.pmln.urduflexmaker.layeradapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.woxthebox.draglistview.DragItemAdapter;

public class LayerListViewHolder extends DragItemAdapter.ViewHolder {


    ImageView imgView;
    ImageView lyrDlt;
    CheckBox lyrShown, lyrLocked;


    public LayerListViewHolder(final View itemView, int grabHandleId) {
        // The false argument turns off drag on long press, so a drag starts only from the
        // grabHandleId view.
        super(itemView, grabHandleId, false);


        ViewGroup vg = (ViewGroup) itemView;
        imgView = (ImageView) vg.getChildAt(1);
        lyrDlt = (ImageView) vg.getChildAt(4);
        lyrShown = (CheckBox) vg.getChildAt(2);
        lyrLocked = (CheckBox) vg.getChildAt(3);
    }


}
