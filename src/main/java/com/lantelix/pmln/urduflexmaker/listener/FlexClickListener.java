/*
 * Callback interface that receives the int id of a clicked frame image.
 */
package com.lantelix.pmln.urduflexmaker.listener;

public interface FlexClickListener {
    void frameImageClick(int id);
}
