package com.welrovan.os14.launcher;

/** One step (background or post-execute) of a widget preview page load. */
interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
