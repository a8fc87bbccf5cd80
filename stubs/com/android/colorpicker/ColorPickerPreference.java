// Stands in for a colour picker library's ColorPickerPreference (obfuscated members a/b as called):
// a() opens a dialog of colour swatches; a pick goes to the change listener as an Integer.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerPreference extends Preference {
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFF9E9E9E, 0xFF424242, 0xFF000000, 0xFFF44336,
            0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4,
            0xFF4CAF50, 0xFF8BC34A, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548};
    private static final int COLUMNS = 5;
    private int color = Color.WHITE;
    private boolean alphaAllowed;
    private boolean hexShown;
    private AlertDialog dialog;

    public ColorPickerPreference(Context context) {
        super(context);
    }

    /** Allows translucent colours; otherwise picks are made opaque. */
    public void a(boolean allowed) {
        alphaAllowed = allowed;
    }

    /** Shows the colour's hex code in the dialog title. */
    public void b(boolean shown) {
        hexShown = shown;
    }

    /** Drops a previously opened dialog, so a() builds a fresh one. */
    public void b() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /** Sets the current colour. */
    public void a(int value) {
        color = value;
    }

    /** Opens the picker. */
    public void a() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (6 * density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        LinearLayout row = null;
        for (int i = 0; i < PALETTE.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int swatch = PALETTE[i];
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(swatch);
            shape.setStroke((int) (density * (swatch == (color | 0xFF000000) ? 4 : 1)), Color.GRAY);
            View view = new View(context);
            view.setBackground(shape);
            view.setOnClickListener(v -> pick(swatch));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(view, lp);
        }
        String title = getTitle() != null ? getTitle().toString() : "";
        if (hexShown) {
            title = (title + " " + String.format("#%08X", color)).trim();
        }
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(grid)
                .setNegativeButton(android.R.string.cancel, null).create();
        dialog.show();
    }

    private void pick(int picked) {
        if (!alphaAllowed) {
            picked |= 0xFF000000;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (callChangeListener(picked)) {
            color = picked;
        }
    }
}
