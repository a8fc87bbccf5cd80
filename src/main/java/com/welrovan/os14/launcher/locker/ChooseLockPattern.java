package com.welrovan.os14.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * Records the desktop lock pattern: the user enters it twice (the dots as digits 1-9, at least
 * four). Request 1102 and 1108 (iOS model) turn the desktop lock on with the new pattern; 1107
 * only changes the pattern. The result is RESULT_OK once the pattern is saved.
 */
public class ChooseLockPattern extends Activity {
    public static final String EXTRA_REQUEST_CODE = "request_code";
    public static final int REQUEST_LOCK = 1102;
    public static final int REQUEST_CHANGE = 1107;

    TextView mHint;
    EditText mInput;
    String mFirst;
    int mRequestCode;

    public static void startChooseLockActivity(Context context, int requestCode) {
        // Its callers are settings screens: the result updates their lock switch.
        ((Activity) context).startActivityForResult(
                new Intent(context, ChooseLockPattern.class).putExtra(EXTRA_REQUEST_CODE, requestCode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, REQUEST_LOCK);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mHint = new TextView(this);
        mHint.setText(R.string.h5_lock_draw_pattern);
        mInput = new EditText(this);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        Button next = new Button(this);
        next.setId(android.R.id.button1);
        next.setText(R.string.h5_lock_continue);
        next.setOnClickListener(v -> onPatternEntered(mInput.getText().toString()));
        root.addView(mHint);
        root.addView(mInput);
        root.addView(next);
        setContentView(root);
        setTitle(R.string.h5_lock_title);
    }

    /** First entry: kept and asked again. Second entry: saved when both match. */
    void onPatternEntered(String pattern) {
        mInput.setText("");
        if (!pattern.matches("[1-9]{4,9}")) {
            mHint.setText(R.string.h5_lock_too_short);
        } else if (mFirst == null) {
            mFirst = pattern;
            mHint.setText(R.string.h5_lock_confirm);
        } else if (!mFirst.equals(pattern)) {
            mFirst = null;
            mHint.setText(R.string.h5_lock_mismatch);
        } else {
            SettingData.setLockPattern(this, pattern);
            if (mRequestCode != REQUEST_CHANGE) {
                SettingData.setDesktopLockDesktop(this, true);
                SettingData.setDesktopUnLockDesktop(this, false);
            }
            setResult(RESULT_OK);
            finish();
        }
    }
}
