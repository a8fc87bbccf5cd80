package com.welrovan.os14.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of a SimpleSpinner's drop-down list: one line of text each. */
public class SimpleDropDownAdapter extends BaseAdapter {

    public static class DropDownItem {
        public final int id;
        public final CharSequence text;

        public DropDownItem(int id, CharSequence text) {
            this.id = id;
            this.text = text;
        }
    }

    private final Context mContext;
    private final List<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextColor(0xFF222222);
            tv.setTextSize(16);
        }
        tv.setText(getItem(position).text);
        return tv;
    }
}
