/*
 * Lists apps in a checkable RecyclerView, opens the system app details page for each checked app,
 * and shows a completion view once the last page returns. onCreateView binds the views and creates
 * the adapter, handler and progress runnable. onResume starts a LoadAppsRunnable thread on every
 * resume. UpdateHandler refreshes the count text and adapter from installedApps when it gets
 * message 1. checkedStates is keyed by index into installedApps. waitingForSettings links
 * cleanSelectedApps to onActivityResult.
 */
package com.welrovan.os14.deepclean;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battery.adapter.AppListAdapter;
import com.battery.model.AppInfo;
import com.battery.util.ColorDividerDecoration;
import com.battery.view.CirCleView;
import com.welrovan.os14.launcher.R;
import com.welrovan.sidebar.view.CleanupToolView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link Fragment} subclass.
 */
public final class DeepCleanFragment extends Fragment implements AppListAdapter.OnItemCheckedListener {

    /**
     * Only positions already present in checkedStates are updated; any other position is ignored,
     * so entries must exist before checks can be recorded.
     */
    @Override
    public final void setItemChecked(int position, boolean checked) {
        if (checkedStates.containsKey(Integer.valueOf(position)))
            checkedStates.put(Integer.valueOf(position), checked);
    }

    /**
     * Created in onCreateView with the no-argument constructor, so it runs on the main thread's
     * looper and lets other threads hand list updates to the UI.
     */
    final class UpdateHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // Drops the message once the fragment is detached, because getResources would throw
            // and the views would no longer be in use.
            if (!isAdded())
                return;

