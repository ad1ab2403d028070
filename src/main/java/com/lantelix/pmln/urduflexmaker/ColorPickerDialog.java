/*
 * Builds one AmbilWarnaDialog in the constructor around the given start colour, and show opens
 * that same dialog.
 */
package com.lantelix.pmln.urduflexmaker;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker on AmbilWarnaDialog. OK hands the chosen colour to the listener; cancel calls
 * nothing.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    private AmbilWarnaDialog dialog;

    /**
     * The listener is held by the anonymous callback and only called from onOk, so it must not be
     * null by the time the user presses OK.
     */
    public ColorPickerDialog(Context context, int initialColor, final OnColorPickedListener listener) {
        dialog = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                listener.onColorPicked(color);
            }
        });
    }

    /**
     * Shows the dialog made in the constructor; no new dialog is built per call.
     */
    public void show() {
        dialog.show();
    }
}
