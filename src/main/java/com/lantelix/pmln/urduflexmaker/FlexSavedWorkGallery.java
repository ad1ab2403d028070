package com.lantelix.pmln.urduflexmaker;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.galleryadapter.SaveFlexAdapter;
import com.lantelix.pmln.urduflexmaker.listener.FlexClickListener;
import com.lantelix.pmln.urduflexmaker.util.SaveStorageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the saved works, newest first. A tap shows that image full size over the grid, and back
 * hides it again.
 */
public class FlexSavedWorkGallery extends AppCompatActivity implements FlexClickListener {

    private static final int COLUMNS = 3;

    /**
     * Its order is the grid's order, so index 0 is the most recently modified image.
     */
    private final ArrayList<String> photoArr = new ArrayList<>();
    private ImageView fullImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flex_saved_work_gallery);
        fullImageView = findViewById(R.id.fullImageView);

        // listFiles gives null while the folder doesn't exist yet, i.e. before the first save.
        File[] files = SaveStorageUtil.getSaveFolder(this).listFiles();
        if (files != null) {
            // Compares b to a, so a later modification time sorts first, e.g. a file modified at
            // 2000 ms comes before one modified at 1000 ms.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // Case-insensitive match on a name ending in .png, .jpg or .jpeg with at least one
                // character before the dot, so "a.JPG" passes but ".png" alone and folders do not.
                if (file.isFile() && file.getName().matches("(?i).+\\.(png|jpe?g)"))
                    photoArr.add("file://" + file.getAbsolutePath());
            }
        }
        if (photoArr.isEmpty())
            findViewById(R.id.emptyText).setVisibility(View.VISIBLE);

        // Square cells, COLUMNS to the screen's width.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division, e.g. a 1080 px wide screen gives 360 px cells, and any remainder
        // pixels are left unused.
        int cellSize = metrics.widthPixels / COLUMNS;

        RecyclerView recyclerView = findViewById(R.id.savedWorkRecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(new SaveFlexAdapter(photoArr, cellSize, cellSize, this));
    }

    @Override
    public void frameImageClick(int id) {
        ImageLoader.getInstance().displayImage(photoArr.get(id), fullImageView);
        fullImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (fullImageView.getVisibility() == View.VISIBLE) {
            fullImageView.setVisibility(View.GONE);
            // Drops the shown image, so the hidden view no longer holds it and the next tap starts
            // from an empty view.
            fullImageView.setImageDrawable(null);
        } else {
            super.onBackPressed();
        }
    }
}
