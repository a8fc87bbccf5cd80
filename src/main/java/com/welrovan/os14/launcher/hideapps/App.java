package com.welrovan.os14.launcher.hideapps;

/**
 * One hidden app, as stored in the hidden-apps JSON list (read and written with Gson).
 */
public class App {
    public String packageName;
    public String className;
    public String title;

    public App() {
    }

    public App(String packageName, String className, String title) {
        this.packageName = packageName;
        this.className = className;
        this.title = title;
    }
}
