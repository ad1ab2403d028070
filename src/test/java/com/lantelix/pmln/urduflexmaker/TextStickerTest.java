/*
 * Exercises the text sticker end to end: the add-text panel and its custom Urdu keyboard, then
 * every footer panel for a selected text, namely controls, colour, alignment and style, gradient,
 * opacity, size, rotation, spacing, shadow, stroke and font. Each test adds a text through the
 * shared base class, opens a panel by clicking its icon, drives buttons, palettes, seek bars and
 * picker dialogs, and reads the result from the sticker or from its main TextView. Several tests
 * also click saveView to clear the selection and check that a panel then only shows a toast.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelix.pmln.urduflexmaker.stickercontrol.StickerTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The text panel, the Urdu keyboard and every text sticker panel. */
public class TextStickerTest extends EditorTestBase {

    /**
     * The sticker's colour, alpha, typeface, gravity, spacing, shadow and shader all live on this
     * TextView, so assertions read them here.
     */
    private TextView main(StickerTextView sticker) {
        return (TextView) sticker.getMainView();
    }

    @Test
    public void urduKeyboardTypesShiftsAndAddsATextSticker() {
        click(R.id.addTxtBtn);
        assertEquals(View.VISIBLE, visibility(R.id.keyBoardView));
        EditText editText = view(R.id.editText);
        // A touch on the edit field brings up the Urdu keyboard instead of the system one.
        touch(editText, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, visibility(R.id.urduKeyBoard));
        // All 31 keys start unshifted: each shows and types its letter.
        int[] keys = {R.id.xA, R.id.xB, R.id.xC, R.id.xD, R.id.xE, R.id.xF, R.id.xG, R.id.xH, R.id.xI,
                R.id.xJ, R.id.xK, R.id.xL, R.id.xM, R.id.xN, R.id.xO, R.id.xP, R.id.xQ, R.id.xR, R.id.xS,
                R.id.xT, R.id.xU, R.id.xV, R.id.xW, R.id.xX, R.id.xY, R.id.xZ, R.id.xS2, R.id.xS3,
                R.id.xS4, R.id.xS5, R.id.xS6};
        for (int key : keys) {
            Button button = view(key);
            // Each key's tag matches its label in the unshifted state.
            assertEquals(button.getText(), button.getTag());
        }
        assertEquals("\u0627", ((Button) view(R.id.xA)).getText().toString());

        click(R.id.xA);
        click(R.id.xChange);
        click(R.id.xA);
        click(R.id.xSpace);
        click(R.id.xC);
        click(R.id.xBack);
        click(R.id.xChange);
        click(R.id.xC);
        assertEquals("\u0627\u0622 \u0686", editText.getText().toString());

        // The switch key hands over to the system keyboard.
        click(R.id.xNum);
        // xNum hides the Urdu keyboard, leaving input to the system keyboard.
        assertEquals(View.GONE, visibility(R.id.urduKeyBoard));

        // OK closes the panel, places one sticker holding the typed text and selects it, which
        // opens the text footer.
        click(R.id.txtOK);
        assertEquals(View.GONE, visibility(R.id.keyBoardView));
        assertEquals(1, canvas().getChildCount());
        StickerTextView sticker = (StickerTextView) canvas().getChildAt(0);
        assertEquals("\u0627\u0622 \u0686", sticker.getText());
        assertEquals(View.VISIBLE, visibility(R.id.txtOptionalFooter));
    }

    @Test
    public void emptyTextIsRefusedAndCancelClosesThePanel() {
        click(R.id.addTxtBtn);
        click(R.id.txtOK);
        // OK with an empty field only toasts; the panel stays open and nothing is added, and
        // Cancel then closes it with nothing added either.
        assertEquals("No Text Enter..", toast());
        assertEquals(View.VISIBLE, visibility(R.id.keyBoardView));
        assertEquals(0, canvas().getChildCount());
        click(R.id.txtCancel);
        assertEquals(View.GONE, visibility(R.id.keyBoardView));
        assertEquals(0, canvas().getChildCount());
    }

