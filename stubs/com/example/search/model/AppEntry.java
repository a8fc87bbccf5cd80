// Stands in for the search library's AppEntry: one searchable app.
package com.example.search.model;

import android.content.ComponentName;

public class AppEntry {
    public CharSequence title;
    public ComponentName componentName;

    public AppEntry(CharSequence title, ComponentName componentName) {
        this.title = title;
        this.componentName = componentName;
    }
}
