/*
 * A text sticker built on StickerView. It lazily creates one outlined TextView as the sticker's
 * main view and exposes setters that style that view: color, font, bold and italic, underline,
 * alignment, opacity, size, rotation, spacing, shadow, stroke and gradient shaders. Most setters
 * compare the request with a cached field and return early when nothing changed, so the fields
 * also serve as the state the getters report. getMainView must run first, because most setters
 * leave the view untouched while it is null. Stroke changes clear the paint's shadow layer and any
 * shadow setter restores it; gradient setters rebuild a Shader sized from the measured text.
 */
package com.lantelix.pmln.urduflexmaker.stickercontrol;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil.TextViewOutline;

/**
 * The cached integers are slider-style positions that the setters map to view units: size adds 15
 * dp, letter spacing subtracts 6 and divides by 10, line spacing subtracts 50, and stroke width
 * divides by 10.
 */
public class StickerTextView extends StickerView {
    private Context mContext;
    private String textStr;
    private int txtColor;
    private int txtGravity;
    private int opacityVal;
    private int txtSize;
    private int zRotate;
    private int xRotate;
    private int yRotate;
    private int letterSpacing;
    private int lineSpacing;
    private int shadowColor;
    private int shadowRadius;
    private int shadowY;
    /**
     * Null until getMainView creates it; every styling call goes through this one instance.
     */
    private TextViewOutline stickerTextView1;
    /**
     * Tracks whether the paint currently carries a shadow layer, so stroke setters clear it only
     * once and shadow setters mark it as back.
     */
    private boolean isShadowLayer;

    private int strokeColor;
    private float strokeWidth;
    private int strokeOpacityVal;

    //Gradient
    private int gradientFirstColor;
    private int gradientSecondColor;
    private int gradientType; //1 = linear, 2 = radial, 3 = Sweep
    private int linearGradientHeight;
    private int linearGradientAngel;
    private int radialGradientHeight;
    private int radialGradientAngel;
    private int sweepGradientHeight;
    private boolean isCapitalize;
    /**
     * Set once any gradient shader has been applied; only onSizeChanged reads it.
     */
    private boolean isShader;

    /**
     * The defaults match what getMainView applies to the view, e.g. txtSize 15 maps to 15 + 15 =
     * 30 dp and the shadow is radius 4, offset 0, black, so the first real change is detected
     * correctly.
     */
    public StickerTextView(Context context) {
        super(context);
        this.mContext = context;
        xRotate = 0;
        yRotate = 0;
        zRotate = 0;
        txtColor = Color.BLACK;
        txtGravity = Gravity.CENTER;
        opacityVal = 100;
        txtSize = 15;
        // Neutral positions: letter spacing (6 - 6) / 10 = 0 em and line spacing 50 - 50 = 0 extra
        // pixels.
        letterSpacing = 6;
        lineSpacing = 50;
        shadowRadius = 4;
        shadowY = 0;
        shadowColor = Color.BLACK;
        strokeColor = Color.RED;
        // Zero means no outline; setStrokeColor and setStrokeAlpha ignore changes while it stays
        // zero.
        strokeWidth = 0f;
        strokeOpacityVal = 10;
        gradientFirstColor = Color.RED;
        gradientSecondColor = Color.BLUE;
        gradientType = 1;
        linearGradientHeight = 0;
        // Angle code 6 selects the vertical gradient running from the first color at the top to
        // the second.
        linearGradientAngel = 6;
        radialGradientHeight = 0;
        radialGradientAngel = 0;
        sweepGradientHeight = 0;
    }

    @Override
    public View getMainView() {
        if (stickerTextView1 != null) {
            return stickerTextView1;
        } else {

            stickerTextView1 = new TextViewOutline(getContext());
            stickerTextView1.setTextColor(Color.BLACK);
            stickerTextView1.setGravity(Gravity.CENTER);
            stickerTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            // This shadow is what isShadowLayer records; the stroke setters later remove it from
            // the paint.
            stickerTextView1.setShadowLayer(4f, 0f, 0f, Color.BLACK);
            isShadowLayer = true;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            stickerTextView1.setLayoutParams(params);

            // The base class's flip control, when present, is hidden for text stickers.
            if (getImageViewFlip() != null) {
                getImageViewFlip().setVisibility(View.GONE);
            }

            return stickerTextView1;
        }
    }

