/*
 * Checks two bitmap helpers under Robolectric's native graphics mode, so pixels written to a real
 * Bitmap can be read back after each operation. One test turns a marked image a quarter turn
 * clockwise; the other scales a wide image into a box with FIT and CROP logic and checks both the
 * sizes and which part survives.
 */
package com.lantelix.pmln.urduflexmaker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lantelix.pmln.urduflexmaker.photolib.CWRotater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The photo rotation and the scaling that backgrounds and the gallery rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLibTest {

    @Test
    public void cwRotaterTurnsABitmapNinetyDegreesClockwise() {
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        src.setPixel(0, 0, Color.RED);
        Bitmap turned = new CWRotater().rotate(src);
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // The red top-left pixel tells the direction apart: a clockwise quarter turn moves the
        // source's top-left corner to the top-right, which in a 20-wide result is (19, 0).
        assertEquals(Color.RED, turned.getPixel(19, 0));
        assertEquals(Color.WHITE, turned.getPixel(0, 0));
    }

    @Test
    public void fitKeepsTheAspectRatioAndCropFillsTheBoxFromTheCentre() {
        Bitmap src = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLUE);
        for (int y = 0; y < 1000; y++) {
            src.setPixel(0, y, Color.RED);
        }
        Bitmap fit = ConstantData.createScaledBitmap(src, ScalingUtility.ScalingLogic.FIT, 1080, 1170);
        // FIT takes the smaller of the two ratios: 1080/2000 = 0.54 against 1170/1000 = 1.17, so
        // 2000×1000 becomes 1080×540 and the box's height is not filled.
        assertEquals(1080, fit.getWidth());
        assertEquals(540, fit.getHeight());

        // CROP of a 2:1 image into a square keeps only a middle slice, so the red column at x = 0
        // falls outside it.
        Bitmap crop = ConstantData.createScaledBitmap(src, ScalingUtility.ScalingLogic.CROP, 100, 100);
        assertEquals(100, crop.getWidth());
        assertEquals(100, crop.getHeight());
        // The left edge of the wide image is cut away.
        assertEquals(Color.BLUE, crop.getPixel(0, 50));
    }
}
