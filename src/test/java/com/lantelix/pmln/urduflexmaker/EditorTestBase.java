/*
 * Base for the editor tests. Before each test it builds FlexEditActivity through its full
 * lifecycle under native graphics, then offers helpers that act on the editor's views and run
 * queued main-looper work after each action, so asserts see the settled screen. Higher helpers
 * build on lower ones: addText uses the text panel, pickImage carries an image through the chooser
 * result, a crop screen built on its own and back, and addPhoto uses pickImage. Every helper reads
 * the single activity field set in the @Before method.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Opens the editor as the menu does and drives it through its own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {
    /**
     * Replaced before each test; every view lookup goes through it.
     */
    FlexEditActivity activity;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(FlexEditActivity.class).setup().get();
        // Runs work posted during setup, so each test starts from a settled screen.
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper, such as posted view updates.
        ShadowLooper.idleMainLooper();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        // The main looper is idled after each click, so posted work has run before the next
        // assert.
        view(id).performClick();
        idle();
    }

    void progress(int seekBarId, int value) {
        ((SeekBar) view(seekBarId)).setProgress(value);
        idle();
    }

    int visibility(int id) {
        return view(id).getVisibility();
    }

    static String toast() {
        // Text of the latest toast, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    RelativeLayout canvas() {
        // The saveView layout is the canvas; its children are the stickers, last one on top.
        return view(R.id.saveView);
    }

    /** Binds the row at position as the list would, and taps it. */
    RecyclerView.ViewHolder clickItem(int listId, int position) {
        // Makes and binds its own holder rather than finding a laid-out row, so it works for any
        // position whether or not the list has drawn it; the holder is not attached to the list.
        RecyclerView list = view(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        idle();
        return holder;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends one synthetic touch whose down time and event time are both now, with no meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void tap(View sticker) {
        // Uses the layout width for both x and y, so it assumes a square sticker; width 200 gives
        // a touch at (100,100).
        float middle = sticker.getLayoutParams().width / 2f;
        touch(sticker, MotionEvent.ACTION_DOWN, middle, middle);
        touch(sticker, MotionEvent.ACTION_UP, middle, middle);
    }

    /** Adds a text sticker through the text panel, as the T button does. */
    StickerTextView addText(String text) {
        click(R.id.addTxtBtn);
        EditText editText = view(R.id.editText);
        editText.setText(text);
        click(R.id.txtOK);
        // The new sticker is taken as the canvas's last child.
        return (StickerTextView) canvas().getChildAt(canvas().getChildCount() - 1);
    }

    /** Writes the image to a file, as the gallery would hold it. */
    static Uri imageFile(Bitmap image, Bitmap.CompressFormat format) throws Exception {
        File file = File.createTempFile("picked", ".img");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 95 quality matters for JPEG only; PNG output is lossless.
            image.compress(format, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks an image for the given button through the gallery picker and the crop screen. */
    void pickImage(int buttonId, Bitmap image) throws Exception {
        // Granted first, so the button goes straight to the chooser instead of asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(buttonId);
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's answer is always a PNG file, whatever format the caller passes elsewhere.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(imageFile(image, Bitmap.CompressFormat.PNG)));
        idle();
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The editor's crop intent is run here as its own activity, since Robolectric only records
        // started activities.
        CropImageActivity cropActivity = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        idle();
        cropActivity.findViewById(R.id.cropBtn).performClick();
        ShadowActivity cropShadow = shadowOf(cropActivity);
        // The crop screen's result code and intent are handed back to the editor under the crop
        // request.
        shadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());
        idle();
    }

    StickerImageView addPhoto() throws Exception {
        // A 60×40 white image.
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        pickImage(R.id.addImageBtn, image);
        return (StickerImageView) canvas().getChildAt(canvas().getChildCount() - 1);
    }
}