    /**
     * Ignored before the view exists; textStr is stored only alongside the view, and
     * capitalization and width measurement read it.
     */
    public void setText(String text) {

        if (stickerTextView1 != null) {
            stickerTextView1.setText(text);
            this.textStr = text;
        }
    }

    /**
     * Each call shifts the view 2 px relative to its current position; smaller Y is higher on
     * screen.
     */
    public void onTextStickerMoveUp() {
        if (stickerTextView1 == null) {
            return;
        }

        stickerTextView1.setY(stickerTextView1.getY() - 2);
    }

    public void onTextStickerMoveDown() {
        if (stickerTextView1 == null) {
            return;
        }

        stickerTextView1.setY(stickerTextView1.getY() + 2);
    }

    public void onTextStickerMoveLeft() {
        if (stickerTextView1 == null) {
            return;
        }

        stickerTextView1.setX(stickerTextView1.getX() - 2);
    }

    public void onTextStickerMoveRight() {
        if (stickerTextView1 == null) {
            return;
        }

        stickerTextView1.setX(stickerTextView1.getX() + 2);
    }

    /**
     * Copies the displayed text, which may be the capitalized form rather than textStr; returns
     * true only when the view exists and the clipboard service is available.
     */
    public boolean copyTxt() {
        if (stickerTextView1 == null) {
            return false;
        }

        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", stickerTextView1.getText());

        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            return true;
        }