            if (msg.what == 1) {
                // An empty list shows the nothing-to-clean text. Otherwise the size is formatted
                // into the string; for example, 3 apps put 3 into the message.
                if (installedApps.size() <= 0) {

                    appsCountText.setText(getResources().getString(R.string.nothing_to_clean));

                } else {
                    appsCountText.setText(String.format(getResources().getString(R.string.number_of_apps_taking_up_memory), Integer.valueOf(installedApps.size())));
                }
                adapter.setData(installedApps);
                adapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Drives circleView with 51 steps posted back to back while progressTicks goes from 0 to 50.
     * At 51 it resets the view and the count, then waits one second before starting again. It
     * keeps reposting itself indefinitely.
     */
    final class ProgressRunnable implements Runnable {
        @Override
        public final void run() {
            if (progressTicks < 51) {
                circleView.step();
                circleView.post(progressRunnable);
                progressTicks++;
            } else {
                progressTicks = 0;
                circleView.reset();
                circleView.postDelayed(progressRunnable, 1000);
            }
        }
    }

    /**
     * Set in onCreateView. The click listeners read it directly, so it is null until the view has
     * been created.
     */
    Activity activity;


    private final int mode = 1;

    List<AppInfo> installedApps = new ArrayList<>();
    List<AppInfo> selectedApps = new ArrayList<>();
    List<AppInfo> unselectedApps = new ArrayList<>();

    /**
     * Checked flag per index into installedApps. An index with no entry counts as neither selected
     * nor unselected.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<>();

    private View contentView;
    private View completeView;
    private CleanupToolView memorySizeView;

    private TextView appsCountText;
    private RecyclerView appList;
    private Button cleanButton;
    private TextView backHomeText;


    CirCleView circleView;
    private View completeIcon;

    ProgressRunnable progressRunnable;

    int progressTicks = 0;

    private AppListAdapter adapter;

    /**
     * Set when settings pages are launched and cleared when request code 2 returns, so the
     * completion view appears at most once per clean.
     */
    boolean waitingForSettings;

    UpdateHandler updateHandler;

    /**
     * Opens the app details settings for every checked app; the last one
     * reports back with request code 2.
     */
    void cleanSelectedApps() {
        // Both lists are rebuilt on every call. An app lands in unselectedApps only when its entry
        // is explicitly false.
        selectedApps.clear();
        unselectedApps.clear();
        for (int i = 0; i < installedApps.size(); i++) {
            if (checkedStates.containsKey(i) && checkedStates.get(i).booleanValue()) {
                selectedApps.add(installedApps.get(i));
            }
        }
        for (int i = 0; i < installedApps.size(); i++) {
            if (checkedStates.containsKey(i) && !checkedStates.get(i).booleanValue()) {
                unselectedApps.add(installedApps.get(i));
            }
        }
        // With nothing checked, a toast is shown, nothing is launched, and waitingForSettings is
        // left as it was.
        if (selectedApps.size() <= 0) {
            Toast.makeText(activity, getResources().getString(R.string.choose_app_clean), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any exception during the launches, such as no activity handling the action, is only
        // printed, and waitingForSettings stays true.
        try {
            waitingForSettings = true;
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Each app gets its own details page, and only the last one is started for a result.
            // For example, with 3 apps, the first two use startActivity and the third uses request
            // code 2, so onActivityResult fires once.
            for (int i = 0; i < selectedApps.size(); i++) {
                intent.setData(Uri.fromParts("package", selectedApps.get(i).packageName, null));
                if (i == selectedApps.size() - 1) {
                    startActivityForResult(intent, 2);
                } else {
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 opens a bottom dialog styled like the one in CleanClickListener, with its buttons
        // bound to the Unable listeners with this fragment and the dialog.
        if (requestCode == 1) {
            final Dialog dialog = new Dialog(activity, R.style.mydialog);
            View contentView = View.inflate(activity, R.layout.assistance_unable_dialog, null);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = activity.getResources().getDimensionPixelOffset(R.dimen.assist_feature_dialog_height);
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);

            dialog.show();

            FrameLayout enableNow = (FrameLayout) contentView.findViewById(R.id.enable_now);
            RelativeLayout cancel = (RelativeLayout) contentView.findViewById(R.id.cancel);

            enableNow.setOnClickListener(new UnableEnableClickListener(this, dialog));
            cancel.setOnClickListener(new UnableCancelClickListener(this, dialog));

        } else if (requestCode == 2) {
            // The flag check ignores a code-2 result that comes back with no clean pending.
            if (waitingForSettings) {
                waitingForSettings = false;
                contentView.setVisibility(View.GONE);
                completeView.setVisibility(View.VISIBLE);

                // Both views start transparent, and only completeIcon is faded in here, over 800
                // ms. The listener is added after start() and still receives the end callback.
                completeIcon.setAlpha(0f);
                circleView.setAlpha(0f);

                final ObjectAnimator anim = ObjectAnimator.ofFloat(completeIcon, ViewAnimator.ALPHA, completeIcon.getAlpha(), 1f);
                anim.setDuration(800);
                anim.start();
                anim.addListener(new CompleteAnimatorListener(this));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before any listener is created, since they all read fragment.activity.
        activity = getActivity();

        View view = inflater.inflate(R.layout.fragment_deep_clean, container, false);

        contentView = view.findViewById(R.id.deep_clean_content);
        completeView = view.findViewById(R.id.complete_clean_view);
        memorySizeView = (CleanupToolView) view.findViewById(R.id.memory_size_view);
        appsCountText = (TextView) view.findViewById(R.id.tv_background_apps_number);
        appList = (RecyclerView) view.findViewById(R.id.background_app_list);
        cleanButton = (Button) view.findViewById(R.id.btn_deep_clean);
        circleView = (CirCleView) view.findViewById(R.id.circle);
        completeIcon = view.findViewById(R.id.complete_icon);
        backHomeText = (TextView) view.findViewById(R.id.back_home);

        backHomeText.setOnClickListener(new BackClickListener(this));

        progressRunnable = new ProgressRunnable();
        memorySizeView.getInfoView().setVisibility(View.GONE);
        memorySizeView.setPrimaryColor(getResources().getColor(R.color.deep_clean_primary_color));
        memorySizeView.setSecondaryColor(getResources().getColor(android.R.color.white));
        memorySizeView.setProgressDrawable(getResources().getDrawable(R.drawable.memory_info_progress));

        cleanButton.setOnClickListener(new CleanClickListener(this));

        adapter = new AppListAdapter(activity);
        adapter.init();
        adapter.setOnItemCheckedListener(this);
        appList.setLayoutManager(new LinearLayoutManager(activity));
        appList.addItemDecoration(new ColorDividerDecoration(Color.parseColor("#cccccc")));
        appList.setAdapter(adapter);

        // Created last, on the main thread, to receive the refresh messages posted later.
        updateHandler = new UpdateHandler();

        return view;
    }

    /**
     * Pending refresh messages are removed and the field is nulled, so no further updates go
     * through it after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (updateHandler != null) {
            updateHandler.removeMessages(1);
            updateHandler = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new loader thread starts on every resume, including a return from the settings pages,
        // so the app list is reloaded each time.
        new Thread(new LoadAppsRunnable(this)).start();

        // The memory view is refreshed and its progress animated again on every resume.
        memorySizeView.refresh();
        memorySizeView.animateProgress();
    }
}
