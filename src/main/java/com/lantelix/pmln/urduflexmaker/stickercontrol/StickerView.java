package com.lantelix.pmln.urduflexmaker.stickercontrol;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantelix.pmln.urduflexmaker.R;
import com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil.Sticker;
import com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil.StickerOperationListener;

/**
 * A square sticker on the canvas: the subclass's main view inside a border, with a delete control
 * at the top-left corner and a flip control at the top-right. It starts half the screen width
 * wide with its controls hidden. A tap reports selection, one finger moves it and two fingers
 * resize it within the photo resize bar's range, a quarter to seven eighths of the screen width.
 */
public abstract class StickerView extends FrameLayout implements Sticker {
    private static final int CONTROL_SIZE_DP = 30;

    private final View borderView;
    private final ImageView imageViewDelete;
    private final ImageView imageViewFlip;
    private final int minSize;
    private final int maxSize;
    private final int touchSlop;
    private StickerOperationListener stickerOperationListener;
    private boolean locked;

    // Touch state: where the gesture began and whether it became a drag or a pinch.
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private float startSpacing;
    private int startWidth;
    private boolean moved;
    private boolean scaling;

    public StickerView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        minSize = screenWidth / 4;
        maxSize = screenWidth - screenWidth / 8;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        int controlSize = (int) (CONTROL_SIZE_DP * getResources().getDisplayMetrics().density);
        int margin = controlSize / 2;

        borderView = new View(context);
        borderView.setBackgroundResource(R.drawable.sticker_border);
        imageViewDelete = new ImageView(context);
        imageViewDelete.setImageResource(R.drawable.sticker_delete);
        imageViewDelete.setOnClickListener(v -> deleteSticker());
        // Made before getMainView, which StickerTextView uses to hide it.
        imageViewFlip = new ImageView(context);
        imageViewFlip.setImageResource(R.drawable.sticker_flip);
        imageViewFlip.setOnClickListener(v -> getMainView().setScaleX(-getMainView().getScaleX()));

        // The main view and the border sit half a control in from each edge, so the controls
        // centre on the border's corners.
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(margin, margin, margin, margin);
        addView(getMainView(), mainParams);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        borderParams.setMargins(margin, margin, margin, margin);
        addView(borderView, borderParams);
        addView(imageViewDelete, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));
        addView(imageViewFlip, new LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.END));
        setControlsVisibility(false);

        int size = screenWidth / 2;
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public abstract View getMainView();

    public ImageView getImageViewFlip() {
        return imageViewFlip;
    }

    public void setStickerOperationListener(StickerOperationListener stickerOperationListener) {
        this.stickerOperationListener = stickerOperationListener;
    }

    /**
     * Shows or hides the border, delete and flip controls. A flip control set GONE (text
     * stickers) stays GONE.
     */
    @Override
    public void setControlsVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        borderView.setVisibility(visibility);
        imageViewDelete.setVisibility(visibility);
        if (imageViewFlip.getVisibility() != View.GONE) {
            imageViewFlip.setVisibility(visibility);
        }
    }

    /**
     * Removes the sticker from the canvas and reports it closed, so the editor drops its layer.
     */
    public void deleteSticker() {
        ((ViewGroup) getParent()).removeView(this);
        if (stickerOperationListener != null) {
            stickerOperationListener.onStickerClosed(this);
        }
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void unlock() {
        locked = false;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void stickerVisible() {
        setVisibility(View.VISIBLE);
    }

    public void stickerInVisible() {
        setVisibility(View.INVISIBLE);
    }

    public boolean isVisibleLayer() {
        return getVisibility() == View.VISIBLE;
    }

    protected void onScaling(boolean scaleUp) {
    }

    // A locked sticker takes no touches at all, its controls included.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return !locked && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                moved = false;
                scaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpacing = spacing(event);
                    startWidth = getLayoutParams().width;
                    scaling = true;
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    if (event.getPointerCount() >= 2 && startSpacing > 0) {
                        int newWidth = (int) (startWidth * spacing(event) / startSpacing);
                        resize(Math.max(minSize, Math.min(maxSize, newWidth)));
                    }
                } else {
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        setX(downX + dx);
                        setY(downY + dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && stickerOperationListener != null) {
                    stickerOperationListener.onStickerSelected(this);
                }
                break;
        }
        return true;
    }

    // Keeps the sticker square, like the photo resize bar does.
    private void resize(int newWidth) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (newWidth == params.width) {
            return;
        }
        boolean scaleUp = newWidth > params.width;
        params.width = newWidth;
        params.height = newWidth;
        setLayoutParams(params);
        onScaling(scaleUp);
        if (stickerOperationListener != null) {
            stickerOperationListener.onStickerZoom(newWidth);
        }
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
