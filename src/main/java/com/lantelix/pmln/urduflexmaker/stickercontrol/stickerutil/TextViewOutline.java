package com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * A TextView that, while its stroke width is above 0, first draws its text as an outline in the
 * stroke colour and alpha, then the normal fill on top. The defaults match StickerTextView's:
 * red, fully opaque.
 */
public class TextViewOutline extends TextView {
    private float strokeWidth;
    private int strokeColor = Color.RED;
    private int strokeAlpha = 255;
    // True while onDraw swaps the text colour, so that swap does not schedule another draw.
    private boolean frozen;

    public TextViewOutline(Context context) {
        super(context);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Takes the stroke opacity bar's value on a 0 to 10 scale (StickerTextView's default 10 is
     * fully opaque) and keeps it as an alpha of 0 to 255, e.g. 5 gives 127.
     */
    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha * 255 / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            frozen = true;
            TextPaint paint = getPaint();
            ColorStateList textColors = getTextColors();
            // A gradient shader would paint over the stroke colour, so it is left out of the outline.
            Shader shader = paint.getShader();
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor((strokeAlpha << 24) | (strokeColor & 0x00FFFFFF));
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shader);
            setTextColor(textColors);
            frozen = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!frozen) {
            super.invalidate();
        }
    }
}
