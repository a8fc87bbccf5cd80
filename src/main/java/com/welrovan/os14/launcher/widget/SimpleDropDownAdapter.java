/*
 * Holds id/text pairs for SimpleSpinner's popup list and builds each row in code as a padded
 * TextView; recycled rows keep their styling and only get new text.
 */
package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of a SimpleSpinner's drop-down list: one line of text each. */
public class SimpleDropDownAdapter extends ArrayAdapter<SimpleDropDownAdapter.DropDownItem> {

    public static class DropDownItem {
        public final int id;
        public final CharSequence text;

        public DropDownItem(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }
    }

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        // Resource id 0 is enough because getView never inflates anything; the ArrayAdapter only
        // stores the list.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter hands out is a TextView made below.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(getContext());
            // 12 dp in pixels: at density 2.0 this is 24 px, giving 24 px vertical and 48 px
            // horizontal padding.
            int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF222222);
            tv.setTextSize(16);
        }
        tv.setText(getItem(position).text);
        return tv;
    }
}
