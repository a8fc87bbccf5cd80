/*
 * Loads widget previews for a task after waiting sleepMs milliseconds, and frees the page data
 * when the task has been cancelled.
 */
package com.welrovan.os14.launcher;

final class WidgetPreviewLoadCallback
    implements AsyncTaskCallback
{

    final EditModePagedView pagedView;
    final int sleepMs;

    WidgetPreviewLoadCallback(EditModePagedView editmodepagedview, int i)
    {
        pagedView = editmodepagedview;
        sleepMs = i;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask appscustomizeasynctask, AsyncTaskPageData asynctaskpagedata)
    {
        try {
            try {
	            // Any exception from the sleep, such as an interruption, is ignored, and loading
	            // goes ahead.
	            Thread.sleep(sleepMs);
            } catch(Exception ex) {
            }
	        pagedView.loadWidgetPreviews(appscustomizeasynctask, asynctaskpagedata);
        } finally {
        	if (appscustomizeasynctask.isCancelled()) {
	            asynctaskpagedata.cleanup(true);
	        }
        }

    }
}
