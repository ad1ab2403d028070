package com.lantelix.pmln.urduflexmaker.stickercontrol.stickerutil;

/**
 * Reports from a sticker: a tap, its removal, and a pinch with the new width in pixels.
 */
public interface StickerOperationListener {
    void onStickerSelected(Sticker sticker);

    void onStickerClosed(Sticker sticker);

    void onStickerZoom(int newWidth);
}
