/*
 * Shows three switches in one row that mirror and change the system Wi-Fi state, Bluetooth state
 * and ringer mode. refresh reads the system state into the switches at construction and whenever
 * the window becomes visible. onClick writes a switch's new state back to the matching service.
 */
package com.welrovan.os14.launcher;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

/** The Switches widget (8089): Wi-Fi, Bluetooth and the ringer (on sounds, off vibrates), each showing its state. */
public class SwitchWidgetView extends LauncherKKWidgetHostView implements View.OnClickListener {
    final WifiManager mWifiManager;
    final AudioManager mAudioManager;
    /**
     * This is null on devices without Bluetooth, and the Bluetooth switch is then disabled and
     * shown as off.
     */
    final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    final Switch mWifi, mBluetooth, mSound;

    public SwitchWidgetView(Context context) {
        super(context);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LinearLayout row = new LinearLayout(context);
        mWifi = add(row, R.string.switch_wifi);
        mBluetooth = add(row, R.string.switch_bluetooth);
        mSound = add(row, R.string.switch_sound);
        mBluetooth.setEnabled(mAdapter != null);
        addView(row);
        refresh();
    }

    Switch add(LinearLayout row, int label) {
        Switch s = new Switch(getContext());
        s.setText(label);
        s.setOnClickListener(this);
        // Zero width with weight 1 splits the row into three equal columns.
        row.addView(s, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return s;
    }

    void refresh() {
        mWifi.setChecked(mWifiManager.isWifiEnabled());
        mBluetooth.setChecked(mAdapter != null && mAdapter.isEnabled());
        mSound.setChecked(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        // The Switch has already toggled before its click listener runs, so this is the state the
        // user asked for.
        boolean on = ((Switch) v).isChecked();
        if (v == mWifi) {
            mWifiManager.setWifiEnabled(on);
        } else if (v == mSound) {
            mAudioManager.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        } else if (on) {
            mAdapter.enable();
        } else {
            mAdapter.disable();
        }
    }

    /** Changes made elsewhere show when the home screen comes back. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) refresh();
    }
}
