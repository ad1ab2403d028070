/*
 * A callback with one method, which receives a single string named prefixName on each call.
 */
package com.lantelix.pmln.urduflexmaker.fontadapter;

public interface FontClickListener {
    void clickOnFont(String prefixName);
}
