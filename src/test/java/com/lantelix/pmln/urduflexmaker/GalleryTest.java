/*
 * Checks the saved-work gallery against files that SaveStorageUtil writes: the grid lists them, a
 * tapped cell opens a full view that one back closes before a second back leaves, and a cell that
 * is rebound quickly or to a failing file ends up showing the right picture. The gallery loads
 * through the Universal Image Loader's memory and disk caches on its own threads, so the tests
 * poll the memory cache and idle the main looper until the results reach the views.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.util.SaveStorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

/** The saved-work gallery lists what Save wrote and shows one large on a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    @Test
    public void savedImagesAreListedAndOpenLargeOnATap() {
        // One 30×30 transparent PNG; the grid is expected to hold exactly that one file.
        new SaveStorageUtil(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        FlexSavedWorkGallery gallery = Robolectric.buildActivity(FlexSavedWorkGallery.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.savedWorkRecycler);
        RecyclerView.Adapter adapter = grid.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // A holder made and bound here, not a laid-out row.
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(cell, 0);
        cell.itemView.performClick();
        ShadowLooper.idleMainLooper();
        View full = gallery.findViewById(R.id.fullImageView);
        assertEquals(View.VISIBLE, full.getVisibility());

        gallery.onBackPressed();
        // The first back only closes the full view.
        assertEquals(View.GONE, full.getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertEquals(true, gallery.isFinishing());
    }

    private static void saved(int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        new SaveStorageUtil(RuntimeEnvironment.getApplication(), image);
        // Files are named Flex_ plus the current milliseconds, so the pause keeps the next save's
        // name distinct; two saves in the same millisecond would share one file.
        Thread.sleep(5);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 500 rounds of 10 ms, about 5 seconds; a condition still false then does not fail
        // here, and the assert after the call decides.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The last pause and idle let callbacks posted after the condition became true reach the
        // views.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aReusedCellShowsOnlyItsLatestImage() throws Exception {
        saved(Color.RED);
        saved(Color.BLUE);
        saved(Color.GREEN);
        FlexSavedWorkGallery gallery = Robolectric.buildActivity(FlexSavedWorkGallery.class).setup().get();
        // The paths the adapter shows, read by reflection; the test compares pixels and never
        // assumes which colour sits at which position.
        List<String> paths = ReflectionHelpers.getField(gallery, "photoArr");
        RecyclerView grid = gallery.findViewById(R.id.savedWorkRecycler);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder cell = adapter.createViewHolder(grid, 0);
        // The cell's first child is taken as its ImageView.
        ImageView image = (ImageView) ((ViewGroup) cell.itemView).getChildAt(0);
        // The grid's own cells load all three into the memory cache.
        waitFor(() -> paths.stream().noneMatch(path -> MemoryCacheUtils.findCachedBitmapsForImageUri(path,
                ImageLoader.getInstance().getMemoryCache()).isEmpty()));
        adapter.bindViewHolder(cell, 1);
        // Position 1 is already in the memory cache, so its picture can be read at once.
        int second = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);

        // The cell is bound to the first image, read again from its file, then at once to the
        // second, which the memory cache answers first; the first image's load ends later.
        MemoryCacheUtils.removeFromCache(paths.get(0), ImageLoader.getInstance().getMemoryCache());
        adapter.bindViewHolder(cell, 0);
        adapter.bindViewHolder(cell, 1);
        waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(paths.get(0),
                ImageLoader.getInstance().getMemoryCache()).isEmpty());
        // The slower load of the first image must not overwrite the cell, which now belongs to
        // position 1.
        assertEquals(second, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));

        // A load that fails leaves the cell empty.
        new File(Uri.parse(paths.get(2)).getPath()).delete();
        MemoryCacheUtils.removeFromCache(paths.get(2), ImageLoader.getInstance().getMemoryCache());
        // With the file gone and both caches cleared, the load for position 2 can only fail.
        DiskCacheUtils.removeFromCache(paths.get(2), ImageLoader.getInstance().getDiskCache());
        adapter.bindViewHolder(cell, 2);
        // Nothing to poll for, so this only waits the fixed pause.
        waitFor(() -> true);
        assertNull(image.getDrawable());
    }
}
