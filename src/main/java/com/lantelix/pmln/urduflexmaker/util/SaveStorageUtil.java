package com.lantelix.pmln.urduflexmaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a PNG into the saved-work folder and toasts whether that worked.
 */
public class SaveStorageUtil {

    public SaveStorageUtil(Context context, Bitmap bitmap) {
        // The time in milliseconds keeps each file name unique.
        File file = new File(getSaveFolder(context), "Flex_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(context, "Image saved.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "Image could not be saved.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The app's saved-work folder on external storage, created if missing. The gallery lists it.
     */
    public static File getSaveFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "SavedFlex");
        folder.mkdirs();
        return folder;
    }
}
