/*
 * Each frame turns a Camera by three angles interpolated from their start to their end values and
 * writes the result into that frame's Transformation matrix. initialize has to run before the
 * frames are applied, because it records the centre that the matrix is shifted around.
 */
package com.lantelix.pmln.urduflexmaker.stickercontrol;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the view in 3-D about its centre, each axis from its first angle to its second, in
 * degrees.
 */
public class RotateAnimationClass extends Animation {
    private final float fromXDegrees;
    private final float toXDegrees;
    private final float fromYDegrees;
    private final float toYDegrees;
    private final float fromZDegrees;
    private final float toZDegrees;
    /**
     * One Camera is reused for every frame; save and restore around each frame keep one frame's
     * turns from adding to the next.
     */
    private final Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public RotateAnimationClass(float fromXDegrees, float toXDegrees, float fromYDegrees,
                                float toYDegrees, float fromZDegrees, float toZDegrees) {
        this.fromXDegrees = fromXDegrees;
        this.toXDegrees = toXDegrees;
        this.fromYDegrees = fromYDegrees;
        this.toYDegrees = toYDegrees;
        this.fromZDegrees = fromZDegrees;
        this.toZDegrees = toZDegrees;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Half the view's own size, e.g. a 200 x 100 view turns about (100, 50).
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        // Linear from the first angle to the second: from 0 to 90 with interpolatedTime 0.5 the X
        // angle is 45.
        camera.rotateX(fromXDegrees + (toXDegrees - fromXDegrees) * interpolatedTime);
        camera.rotateY(fromYDegrees + (toYDegrees - fromYDegrees) * interpolatedTime);
        camera.rotateZ(fromZDegrees + (toZDegrees - fromZDegrees) * interpolatedTime);
        // Writes the camera's rotation into the Transformation's own matrix, replacing what that
        // matrix held before.
        camera.getMatrix(matrix);
        camera.restore();
        // The camera turns about the origin; moving the centre there and back turns it in place.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
