package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.util.SaveStorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 27: the saved-work gallery lists what Save wrote and shows one large on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void savedImagesAreListedAndOpenLargeOnATap() {
        new SaveStorageUtil(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        FlexSavedWorkGallery gallery = Robolectric.buildActivity(FlexSavedWorkGallery.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.savedWorkRecycler);
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 0);
        cell.itemView.performClick();
        ShadowLooper.idleMainLooper();
        View full = gallery.findViewById(R.id.fullImageView);
        assertEquals(View.VISIBLE, full.getVisibility());

        gallery.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertEquals(true, gallery.isFinishing());
    }
}
