package com.welrovan.os14.launcher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

final class GameBoostFolderTask extends AsyncTask
{

    final EditModePagedView pagedView;
    final ProgressDialog progress;

    GameBoostFolderTask(EditModePagedView editmodepagedview, ProgressDialog progressdialog)
    {
        pagedView = editmodepagedview;
        progress = progressdialog;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        LauncherProvider launcherprovider = LauncherAppState.getLauncherProvider();
        ArrayList arraylist = new ArrayList();
        if(launcherprovider != null)
        {
            for(AppInfo appinfo : pagedView.mApps)
            {
                if(appinfo.componentName != null)
                    appinfo.componentName.getPackageName();
            }
        }
        return arraylist;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        ArrayList arraylist = (ArrayList)obj;
        progress.dismiss();
        pagedView.mLauncher.addGameBoostFolder(arraylist);
    }
}
