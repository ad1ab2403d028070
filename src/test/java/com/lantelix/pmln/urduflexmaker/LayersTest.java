/*
 * Tests the layers panel over stickers added through the editor: opening it with and without
 * layers, each row's show, lock and delete controls, and reordering by drag. Rows are built by
 * hand from the DragListView's adapter and their controls are reached by child index (thumbnail 1,
 * shown 2, lock 3, delete 4), so a change to the row layout's order breaks these tests. Row 0 is
 * the newest sticker while the canvas holds the newest as its last child, and the drag test checks
 * that the two orders stay mirrored.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;
import com.lantelix.pmln.urduflexmaker.util.TextDrawable;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The layers panel, its rows' controls, and the canvas order kept in step with it. */
public class LayersTest extends EditorTestBase {

    /**
     * Makes a fresh holder of view type 0 on every call, so two calls for one position give two
     * different views.
     */
    private RecyclerView.ViewHolder row(int position) {
        DragListView list = view(R.id.layers_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.getRecyclerView(), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private View child(int position, int index) {
        return ((android.view.ViewGroup) row(position).itemView).getChildAt(index);
    }

    /**
     * Presses the row's delete control and answers Yes in the dialog it opens.
     */
    private void confirmDelete(int position) {
        child(position, 4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.unSaveYes).performClick();
        idle();
    }

    @Test
    public void panelOpensWithLayersOnlyAndRowsShowThumbnails() throws Exception {
        click(R.id.layerOpenImage);
        // With no stickers, the panel stays shut and a toast explains why.
        assertEquals("No Sticker Found in Layer.", toast());
        assertEquals(View.GONE, visibility(R.id.layers_list));

        addText("Hello");
        addPhoto();
        click(R.id.layerOpenImage);
        assertEquals(View.VISIBLE, visibility(R.id.layers_list));
        // One row per sticker on the canvas.
        assertEquals(2, ((DragListView) view(R.id.layers_list)).getAdapter().getItemCount());
        // Newest first: the photo's own bitmap, then the text's first two letters.
        assertTrue(((ImageView) child(0, 1)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) child(1, 1)).getDrawable() instanceof TextDrawable);

        // Deleting the last layers slides the panel shut.
        confirmDelete(0);
        confirmDelete(0);
        assertEquals(0, canvas().getChildCount());
        click(R.id.layerOpenImage);
        assertEquals("No Sticker Found in Layer.", toast());
    }

    @Test
    public void hideShowLockAndDeleteActOnTheRowsSticker() throws Exception {
        StickerTextView text = addText("Hello");
        StickerImageView photo = addPhoto();
        click(R.id.layerOpenImage);

        // Row 1 is the text, the older sticker; its checkbox toggles the layer's visibility both
        // ways.
        CheckBox shown = (CheckBox) child(1, 2);
        shown.performClick();
        assertFalse(text.isVisibleLayer());
        shown.performClick();
        assertTrue(text.isVisibleLayer());

        // Row 0 is the photo.
        CheckBox locked = (CheckBox) child(0, 3);
        locked.performClick();
        assertTrue(photo.isLocked());
        confirmDelete(0);
        // A locked layer refuses deletion with a toast, and both stickers stay.
        assertEquals("Layer Locked..", toast());
        assertEquals(2, canvas().getChildCount());
        locked.performClick();
        assertFalse(photo.isLocked());

        // "No" keeps the layer; "yes" removes it from the canvas and the list.
        child(0, 4).performClick();
        // No keeps the layer.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveNo).performClick();
        assertEquals(2, canvas().getChildCount());
        confirmDelete(0);
        assertEquals(1, canvas().getChildCount());
        // Deleting the photo's row leaves only the text on the canvas and in the list.
        assertSame(text, canvas().getChildAt(0));
        assertEquals(1, ((DragListView) view(R.id.layers_list)).getAdapter().getItemCount());
    }

    @Test
    public void deletingAnotherLayerHidesTheSelectedStickersControls() throws Exception {
        addText("Hello");
        StickerImageView photo = addPhoto();
        click(R.id.layerOpenImage);
        // Row 1 is the text, so the photo stays and its flip control ends up INVISIBLE.
        confirmDelete(1);
        assertEquals(View.INVISIBLE, photo.getImageViewFlip().getVisibility());
    }

    @Test
    public void draggingARowReordersTheCanvasAndTheListsStayAligned() throws Exception {
        StickerTextView text = addText("Hello");
        StickerImageView photo = addPhoto();
        // The newest layer is on top of the canvas.
        assertSame(photo, canvas().getChildAt(1));
        click(R.id.layerOpenImage);

        DragListView list = view(R.id.layers_list);
        // The list's private listener is read by reflection to replay a drag without real touches.
        Field listenerField = DragListView.class.getDeclaredField("mDragListListener");
        listenerField.setAccessible(true);
        DragListView.DragListListener listener = (DragListView.DragListListener) listenerField.get(list);
        RecyclerView rows = list.getRecyclerView();
        // The text's row is taken from the laid-out list before the drag, so it keeps pointing at
        // the text after the move.
        View textRow = rows.findViewHolderForAdapterPosition(1).itemView;
        // Replays the callbacks of a drag from row 0 to row 1: start, the adapter moves the item,
        // one dragging step, then the end at position 1.
        listener.onItemDragStarted(0);
        list.getAdapter().changeItemPosition(0, 1);
        listener.onItemDragging(1, 0, 0);
        listener.onItemDragEnded(0, 1);
        idle();
        // The canvas order flips to mirror the list: the text is now on top.
        assertSame(text, canvas().getChildAt(1));
        assertSame(photo, canvas().getChildAt(0));

        // The text's row, now first, deletes the text.
        ((android.view.ViewGroup) textRow).getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertEquals(1, canvas().getChildCount());
        assertSame(photo, canvas().getChildAt(0));
    }
}