        return false;
    }

    /**
     * The comparison ignores case, so an edit that only changes letter case, such as "abc" to
     * "ABC", is not applied.
     */
    public void onTextEdited(String text) {
        if (!textStr.equalsIgnoreCase(text)) {

            if (stickerTextView1 == null) {
                return;
            }

            stickerTextView1.setText(text);
            this.textStr = text;
        }
    }

    /**
     * The condition also passes when the color is unchanged but a shader is on the paint, so
     * choosing the current color again removes a gradient; the null test guards the getPaint call.
     */
    public void setTextColor(int color) {
        if (color != txtColor || stickerTextView1 != null && stickerTextView1.getPaint().getShader() != null) {
            if (stickerTextView1 == null) {
                return;
            }

            //back to original color after apply gradient
            stickerTextView1.getPaint().setShader(null);

            stickerTextView1.setTextColor(color);
            txtColor = color;
        }
    }

    public int getTextColorVal() {
        return txtColor;
    }

    public void onTextFontChanged(Typeface typeface) {

        if (stickerTextView1 == null) {
            return;
        }

        stickerTextView1.setTypeface(typeface);
    }

    /**
     * Toggles between the stored text and a sentence-case copy, e.g. "hELLO wORLD" becomes "Hello
     * world". textStr is never overwritten, so toggling back restores the original. Empty or null
     * text leaves the flag unchanged.
     */
    public void setTextCapitalization() {
        if (stickerTextView1 == null) {
            return;
        }

        if (textStr != null && !textStr.isEmpty()) {
            if (isCapitalize) {
                isCapitalize = false;
                stickerTextView1.setText(textStr);
            } else {
                isCapitalize = true;

                String toCapitalize = textStr.substring(0, 1).toUpperCase()
                        + textStr.substring(1).toLowerCase();
                stickerTextView1.setText(toCapitalize);
            }

        }
    }

    /**
     * Code 1 toggles bold and code 2 toggles italic, each keeping the other style; every other
     * case passes the code straight to setTypeface as a style. Example: an ITALIC face with code 1
     * becomes BOLD_ITALIC, and a second code 1 returns it to ITALIC.
     */
    public void setTextBold(int bold) {
        if (stickerTextView1 == null) {
            return;
        }

        Typeface typeface = stickerTextView1.getTypeface();

        if (bold == 1 && typeface.getStyle() == Typeface.BOLD) {
            // Typeface.create derives a plain face; setTypeface(face, NORMAL) would leave an
            // already bold face as it is.
            stickerTextView1.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if (bold == 1 && typeface.getStyle() == Typeface.ITALIC) {
            stickerTextView1.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (bold == 1 && typeface.getStyle() == Typeface.BOLD_ITALIC) {
            stickerTextView1.setTypeface(typeface, Typeface.ITALIC);
        } else if (bold == 2 && typeface.getStyle() == Typeface.ITALIC) {
            stickerTextView1.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        } else if (bold == 2 && typeface.getStyle() == Typeface.BOLD) {
            stickerTextView1.setTypeface(typeface, Typeface.BOLD_ITALIC);
        } else if (bold == 2 && typeface.getStyle() == Typeface.BOLD_ITALIC) {
            stickerTextView1.setTypeface(typeface, Typeface.BOLD);
        } else {
            stickerTextView1.setTypeface(typeface, bold);
        }
    }

    public void setTextUnderLine() {
        if (stickerTextView1 == null) {
            return;
        }

        // OR-ing the flag leaves the value equal only when underline is already set, so this
        // branch removes it and the other adds it.
        if (stickerTextView1.getPaintFlags() == (stickerTextView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG)) {
            stickerTextView1.setPaintFlags(stickerTextView1.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
        } else {
            stickerTextView1.setPaintFlags(stickerTextView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * alignment is a horizontal Gravity; CENTER_VERTICAL is always added so the text stays
     * vertically centered whatever side is chosen.
     */
    public void textAlignment(int alignment) {
        if (txtGravity != alignment) {
            if (stickerTextView1 == null) {
                return;
            }
            stickerTextView1.setGravity(alignment | Gravity.CENTER_VERTICAL);
            stickerTextView1.invalidate();

            this.txtGravity = alignment;
        }
    }

    /**
     * alpha is a percentage, e.g. 40 becomes 0.4f; the cache is updated only when the view exists.
     */
    public void setAlphaVal(int alpha) {
        if (opacityVal != alpha) {
            if (stickerTextView1 == null) {
                return;
            }

            stickerTextView1.setAlpha(alpha / 100.0f);
            opacityVal = alpha;
        }
    }

    public int getAlphaVal() {
        return opacityVal;
    }

    /**
     * The size is offset by 15 dp, e.g. 20 gives 35 dp.
     */
    public void setTextSizeVal(int textSize) {
        if (stickerTextView1 == null) {
            return;
        }

        if (txtSize != textSize) {
            this.txtSize = textSize;
            stickerTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 15);
        }
    }

    public int getTextSizeVal() {
        return txtSize;
    }

    /**
     * The animation gets the cached z angle and zDegree, with x and y repeated unchanged;
     * fillAfter keeps the end transform after the 1 ms run, so the rotation shows at once and
     * persists.
     */
    public void setZRotate(int zDegree) {
        if (this.zRotate != zDegree) {
            if (stickerTextView1 == null) {
                return;
            }

            // zRotate is still the old angle here; it is updated only after the animation starts.
            RotateAnimationClass rac = new RotateAnimationClass(xRotate, xRotate, yRotate, yRotate, zRotate, zDegree);
            rac.setFillAfter(true);
            rac.setDuration(1);
            stickerTextView1.startAnimation(rac);

            this.zRotate = zDegree;
        }
    }

    public int getZRotate() {
        return this.zRotate;
    }

    /**
     * Returns on LOLLIPOP and below without updating the cache.
     */
    public void setTextLetterSpacing(int letterSpacing) {
        if (this.letterSpacing != letterSpacing) {
            if (stickerTextView1 == null || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            // Integer offset, then float division: position 16 gives (16 - 6) / 10 = 1.0 em, and 1
            // gives -0.5 em.
            int newLetterSpacing = letterSpacing - 6;
            stickerTextView1.setLetterSpacing(newLetterSpacing / 10f);

            // The cache is written only after the view has been updated, so a skipped call can be
            // retried with the same value.
            this.letterSpacing = letterSpacing;

            // The TextView redoes its line breaks for the new spacing; a layout pass lets the
            // width follow.
            stickerTextView1.requestLayout();
        }
    }

    public int getTextLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Extra line spacing in pixels is lineSpacing - 50 with multiplier 1, e.g. 70 adds 20 px and
     * 30 removes 20 px.
     */
    public void setTextLineSpacing(int lineSpacing) {
        if (this.lineSpacing != lineSpacing) {
            if (stickerTextView1 == null) {
                return;
            }

            stickerTextView1.getPaint().getFontMetricsInt(null);

            stickerTextView1.setLineSpacing(lineSpacing - 50, 1f);

            this.lineSpacing = lineSpacing;

            // A layout pass lets the view's height follow the new line spacing.
            stickerTextView1.requestLayout();
        }
    }

    public int getTextLineSpacing() {
        return lineSpacing;
    }

    /**
     * setShadowLayer replaces radius, offsets and color together, so each shadow setter rebuilds
     * the whole layer from the cached values plus the view's current dx. Marking isShadowLayer
     * lets the next stroke change clear it again.
     */
    public void setShadowDy(int shadowDy) {

        if (shadowDy != this.shadowY) {
            if (stickerTextView1 == null) {
                return;
            }
            isShadowLayer = true;
            stickerTextView1.setShadowLayer(shadowRadius, stickerTextView1.getShadowDx(), shadowDy, shadowColor);
            this.shadowY = shadowDy;
        }
    }

    /**
     * The field is stored before the call so the new radius is used; dy comes from the cache.
     */
    public void setShadowRadius(int shadowRadius) {
        if (shadowRadius != this.shadowRadius) {
            if (stickerTextView1 == null) {
                return;
            }

            this.shadowRadius = shadowRadius;
            isShadowLayer = true;
            stickerTextView1.setShadowLayer(shadowRadius, stickerTextView1.getShadowDx(), shadowY, shadowColor);
        }
    }

    /**
     * The parameter, not the not-yet-stored field, supplies the new color.
     */
    public void setShadowColor(int shadowColor) {
        if (shadowColor != this.shadowColor) {
            if (stickerTextView1 == null) {
                return;
            }
            isShadowLayer = true;
            stickerTextView1.setShadowLayer(shadowRadius, stickerTextView1.getShadowDx(), shadowY, shadowColor);
            this.shadowColor = shadowColor;
        }
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    public int getShadowDyVal() {
        return this.shadowY;
    }

    public int getShadowRadiusVal() {
        return this.shadowRadius;
    }

    /**
     * The width is stored even without a view, so the stroke color and alpha guards see a non-zero
     * width later. The int is compared with the float field; the view gets a tenth, e.g. 25
     * becomes 2.5.
     */
    public void setStrokeWidth(int value) {

        if (value != strokeWidth) {
            strokeWidth = value;
            if (stickerTextView1 == null) {
                return;
            }

            // The shadow stays off until a shadow setter rebuilds it.
            if (isShadowLayer) {
                stickerTextView1.getPaint().clearShadowLayer();
                isShadowLayer = false;
            }

            stickerTextView1.setStrokeWidth(strokeWidth / 10);
            stickerTextView1.invalidate();
        }
    }

    public int getStrokeWidth() {
        return (int) strokeWidth;
    }

    public void setStrokeColor(int strokeColor) {
        // Changes are dropped while strokeWidth is zero; otherwise the color is cached even when
        // the view is missing.
        if (strokeColor != this.strokeColor && strokeWidth != 0) {
            this.strokeColor = strokeColor;
            if (stickerTextView1 == null) {
                return;
            }

            if (isShadowLayer) {
                stickerTextView1.getPaint().clearShadowLayer();
                isShadowLayer = false;
            }

            stickerTextView1.setStrokeColor(strokeColor);
            stickerTextView1.invalidate();
        }
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeAlpha(int colorAlpha) {
        // Same gating as the stroke color: ignored while strokeWidth is zero, cached before the
        // view check, and the alpha is passed through unscaled.
        if (strokeOpacityVal != colorAlpha && strokeWidth != 0) {

            strokeOpacityVal = colorAlpha;

            if (stickerTextView1 == null) {
                return;
            }

            if (isShadowLayer) {
                stickerTextView1.getPaint().clearShadowLayer();
                isShadowLayer = false;
            }

            stickerTextView1.setStrokeAlpha(colorAlpha);
            stickerTextView1.invalidate();
        }
    }

    public int getStrokeAlpha() {
        return strokeOpacityVal;
    }

    /**
     * Each gradient parameter setter stores its value and rebuilds the shader for the current
     * gradientType.
     */
    public void setGradientFirstColor(int gradientFirstColor) {
        if (gradientFirstColor != this.gradientFirstColor) {
            this.gradientFirstColor = gradientFirstColor;
            setGradient();
        }
    }

    public int getGradientFirstColor() {
        return this.gradientFirstColor;
    }

    public void setGradientSecondColor(int gradientSecondColor) {
        if (gradientSecondColor != this.gradientSecondColor) {
            this.gradientSecondColor = gradientSecondColor;
            setGradient();
        }
    }

    public int getGradientSecondColor() {
        return gradientSecondColor;
    }

    /**
     * Stores the type without rebuilding; it takes effect the next time setGradient runs.
     */
    public void setGradientType(int gradientType) {
        if (gradientType != this.gradientType) {
            this.gradientType = gradientType;
        }
    }

    public int getGradientType() {
        return gradientType;
    }

    /**
     * The Initial setters store a value without the change check and without rebuilding the
     * shader.
     */
    public void setLinearGradientHeightInitial(int linearGradientHeight) {
        this.linearGradientHeight = linearGradientHeight;
    }

    public void setLinearGradientHeight(int linearGradientHeight) {
        if (linearGradientHeight != this.linearGradientHeight) {
            this.linearGradientHeight = linearGradientHeight;
            setGradient();
        }
    }

    public int getLinearGradientHeight() {
        return this.linearGradientHeight;
    }

    public void setLinearGradientAngel(int linearGradientAngel) {
        if (linearGradientAngel != this.linearGradientAngel) {
            this.linearGradientAngel = linearGradientAngel;
            setGradient();
        }
    }

    public int getLinearGradientAngel() {
        return linearGradientAngel;
    }

    public void setRadialHeightInitial(int radialGradientHeight) {
        this.radialGradientHeight = radialGradientHeight;
    }

    public void setRadialGradientHeight(int radialGradientHeight) {
        if (radialGradientHeight != this.radialGradientHeight) {
            this.radialGradientHeight = radialGradientHeight;
            setGradient();
        }
    }

    public int getRadialGradientHeight() {
        return this.radialGradientHeight;
    }

    public void setRadialGradientAngel(int radialGradientAngel) {
        if (radialGradientAngel != this.radialGradientAngel) {
            this.radialGradientAngel = radialGradientAngel;
            setGradient();
        }
    }

    public int getRadialGradientAngel() {
        return radialGradientAngel;
    }

    public void setSweepHeightInitial(int sweepGradientHeight) {
        this.sweepGradientHeight = sweepGradientHeight;
    }

    public void setSweepGradientHeight(int sweepGradientHeight) {
        if (sweepGradientHeight != this.sweepGradientHeight) {
            this.sweepGradientHeight = sweepGradientHeight;
            setGradient();
        }
    }

    public int getSweepGradientHeight() {
        return this.sweepGradientHeight;
    }

    /**
     * Each branch clears the shader and builds a new one. Linear and radial apply only when their
     * height is above 0, so height 0 leaves the paint as it was; sweep always applies. A code
     * outside 0 to 6 leaves shader null, which clears the gradient. Example: linear, code 6,
     * height 40 runs from the first color at y = 0 to the second at y = 40, and CLAMP keeps the
     * second color below.
     */
    public void setGradient() {
        Shader shader = null;
        if (gradientType == 1) {
            // Linear codes: 0 and 4 are horizontal, 2 and 6 vertical, 3 diagonal down-right, 1 and
            // 5 diagonal down-left from the text's right edge; each pair differs only in color
            // order.
            if (linearGradientHeight > 0) {
                stickerTextView1.getPaint().setShader(null);
                if (linearGradientAngel == 0) {
                    shader = new LinearGradient(0f, 0f, linearGradientHeight, 0f, gradientFirstColor, gradientSecondColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 1) {
                    // Starts at (width, 0) and ends at (width - height, height), running down and
                    // to the left.
                    shader = new LinearGradient(getTxtWidth(), 0f, getTxtWidth() - linearGradientHeight, linearGradientHeight, gradientSecondColor, gradientFirstColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 2) {
                    shader = new LinearGradient(0f, 0f, 0f, linearGradientHeight, gradientSecondColor, gradientFirstColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 3) {
                    shader = new LinearGradient(0f, 0f, linearGradientHeight, linearGradientHeight, gradientSecondColor, gradientFirstColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 4) {
                    shader = new LinearGradient(0f, 0f, linearGradientHeight, 0f, gradientSecondColor, gradientFirstColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 5) {
                    shader = new LinearGradient(getTxtWidth(), 0f, getTxtWidth() - linearGradientHeight, linearGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.CLAMP);
                } else if (linearGradientAngel == 6) {
                    shader = new LinearGradient(0f, 0f, 0f, linearGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.CLAMP);
                }
                if (stickerTextView1 == null) {
                    return;
                }
                isShader = true;
                stickerTextView1.getPaint().setShader(shader);
            }
        } else if (gradientType == 2) {
            // Radial codes choose the center from the measured text box: 0 middle, 1 right middle,
            // 2 top center, 3 left middle, 4 bottom right, 5 top left, 6 top right. The height is
            // the radius and MIRROR repeats the rings reflected.
            if (radialGradientHeight > 0) {
                stickerTextView1.getPaint().setShader(null);
                if (radialGradientAngel == 0) {
                    shader = new RadialGradient(getTxtWidth() / 2f, getTxtHeight() / 2f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 1) {
                    shader = new RadialGradient(getTxtWidth(), getTxtHeight() / 2f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 2) {
                    shader = new RadialGradient(getTxtWidth() / 2f, 0f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 3) {
                    shader = new RadialGradient(0f, getTxtHeight() / 2f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 4) {
                    shader = new RadialGradient(getTxtWidth(), getTxtHeight(), radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 5) {
                    shader = new RadialGradient(0f, 0f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                } else if (radialGradientAngel == 6) {
                    shader = new RadialGradient(getTxtWidth(), 0f, radialGradientHeight, gradientFirstColor, gradientSecondColor, Shader.TileMode.MIRROR);
                }
                if (stickerTextView1 == null) {
                    return;
                }
                isShader = true;
                stickerTextView1.getPaint().setShader(shader);
            }
        } else if (gradientType == 3) {
            stickerTextView1.getPaint().setShader(null);
            // The sweep is centered on the left edge, at x = 0 and y = sweepGradientHeight.
            shader = new SweepGradient(0f, sweepGradientHeight, gradientFirstColor, gradientSecondColor);
            if (stickerTextView1 == null) {
                return;
            }
            isShader = true;
            stickerTextView1.getPaint().setShader(shader);
        }

        stickerTextView1.invalidate();
    }

    /**
     * Line height plus text size as an estimate of the text box, e.g. 40 + 30 gives 70.
     */
    public int getTxtHeight() {
        return (int) (stickerTextView1.getLineHeight() + stickerTextView1.getPaint().getTextSize());
    }

    /**
     * Measures textStr, not the displayed string, and adds one text size as padding, e.g. 200 + 30
     * gives 230.
     */
    public int getTxtWidth() {
        return (int) (stickerTextView1.getPaint().measureText(textStr) + stickerTextView1.getPaint().getTextSize());
    }

    /**
     * Diagonal of the text box: for 230 by 70, sqrt(52900 + 4900) = sqrt(57800) is about 240.4,
     * truncated to 240.
     */
    public int getTxtTriangleLine() {
        int w2 = getTxtWidth() * getTxtWidth();
        int h2 = getTxtHeight() * getTxtHeight();
        return (int) Math.sqrt(w2 + h2);
    }

    /**
     * Returns the displayed text, which may be the capitalized form, or null before the view
     * exists.
     */
    public String getText() {
        if (stickerTextView1 != null) {
            return stickerTextView1.getText().toString();
        } else {
            return null;
        }
    }

    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

    /**
     * Only logs when the size really changed and a gradient was applied; the shader is not rebuilt
     * here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w != oldw || h != oldh) {
            if (isShader) {
                Log.d("onSizeChanged", "onSizeChanged");
            }
        }
    }
}
