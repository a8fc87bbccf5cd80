package com.welrovan.os14.widget.search;

/** Extra names of the search widget's create broadcast ("action_create_search_widget_view"). */
public final class SearchWidgetKeys {
    /** Boolean extra: the widget was dropped on a cell (true) or added at the first free one. */
    public static String dropWidgetExtra = "search_is_drop_widget";

    private SearchWidgetKeys() {
    }
}