    @Test
    public void controlsEditMoveAndCopyTheText() {
        StickerTextView sticker = addText("Hello");
        click(R.id.controlImageView);
        assertEquals(View.VISIBLE, visibility(R.id.controlTxtPanelView));
        float x = main(sticker).getX();
        float y = main(sticker).getY();
        click(R.id.txtUpMoveBtn);
        click(R.id.txtLeftMoveBtn);
        // Each move button shifts the main view 2 px: up and left give (x - 2, y - 2), then two
        // downs and one right give (x, y + 2).
        assertEquals(y - 2, main(sticker).getY(), 0);
        assertEquals(x - 2, main(sticker).getX(), 0);
        click(R.id.txtDowntMoveBtn);
        click(R.id.txtDowntMoveBtn);
        click(R.id.txtRightMoveBtn);
        assertEquals(y + 2, main(sticker).getY(), 0);
        assertEquals(x, main(sticker).getX(), 0);

        click(R.id.copyTxtBtn);
        assertEquals("Text copied", toast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Edit reuses the add-text panel with the edit title and the current text filled in.
        click(R.id.editTxtBtn);
        assertEquals(activity.getString(R.string.edit_text_title),
                ((TextView) view(R.id.titleDialogAddTxt)).getText().toString());
        EditText editText = view(R.id.editText);
        assertEquals("Hello", editText.getText().toString());
        editText.setText("World");
        click(R.id.txtOK);
        assertEquals("World", sticker.getText());
        // OK after an edit changes the existing sticker rather than adding a second one.
        assertEquals(1, canvas().getChildCount());
    }

    @Test
    public void paletteColoursTheTextAndPositionZeroOpensThePicker() {
        StickerTextView sticker = addText("Hello");
        click(R.id.colorImageView);
        assertEquals(View.VISIBLE, visibility(R.id.colorPanelView));
        RecyclerView.ViewHolder cell = clickItem(R.id.colorPanelRecyclerView, 16);
        // Cell 16 is green, and the cell's swatch background shows the same colour it applies.
        assertEquals(Color.parseColor("#00ff00"), main(sticker).getCurrentTextColor());
        // The swatch shows the colour it applies.
        View swatch = cell.itemView.findViewById(R.id.colorPanelImageView);
        assertEquals(Color.parseColor("#00ff00"), ((ColorDrawable) swatch.getBackground()).getColor());
        // Position 1 is no colour for text.
        clickItem(R.id.colorPanelRecyclerView, 1);
        // For text, cell 1 applies nothing, so the green remains.
        assertEquals(Color.parseColor("#00ff00"), main(sticker).getCurrentTextColor());

        clickItem(R.id.colorPanelRecyclerView, 0);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Confirming the picker without a change keeps green; idling lets any work posted by the
        // dialog run first.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.parseColor("#00ff00"), main(sticker).getCurrentTextColor());

        // Without a selected text the palette only says so.
        click(R.id.saveView);
        clickItem(R.id.colorPanelRecyclerView, 2);
        // With no text selected the palette toasts and the colour stays as it was.
        assertEquals("No Text Found.", toast());
        assertEquals(Color.parseColor("#00ff00"), main(sticker).getCurrentTextColor());
    }

    @Test
    public void aTapOnTheSameSwatchAgainIsIgnoredButThePickerAlwaysOpens() {
        StickerTextView sticker = addText("Hello");
        click(R.id.colorImageView);
        clickItem(R.id.colorPanelRecyclerView, 7);
        sticker.setTextColor(Color.BLUE);
        // A second tap on the same cell does not re-apply its colour, so the blue set directly
        // survives.
        clickItem(R.id.colorPanelRecyclerView, 7);
        assertEquals(Color.BLUE, main(sticker).getCurrentTextColor());
        clickItem(R.id.colorPanelRecyclerView, 0);
        ShadowDialog.getLatestDialog().dismiss();
        // Cell 0 opens the picker again after the first one was dismissed.
        clickItem(R.id.colorPanelRecyclerView, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void styleButtonsCapitaliseBoldItalicUnderlineAndAlign() {
        StickerTextView sticker = addText("hELLO wORLD");
        clickItem(R.id.fontPanelRecyclerView, 0);
        // The width of "Hello" in font 0 is measured first, so the style toggles below can be
        // checked to keep this font.
        float monoWidth = main(sticker).getPaint().measureText("Hello");
        click(R.id.alignImageView);
        assertEquals(View.VISIBLE, visibility(R.id.alignTxtPanelView));
        click(R.id.alignCapitalBtn);
        assertEquals("Hello world", sticker.getText());
        // Capitalise turns each word to title case; a second press brings back the exact original
        // casing, so the original text is kept.
        click(R.id.alignCapitalBtn);
        assertEquals("hELLO wORLD", sticker.getText());

        click(R.id.alignBoldBtn);
        assertEquals(Typeface.BOLD, main(sticker).getTypeface().getStyle());
        click(R.id.alignItalicBtn);
        assertEquals(Typeface.BOLD_ITALIC, main(sticker).getTypeface().getStyle());
        click(R.id.alignBoldBtn);
        // Bold and italic toggle independently: bold gives BOLD, italic on top gives BOLD_ITALIC,
        // and bold off leaves ITALIC.
        assertEquals(Typeface.ITALIC, main(sticker).getTypeface().getStyle());
        // Both switch off again and the picked font stays.
        click(R.id.alignItalicBtn);
        assertEquals(Typeface.NORMAL, main(sticker).getTypeface().getStyle());
        click(R.id.alignBoldBtn);
        click(R.id.alignBoldBtn);
        assertEquals(Typeface.NORMAL, main(sticker).getTypeface().getStyle());
        // An unchanged width shows the font picked at the start is still in use after the style
        // changes.
        assertEquals(monoWidth, main(sticker).getPaint().measureText("Hello"), 0.01f);

        click(R.id.alignUnderlineBtn);
        assertTrue((main(sticker).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.alignUnderlineBtn);
        // Underline toggles only the paint's underline flag.
        assertFalse((main(sticker).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        click(R.id.algnLftBtn);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, main(sticker).getGravity());
        click(R.id.algnRi8Btn);
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, main(sticker).getGravity());
        click(R.id.algnCenterBtn);
        // Gravity.CENTER already includes the vertical centre, so OR-ing in CENTER_VERTICAL
        // changes nothing.
        assertEquals(Gravity.CENTER | Gravity.CENTER_VERTICAL, main(sticker).getGravity());
    }

    @Test
    public void gradientTypesSwitchTheirBarsAndShaders() {
        StickerTextView sticker = addText("Hello");
        click(R.id.gredientImageView);
        assertEquals(View.VISIBLE, visibility(R.id.gredientTxtPanelView));
        // Linear is the first type: its size bar starts at half the text height (angle 6).
        assertEquals(View.VISIBLE, visibility(R.id.seekBarLinearColorControl));
        SeekBar linear = view(R.id.seekBarLinearColorControl);
        assertEquals(sticker.getTxtHeight(), linear.getMax());
        // The linear size bar goes up to the text's height and the gradient starts at half of it.
        assertEquals(sticker.getTxtHeight() / 2, sticker.getLinearGradientHeight());
        progress(R.id.seekBarLinearColorControl, 10);
        // Moving the size bar applies a LinearGradient shader to the paint.
        assertTrue(main(sticker).getPaint().getShader() instanceof LinearGradient);
        // A new angle keeps the linear gradient.
        progress(R.id.seekBarRotation, 3);
        assertEquals(3, sticker.getLinearGradientAngel());
        assertTrue(main(sticker).getPaint().getShader() instanceof LinearGradient);

        click(R.id.radial_Img);
        assertEquals(View.GONE, visibility(R.id.seekBarLinearColorControl));
        assertEquals(View.VISIBLE, visibility(R.id.seekBarRadialColorControl));
        // Radial swaps the linear bar for the radial one and sets gradient type 2.
        assertEquals(2, sticker.getGradientType());
        progress(R.id.seekBarRadialColorControl, 3);
        assertTrue(main(sticker).getPaint().getShader() instanceof RadialGradient);

        click(R.id.reflected_Img);
        assertEquals(View.GONE, visibility(R.id.seekBarRadialColorControl));
        assertEquals(View.GONE, visibility(R.id.seekBarRotation));
        assertEquals(View.VISIBLE, visibility(R.id.seekBarSweepColorControl));
        progress(R.id.seekBarSweepColorControl, 5);
        // The reflected type draws with a SweepGradient and hides both the radial bar and the
        // rotation bar.
        assertTrue(main(sticker).getPaint().getShader() instanceof SweepGradient);

        // The colour boxes pick the two colours; a plain colour drops the gradient, the text's
        // own black as well.
        view(R.id.color_x_box).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the first colour box's picker shows red as the box background.
        assertEquals(Color.RED, ((ColorDrawable) view(R.id.color_x_box).getBackground()).getColor());
        click(R.id.colorImageView);
        clickItem(R.id.colorPanelRecyclerView, 7);
        // A plain palette colour removes the shader entirely.
        assertNull(main(sticker).getPaint().getShader());
    }

    @Test
    public void switchingTextsWithTheGradientPanelOpenFollowsEachTextsType() {
        StickerTextView first = addText("One");
        addText("Two");
        click(R.id.gredientImageView);
        click(R.id.radial_Img);
        // The second text was selected when radial was picked; tapping the first switches the
        // selection while the gradient panel stays open.
        tap(first);
        click(R.id.radial_Img);
        assertEquals(2, first.getGradientType());
        // The first text gets type 2 and the radial bar shows for it, so the panel follows the
        // newly selected text.
        assertEquals(View.VISIBLE, visibility(R.id.seekBarRadialColorControl));
    }

    @Test
    public void opacitySizeAndRotationBarsWithTheirLimits() {
        StickerTextView sticker = addText("Hello");
        click(R.id.opacityImageView);
        assertEquals(View.VISIBLE, visibility(R.id.opacityTxtPanelView));
        assertEquals(100, ((SeekBar) view(R.id.seekBarOpaCity)).getProgress());
        click(R.id.opcty_PlusImg);
        // Opacity starts at 100, so plus only toasts, and minus then lowers alpha by one
        // hundredth, to 0.99.
        assertEquals("Reached on highest value. No more plus", toast());
        click(R.id.opcty_NegImg);
        assertEquals(0.99f, main(sticker).getAlpha(), 0.001f);

        click(R.id.resizeImageView);
        // Opening the resize panel closes the opacity panel.
        assertEquals(View.GONE, visibility(R.id.opacityTxtPanelView));
        SeekBar size = view(R.id.seekBarResize);
        assertEquals(135, size.getMax());
        progress(R.id.seekBarResize, 135);
        click(R.id.resize_PlusImg);
        assertEquals("Reached on maximum resize value.", toast());
        // At the bar's maximum of 135, plus toasts and the text size is 150 dp, that is 150 ×
        // density in pixels.
        assertEquals(150 * activity.getResources().getDisplayMetrics().density, main(sticker).getTextSize(), 0.01f);
        progress(R.id.seekBarResize, 0);
        click(R.id.resize_NegImg);
        // At progress 0 minus toasts for the lower limit.
        assertEquals("Reached on minimum resize value.", toast());

        click(R.id.rotateImageView);
        click(R.id.rotate_lftImgView);
        assertEquals("Reached on lowest value. No more left turn", toast());
        click(R.id.rotate_ri8ImgView);
        // Rotation starts at 0: left toasts, right adds 1 degree and sets an animation on the main
        // view; at 360 right toasts again.
        assertEquals(1, sticker.getZRotate());
        assertNotNull(main(sticker).getAnimation());
        progress(R.id.seekBarTxtRotate, 360);
        click(R.id.rotate_ri8ImgView);
        assertEquals("Reached on highest value. No more right turn", toast());
    }

    @Test
    public void letterAndLineSpacingAreCentredOnTheirDefaults() {
        StickerTextView sticker = addText("one two three four five");
        click(R.id.spaceImageView);
        assertEquals(6, ((SeekBar) view(R.id.seekBarLetterSpace)).getProgress());
        assertEquals(50, ((SeekBar) view(R.id.seekBarLineSpace)).getProgress());
        progress(R.id.seekBarLetterSpace, 10);
        // Letter spacing is the distance from the default of 6 in tenths: progress 10 gives (10 -
        // 6) / 10 = 0.4.
        assertEquals(0.4f, main(sticker).getPaint().getLetterSpacing(), 0.001f);
        // The lines are broken again for the new spacing: no line's words run past the view.
        TextView text = main(sticker);
        for (int line = 0; line < text.getLineCount(); line++) {
            String words = text.getText().subSequence(text.getLayout().getLineStart(line), text.getLayout().getLineEnd(line)).toString();
            // Each line's trimmed text must measure within the view's width, which holds only if
            // the layout was rebuilt for the wider spacing.
            assertTrue(text.getPaint().measureText(words.trim()) <= text.getWidth());
        }
        progress(R.id.seekBarLineSpace, 80);
        // Line spacing is the distance from the default of 50: progress 80 gives 80 - 50 = 30
        // extra.
        assertEquals(30f, main(sticker).getLineSpacingExtra(), 0.001f);
    }

    @Test
    public void shadowStripPickerRadiusAndOffset() {
        StickerTextView sticker = addText("Hello");
        click(R.id.shadowImageView);
        assertEquals(View.VISIBLE, visibility(R.id.shadowTxtPanelView));
        RecyclerView.ViewHolder cell = clickItem(R.id.shadowPanelRecyclerView, 14);
        // Strip cell 14 is green, and its swatch shows the same colour.
        assertEquals(Color.parseColor("#00ff00"), main(sticker).getShadowColor());
        View swatch = cell.itemView.findViewById(R.id.horizontalColorPanelImageView);
        assertEquals(Color.parseColor("#00ff00"), ((ColorDrawable) swatch.getBackground()).getColor());
        click(R.id.shadowDownImageView);
        assertEquals(2f, main(sticker).getShadowDy(), 0);
        click(R.id.shadowUpImageView);
        click(R.id.shadowUpImageView);
        // Each arrow moves the shadow 2 px: down gives dy 2, then two ups give -2.
        assertEquals(-2f, main(sticker).getShadowDy(), 0);
        progress(R.id.seekBarShadow, 5);
        // The radius bar's progress is used directly as the shadow radius.
        assertEquals(5f, main(sticker).getShadowRadius(), 0);

        click(R.id.shadowColorPickerBtn);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the shadow picker keeps the green shadow.
        assertEquals(Color.parseColor("#00ff00"), sticker.getShadowColor());
    }

    private int pixelsOf(View view, int color) {
        // Measuring and laying out at exactly 300×200 lets the view draw off screen; text placed
        // beyond that area is not counted.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 200);
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Only exact matches count, so antialiased edge pixels are left out and the result
                // is a lower bound.
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void strokeOutlinesTheTextAndClearsTheShadow() {
        StickerTextView sticker = addText("WWW");
        click(R.id.strokeImageView);
        assertEquals(View.VISIBLE, visibility(R.id.strokeTxtPanelView));
        // Colour and opacity wait for a width.
        clickItem(R.id.strokePanelRecyclerView, 2);
        assertEquals(Color.RED, sticker.getStrokeColor());
        // Cell 2 stores red as the stroke colour, but no red is drawn until a width is set.
        assertEquals(0, pixelsOf(main(sticker), Color.RED));

        progress(R.id.strokeOpctySeekBar, 10);
        progress(R.id.strokeSizeSeekBar, 60);
        // Setting a stroke clears the shadow layer, so its radius reads 0.
        assertEquals(0f, main(sticker).getPaint().getShadowLayerRadius(), 0);
        clickItem(R.id.strokePanelRecyclerView, 28);
        assertEquals(Color.parseColor("#cc0033"), sticker.getStrokeColor());
        // Cell 28 gives #cc0033, and with a width set that colour now reaches the drawn pixels.
        assertTrue(pixelsOf(main(sticker), Color.parseColor("#cc0033")) > 0);

        click(R.id.strokeColorPickerBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the stroke picker without a change keeps #cc0033.
        assertEquals(Color.parseColor("#cc0033"), sticker.getStrokeColor());

        // A shadow set afterwards comes back, and the next stroke change clears it again.
        click(R.id.shadowImageView);
        progress(R.id.seekBarShadow, 5);
        assertEquals(5f, main(sticker).getPaint().getShadowLayerRadius(), 0);
        click(R.id.strokeImageView);
        progress(R.id.strokeOpctySeekBar, 5);
        assertEquals(0f, main(sticker).getPaint().getShadowLayerRadius(), 0);
    }

    @Test
    public void fontListChangesTheTypefaceOfTheSelectedText() {
        StickerTextView sticker = addText("Hello");
        // The font panel is the text footer's first panel.
        assertEquals(View.VISIBLE, visibility(R.id.fontTxtPanelView));
        Typeface before = main(sticker).getTypeface();
        clickItem(R.id.fontPanelRecyclerView, 0);
        // Picking font 0 gives the main view a different Typeface object.
        assertNotSame(before, main(sticker).getTypeface());

        click(R.id.saveView);
        clickItem(R.id.fontPanelRecyclerView, 1);
        // With the selection cleared, the font list only toasts.
        assertEquals("No Text Found.", toast());
    }
}
