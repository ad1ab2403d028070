package com.lantelix.pmln.urduflexmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * State shared between screens, and the bitmap scaling they use.
 */
public class ConstantData {
    /**
     * Counts the menu's ad visits; it starts at 0.
     */
    public static int MENU_SCREEN_ADS_AC = 0;
    /**
     * Whether the next crop result becomes the canvas background rather than a photo sticker.
     */
    public static boolean IS_BG_PHOTO;

    /**
     * FIT keeps the whole image and its aspect ratio within dstWidth x dstHeight, so 2000 x 1000
     * into 1080 x 1170 gives 1080 x 540. CROP gives exactly dstWidth x dstHeight, cut from the
     * centre of the image at that aspect ratio.
     */
    public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, ScalingUtility.ScalingLogic scalingLogic,
                                            int dstWidth, int dstHeight) {
        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();
        Rect srcRect = new Rect(0, 0, srcWidth, srcHeight);
        Rect dstRect;
        if (scalingLogic == ScalingUtility.ScalingLogic.CROP) {
            float dstAspect = (float) dstWidth / dstHeight;
            if ((float) srcWidth / srcHeight > dstAspect) {
                int width = Math.round(srcHeight * dstAspect);
                int left = (srcWidth - width) / 2;
                srcRect = new Rect(left, 0, left + width, srcHeight);
            } else {
                int height = Math.round(srcWidth / dstAspect);
                int top = (srcHeight - height) / 2;
                srcRect = new Rect(0, top, srcWidth, top + height);
            }
            dstRect = new Rect(0, 0, dstWidth, dstHeight);
        } else {
            float scale = Math.min((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
            dstRect = new Rect(0, 0, Math.round(srcWidth * scale), Math.round(srcHeight * scale));
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }
}
