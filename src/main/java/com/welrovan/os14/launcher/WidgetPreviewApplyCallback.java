/*
 * Runs when a widget preview task finishes: it drops the task from the paged view's running tasks
 * and applies the previews unless the task was cancelled.
 */
package com.welrovan.os14.launcher;

final class WidgetPreviewApplyCallback
    implements AsyncTaskCallback
{

    final EditModePagedView pagedView;

    WidgetPreviewApplyCallback(EditModePagedView editmodepagedview)
    {
        this.pagedView = editmodepagedview;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask appscustomizeasynctask, AsyncTaskPageData asynctaskpagedata)
    {
        // Removal comes first, so cancelled tasks also leave the list.
        pagedView.mRunningTasks.remove(appscustomizeasynctask);
        if(appscustomizeasynctask.isCancelled())
        {
            return;
        } else
        {
            pagedView.applyWidgetPreviews(asynctaskpagedata);
            return;
        }
    }
}
