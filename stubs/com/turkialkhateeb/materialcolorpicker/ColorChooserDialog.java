/*
 * Stand-in for the colour picker library com.turkialkhateeb.materialcolorpicker, which no package
 * registry here serves; written from this app's callers only.
 */
package com.turkialkhateeb.materialcolorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/** A dialog with a row of colour swatches: a click on one hands its colour on and closes it. */
public class ColorChooserDialog extends Dialog implements View.OnClickListener {
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private ColorListener listener;

    public ColorChooserDialog(Context context) {
        super(context);
        LinearLayout swatches = new LinearLayout(context);
        swatches.setBackgroundColor(Color.GRAY);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            swatches.addView(swatch, params);
        }
        setContentView(swatches);
    }

    public void setColorListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View swatch) {
        if (listener != null) {
            listener.OnColorClick(swatch, (Integer) swatch.getTag());
        }
        dismiss();
    }
}
