// Stands in for the charging-screen library's ChargingDialog: a message dialog with two buttons.
package com.charging.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class ChargingDialog {
    private final AlertDialog dialog;
    private View.OnClickListener positive;
    private View.OnClickListener negative;

    public ChargingDialog(Context context, CharSequence title, CharSequence message) {
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).create();
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        positive = listener;
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, w) -> click(positive, AlertDialog.BUTTON_POSITIVE));
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        negative = listener;
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, w) -> click(negative, AlertDialog.BUTTON_NEGATIVE));
    }

    private void click(View.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(dialog.getButton(which));
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
