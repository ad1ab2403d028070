/*
 * Clockwise 90-degree rotater: each rotate call sets mDegree to 90, then hands the bitmap to the
 * base class rotate.
 */
package com.lantelix.pmln.urduflexmaker.photolib;

import android.graphics.Bitmap;

/**
 * Rotate clock wise 90.
 *
 */
public class CWRotater extends BaseRotater {

    @Override
    void setmDegree() {
        mDegree = 90;
    }

    @Override
    public Bitmap rotate(Bitmap src) {
        setmDegree();
        return super.rotate(src);
    }
}
