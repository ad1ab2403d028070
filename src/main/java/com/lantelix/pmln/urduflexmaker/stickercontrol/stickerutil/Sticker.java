package com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil;

import android.view.ViewGroup;

/**
 * What the editor needs from any sticker on the canvas. The layout params are the View's own.
 */
public interface Sticker {
    void setControlsVisibility(boolean visible);

    void lock();

    void unlock();

    boolean isLocked();

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
