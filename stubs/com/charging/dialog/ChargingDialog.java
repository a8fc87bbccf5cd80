// Stands in for the charging-screen library's ChargingDialog: a message dialog with two buttons.
package com.charging.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class ChargingDialog {
    private final AlertDialog dialog;

    public ChargingDialog(Context context, CharSequence title, CharSequence message) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, w) -> listener.onClick(dialog.getButton(w)));
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, w) -> listener.onClick(dialog.getButton(w)));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
