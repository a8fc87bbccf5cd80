// Stands in for the search library's SearchHost: the application hands the search screen its app list.
package com.example.search;

import com.example.search.model.AppEntry;

import java.util.ArrayList;

public interface SearchHost {
    ArrayList<AppEntry> getAllApps();
}
