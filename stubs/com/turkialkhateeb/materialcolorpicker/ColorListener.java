/*
 * Stand-in for the colour picker library com.turkialkhateeb.materialcolorpicker, which no package
 * registry here serves; written from this app's callers only.
 */
package com.turkialkhateeb.materialcolorpicker;

import android.view.View;

/** Told which colour was picked in a {@link ColorChooserDialog}. */
public interface ColorListener {
    void OnColorClick(View v, int color);
}
