/*
 * Drives a fresh editor through its own buttons and checks built-in and gallery backgrounds, photo
 * stickers that pass through the crop screen, the crop result's size and transparency, the storage
 * permission answers, saving into the saved-work folder, and the back-button sequence. Permission
 * results and the interstitial's failure callback are delivered by hand, so each test can assert
 * what follows one given outcome.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.util.SaveStorageUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Random;

/** Backgrounds, photo stickers from the gallery, save and back. */
public class EditorTest extends EditorTestBase {

    /**
     * Assumes the canvas background is a BitmapDrawable; any other drawable makes this cast throw.
     */
    private int backgroundPixel() {
        return ((BitmapDrawable) canvas().getBackground()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void aBuiltInBackgroundFillsTheCanvas() {
        // The background list starts visible when the editor opens.
        assertEquals(View.VISIBLE, visibility(R.id.bgCollView));
        RecyclerView grid = view(R.id.bgBoxRecyclerView);
        assertTrue(grid.getAdapter().getItemCount() > 1);
        clickItem(R.id.bgBoxRecyclerView, 0);
        int first = backgroundPixel();
        // The check needs items 0 and 1 to differ at pixel (1,1); two items of the same colour
        // there would look like a click that did nothing.
        clickItem(R.id.bgBoxRecyclerView, 1);
        assertTrue(first != backgroundPixel());
    }

    @Test
    public void aGalleryImageBecomesTheCroppedBackground() throws Exception {
        // A 200×100 image has a 2:1 ratio, which the check below expects to survive the crop
        // within 0.05.
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        pickImage(R.id.bgGalleryBtn, image);
        Bitmap background = ((BitmapDrawable) canvas().getBackground()).getBitmap();
        assertEquals(Color.MAGENTA, background.getPixel(1, 1));
        // Fitted into the screen's width and half its height, keeping the aspect ratio.
        assertEquals(2f, (float) background.getWidth() / background.getHeight(), 0.05f);
        // A background pick adds no sticker to the canvas.
        assertEquals(0, canvas().getChildCount());
    }

    @Test
    public void aGalleryImageBecomesACroppedPhotoSticker() throws Exception {
        StickerImageView sticker = addPhoto();
        assertEquals(1, canvas().getChildCount());
        // Adding a photo sticker shows the logo footer and hides the background list.
        assertEquals(View.VISIBLE, visibility(R.id.logoOptionalFooter));
        assertEquals(View.GONE, visibility(R.id.bgCollView));
        assertNotNull(((BitmapDrawable) ((ImageView) sticker.getMainView()).getDrawable()).getBitmap());
    }

    @Test
    public void anImageThatCannotBeReadClosesTheCropScreen() {
        // A file Uri with no file behind it makes the crop screen fail to read the image, so it
        // toasts, finishes and reports RESULT_CANCELED.
        Intent intent = new Intent(activity, CropImageActivity.class)
                .setData(Uri.fromFile(new File("missing.png")));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        assertEquals("Could not open the image.", toast());
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    /**
     * Runs the crop screen on its own over an image written in the given format, presses crop and
     * returns the bytes under the BytesImage extra; if the screen set no result intent, this
     * throws.
     */
    private static byte[] crop(Bitmap image, Bitmap.CompressFormat format) throws Exception {
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().setData(imageFile(image, format))).setup().get();
        crop.findViewById(R.id.cropBtn).performClick();
        return shadowOf(crop).getResultIntent().getByteArrayExtra("BytesImage");
    }

    @Test
    public void theCropFitsInAnActivityResultAndKeepsTransparency() throws Exception {
        // A large photo-like image: a gradient with noise.
        int width = 4000, height = 3000;
        // 4000 × 3000 gives 12,000,000 pixels. Red follows the column (0 to 199, plus up to 49 of
        // noise), green follows the row, and blue is pure noise. The fixed seed 1 makes every run
        // draw the same image.
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = Color.rgb(i % width * 200 / width + random.nextInt(50), i / width * 200 / height + random.nextInt(50), random.nextInt(255));
        Bitmap photo = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Raw ARGB_8888 pixels would take 48,000,000 bytes, so the crop result has to come out far
        // smaller to stay under 500,000.
        assertTrue(crop(photo, Bitmap.CompressFormat.JPEG).length < 500_000);

        Bitmap logo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.TRANSPARENT);
        // A fully transparent PNG must still read alpha 0 at its centre after cropping, so the
        // crop output has to keep an alpha channel, which JPEG cannot.
        byte[] bytes = crop(logo, Bitmap.CompressFormat.PNG);
        assertEquals(0, Color.alpha(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(50, 50)));
    }

    @Test
    public void deniedOrInterruptedPermissionRequestsStopThePicker() {
        click(R.id.addImageBtn);
        // The add-image tap starts an activity for result with request code 6, the same code the
        // permission answers below arrive under.
        assertEquals(6, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(6, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", toast());
        // An empty result array, as when the request is interrupted, counts as a denial.
        activity.onRequestPermissionsResult(6, permissions, new int[0]);
        assertEquals("Permission Denied.", toast());
        // Neither denial started anything after the first recorded start.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(6, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only a granted answer starts the picker.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void saveWritesTheCanvasAfterTheAdAndPermission() {
        // An empty canvas is refused before any permission check.
        click(R.id.saveBtn);
        assertEquals("Nothing to save.", toast());

        addText("Hello");
        click(R.id.saveBtn);
        // Save answers come under request code 7; a denial writes no file.
        activity.onRequestPermissionsResult(7, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", toast());
        File folder = SaveStorageUtil.getSaveFolder(activity);
        assertEquals(0, folder.listFiles().length);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the tap writes at once: exactly one file, as wide as the
        // canvas.
        click(R.id.saveBtn);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(canvas().getWidth(), image.getWidth());
        // The selection was cleared first, so no control is in the picture.
        assertFalse(view(R.id.saveView).isSelected());
    }

    @Test
    public void anAdThatFailsToShowStillSaves() {
        addText("Hello");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both fields are read by reflection, so renaming mInterstitialAd or the ad's callback
        // field breaks this test.
        FullScreenContentCallback ad = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mInterstitialAd"), "callback");
        // The failure is raised by hand; the canvas is saved anyway and the used ad is dropped.
        ad.onAdFailedToShowFullScreenContent(new AdError("not shown"));
        assertEquals(1, SaveStorageUtil.getSaveFolder(activity).listFiles().length);
        assertNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }

    @Test
    public void backClosesTheKeyboardThenTheTextPanelThenAsksToLeave() {
        click(R.id.addTxtBtn);
        // Touching the text field brings up the Urdu keyboard.
        touch(view(R.id.editText), MotionEvent.ACTION_DOWN, 1, 1);
        // The first back hides only that keyboard and leaves the text panel open; the second back
        // closes the panel.
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.urduKeyBoard));
        assertEquals(View.VISIBLE, visibility(R.id.keyBoardView));
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(R.id.keyBoardView));

        // With nothing else open, back asks for confirmation: No closes the dialog and keeps the
        // editor, Yes finishes it.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.unSaveNo).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The latest dialog is fetched again, since this back press shows a new one.
        ShadowDialog.getLatestDialog().findViewById(R.id.unSaveYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
