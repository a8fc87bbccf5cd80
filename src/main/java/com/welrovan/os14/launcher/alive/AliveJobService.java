package com.welrovan.os14.launcher.alive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.welrovan.os14.ad.AdTracker;

/** A job, run once the network is up, that uploads the install statistics of a new install. */
public class AliveJobService extends JobService {
    static final int JOB_ID = 1402;

    public static void startUploadService(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // reportStats sends on the HTTP pool, so the job is done once it is handed over.
        AdTracker.reportStats(getApplicationContext(), "app_ins", getPackageName());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
