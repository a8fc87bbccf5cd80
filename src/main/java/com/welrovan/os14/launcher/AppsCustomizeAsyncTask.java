package com.welrovan.os14.launcher;

import android.os.AsyncTask;
import android.os.Process;

/** Loads one panel page's previews off the UI thread through the page data's callbacks. */
final class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        result.postExecuteCallback.run(this, result);
    }
}
