package com.welrovan.os14.widget.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.launcher.LauncherKKWidgetHostView;
import com.welrovan.os14.launcher.R;

/** The launcher's search bar widget: a tap opens the system search. */
public final class SearchWidget extends LauncherKKWidgetHostView implements View.OnClickListener {
    /** The same key as SearchWidgetKeys.dropWidgetExtra. */
    public static String dropWidgetExtra = SearchWidgetKeys.dropWidgetExtra;

    public SearchWidget(Context context) {
        super(context);
        TextView bar = new TextView(context);
        bar.setId(R.id.search_widget_bar);
        bar.setText(R.string.search_widget_hint);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundResource(R.drawable.search_widget_bg);
        bar.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        bar.setOnClickListener(this);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            try {
                getContext().startActivity(new Intent(Intent.ACTION_WEB_SEARCH).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
            }
        }
    }
}
