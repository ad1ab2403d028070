/*
 * Drives the editor's photo sticker through its footer panels and its own touch handling, using
 * the shared base class's helpers to add stickers, click views and move seek bars. The tests cover
 * the X, Y and Z rotation bars, the size and opacity bars, the tint palette and its picker dialog,
 * shape masks, and tap, drag, pinch, flip and delete on the sticker itself. Results are mostly
 * read from the sticker's main view and layout params; pixels are read only to check where a shape
 * mask made the photo transparent.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import android.app.AlertDialog;

import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerImageView;
import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Photo sticker bars, tint, shape masks, and the sticker's own touch controls. */
public class PhotoStickerTest extends EditorTestBase {

    /**
     * The casts assume the main view is an ImageView holding a BitmapDrawable; returning the
     * Bitmap object lets the mask test compare identity before and after a shape is applied.
     */
    private static Bitmap shown(StickerImageView sticker) {
        return ((BitmapDrawable) ((ImageView) sticker.getMainView()).getDrawable()).getBitmap();
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void rotationResizeAndOpacityBars() throws Exception {
        StickerImageView sticker = addPhoto();
        click(R.id.seekBarLogoXImageView);
        assertEquals(View.VISIBLE, visibility(R.id.logoFooterX));
        progress(R.id.seekBarLogoX, 30);
        click(R.id.seekBarLogoYImageView);
        // Opening the Y bar hides the X bar's footer, so only one bar panel shows at a time.
        assertEquals(View.GONE, visibility(R.id.logoFooterX));
        progress(R.id.seekBarLogoY, 40);
        click(R.id.seekBarLogoZImageView);
        progress(R.id.seekBarLogoZ, 50);
        // The X bar turns the photo about its Y axis and the Y bar about its X axis.
        assertEquals(30, sticker.getYRotate());
        assertEquals(40, sticker.getXRotate());
        assertEquals(50, sticker.getZRotate());
        assertNotNull(sticker.getMainView().getAnimation());

        click(R.id.seekBarLogoSizeImageView);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        SeekBar size = view(R.id.seekBarLogoResize1);
        // Beyond the layout's default max of 100 on this wide screen.
        assertEquals(sticker.getLayoutParams().width - screenWidth / 4, size.getProgress());
        assertTrue(size.getProgress() > 100);
        progress(R.id.seekBarLogoResize1, 0);
        assertEquals(screenWidth / 4, sticker.getLayoutParams().width);
        assertEquals(screenWidth / 4, sticker.getLayoutParams().height);

        click(R.id.seekBarLogoAlphaImageView);
        progress(R.id.seekBarLogoOpacity, 40);
        // Progress 40 gives alpha 0.4, so the opacity bar counts in hundredths.
        assertEquals(0.4f, sticker.getMainView().getAlpha(), 0.001f);
    }

    @Test
    public void tintFromThePaletteClearAndPicker() throws Exception {
        StickerImageView sticker = addPhoto();
        click(R.id.logoColorImageView);
        assertEquals(View.VISIBLE, visibility(R.id.logoFooterColor));
        // Palette cell 16 is green and sets a colour filter on the image; cell 1 removes the
        // filter again.
        clickItem(R.id.logoColorPanelRecyclerView, 16);
        assertEquals(Color.parseColor("#00ff00"), sticker.getStickerColor());
        assertNotNull(((ImageView) sticker.getMainView()).getColorFilter());
        clickItem(R.id.logoColorPanelRecyclerView, 1);
        assertNull(((ImageView) sticker.getMainView()).getColorFilter());

        // Cell 0 opens the colour picker; confirming it without picking anything leaves the tint
        // green.
        clickItem(R.id.logoColorPanelRecyclerView, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Color.parseColor("#00ff00"), sticker.getStickerColor());
    }

    @Test
    public void shapeMaskCutsThePhotoAndTheNoShapeCellRestoresIt() throws Exception {
        click(R.id.addShapeBtn);
        clickItem(R.id.shapeRecyclerView, 1);
        // With no photo on the canvas, choosing a shape only shows a toast.
        assertEquals("No Photo Sticker Found.", toast());

        StickerImageView sticker = addPhoto();
        Bitmap original = shown(sticker);
        click(R.id.addShapeBtn);
        assertEquals(View.VISIBLE, visibility(R.id.shapePanelView));
        clickItem(R.id.shapeRecyclerView, 1);
        Bitmap masked = shown(sticker);
        // The mask yields a new bitmap rather than drawing into the shown one.
        assertNotSame(original, masked);
        // Transparent where the mask is: the corner of a shape's square ground.
        assertEquals(0, Color.alpha(masked.getPixel(0, 0)));
        assertEquals(255, Color.alpha(masked.getPixel(masked.getWidth() / 2, masked.getHeight() / 2)));
        clickItem(R.id.shapeRecyclerView, 0);
        // Cell 0 puts back the very same Bitmap object, so the unmasked original is kept while a
        // mask is shown.
        assertSame(original, shown(sticker));
    }

    /** Taps the middle of a sticker, away from its corner controls. */
    private static MotionEvent pinch(int action, float middle, float spacing) {
        // Builds a two-finger event with both pointers on the line y = middle, placed
        // symmetrically: for middle 100 and spacing 50 they sit at x = 75 and x = 125.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = middle + (i - 0.5f) * spacing;
            coords[i].y = middle;
        }
        long now = SystemClock.uptimeMillis();
        // Beyond the two pointers, meta state, button state, device, edge flags, source and flags
        // are all 0 and both precisions 1.
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapSelectsDragMovesPinchResizesAndControlsFlipAndDelete() throws Exception {
        StickerTextView text = addText("Hello");
        StickerImageView photo = addPhoto();
        // Child 2 of a sticker is shown only while that sticker is selected, and clicking it later
        // deletes the sticker; a newly added photo starts selected.
        assertEquals(View.VISIBLE, photo.getChildAt(2).getVisibility());

        // A tap selects: the photo's controls hide and the text's footer opens.
        tap(text);
        assertEquals(View.VISIBLE, visibility(R.id.txtOptionalFooter));
        assertEquals(View.INVISIBLE, photo.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, text.getChildAt(2).getVisibility());

        // A drag moves without selecting.
        float x = photo.getX();
        float middle = photo.getLayoutParams().width / 2f;
        touch(photo, MotionEvent.ACTION_DOWN, middle, middle);
        touch(photo, MotionEvent.ACTION_MOVE, middle + 60, middle);
        touch(photo, MotionEvent.ACTION_UP, middle + 60, middle);
        // A 60 px drag moves the sticker by the same 60 px, and the text's footer stays open
        // because dragging does not change the selection.
        assertEquals(x + 60, photo.getX(), 0.5f);
        assertEquals(View.VISIBLE, visibility(R.id.txtOptionalFooter));

        // A pinch on the selected photo widens it and closes its resize bar.
        tap(photo);
        click(R.id.seekBarLogoSizeImageView);
        int width = photo.getLayoutParams().width;
        touch(photo, MotionEvent.ACTION_DOWN, middle - 25, middle);
        // The second finger goes down at pointer index 1, shifted into the action, with the two
        // fingers 50 px apart around the middle.
        photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), middle, 50));
        photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, middle, 60));
        // Spreading the fingers from 50 to 60 px is a ratio of 1.2, so the width scales by 1.2 and
        // is truncated to an int; the open resize bar is closed as a side effect.
        assertEquals((int) (width * 1.2f), photo.getLayoutParams().width);
        assertEquals(View.GONE, visibility(R.id.logoFooterResize));

        photo.getImageViewFlip().performClick();
        // Flip mirrors only the main view by setting its scaleX to -1.
        assertEquals(-1f, photo.getMainView().getScaleX(), 0);
        photo.getChildAt(2).performClick();
        // Idling lets the queued removal run before the canvas children are counted.
        idle();
        assertEquals(1, canvas().getChildCount());
        assertSame(text, canvas().getChildAt(0));

        // A tap on the empty canvas clears the selection.
        tap(text);
        // Clicking saveView deselects the text: its child 2 hides and its flip control is gone.
        click(R.id.saveView);
        assertEquals(View.INVISIBLE, text.getChildAt(2).getVisibility());
        assertTrue(text.getImageViewFlip().getVisibility() == View.GONE);
    }
}
