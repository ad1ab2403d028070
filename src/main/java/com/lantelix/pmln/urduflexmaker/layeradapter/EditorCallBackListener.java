/*
 * Callbacks for a layer row's delete, show, hide, lock and unlock controls, each given the layer's
 * position.
 */
package com.lantelix.pmln.urduflexmaker.layeradapter;

public interface EditorCallBackListener {
    void deleteSticker(int position);
    void visibleSticker(int position);
    void inVisibleSticker(int position);
    void lockSticker(int position);
    void unlock(int position);
}
