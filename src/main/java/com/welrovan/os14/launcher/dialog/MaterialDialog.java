/*
 * Builds a card-style dialog entirely in code: a vertical layout with a white rounded background
 * holds the title, the message, a content frame and a right-aligned button row. Title, message and
 * both buttons start hidden, and each setter fills its part and makes it visible, so only what the
 * caller sets takes space.
 */
package com.welrovan.os14.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card-style dialog: title, message or custom view, and up to two buttons. A button without a
 * listener just closes the dialog.
 */
public class MaterialDialog extends Dialog {
    final TextView mTitle;
    final TextView mMessage;
    final FrameLayout mContent;
    final Button mPositive;
    final Button mNegative;

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // At a density of 2.0, 20dp gives 40 pixels of padding, and the bottom edge gets half of
        // that.
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);
        mTitle = text(context, 20, Color.BLACK);
        mMessage = text(context, 15, 0xFF555555);
        mContent = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // The negative button is added first, so it sits to the left of the positive one in the
        // end-aligned row.
        mNegative = button(context, buttons);
        mPositive = button(context, buttons);
        root.addView(mTitle);
        root.addView(mMessage);
        root.addView(mContent);
        root.addView(buttons);
        setContentView(root);
        // A transparent window background lets the card's rounded corners show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts dp to pixels for the current screen, truncating the fraction; 8dp at density 1.5
     * gives 12.
     */
    static int dp(Context c, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    /**
     * The size is in sp. The view starts GONE, so a title or message that is never set leaves no
     * gap.
     */
    static TextView text(Context c, int sp, int color) {
        TextView t = new TextView(c);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(0, 0, 0, dp(c, 12));
        t.setVisibility(View.GONE);
        return t;
    }

    /**
     * Each button joins the row as it is created, so creation order fixes its position.
     */
    static Button button(Context c, LinearLayout parent) {
        Button b = new Button(c);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setTextColor(0xFF1E88E5);
        b.setVisibility(View.GONE);
        parent.addView(b);
        return b;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    /** Puts a custom view (a seek bar, a list) between the message and the buttons. */
    public void setView(View view) {
        // Clearing first means a second call replaces the custom view rather than stacking another
        // below it.
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(mPositive, getContext().getText(textId), listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(mNegative, getContext().getText(textId), listener);
    }

    void setButton(Button button, CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // A given listener replaces the default dismiss, so it must close the dialog itself if
        // that is wanted.
        button.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    /**
     * The button exists from construction but stays hidden until setPositiveButton is called.
     */
    public Button getPositiveButton() {
        return mPositive;
    }

    public Button getNegativeButton() {
        return mNegative;
    }
}
