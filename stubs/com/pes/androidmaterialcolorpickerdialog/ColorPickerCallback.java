// Stand-in for the colour picker dialog library (com.pes.androidmaterialcolorpickerdialog), which is
// not served to this build. This is not the real library: only what the app calls, written from
// the app's own callers.
package com.pes.androidmaterialcolorpickerdialog;

import androidx.annotation.ColorInt;

/**
 * Receives the colour confirmed in a ColorPicker.
 */
public interface ColorPickerCallback {

    void onColorChosen(@ColorInt int color);
}
