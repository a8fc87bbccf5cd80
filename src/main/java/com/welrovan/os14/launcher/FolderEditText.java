/*
 * Folder-name text field that shows the soft keyboard on request, hides it when focus is lost, and
 * tells its Folder to finish editing when Back arrives before the input method handles it.
 * setFolder must be called before any key reaches onKeyPreIme, and only showSoftInputFromWindow
 * stores the activity.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

public class FolderEditText extends EditText {
    private Folder mFolder;
    private Activity activity;

    public FolderEditText(Context context) {
        super(context);
    }

    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Until showSoftInputFromWindow has stored an activity, there is no window to change, so
        // losing focus does nothing extra.
        if(!focused && activity != null){
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Catching Back here, before the input method, ends the name edit even while the keyboard
        // is up; the event still goes on to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
            mFolder.doneEditingFolderName();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public final void setFolder(Folder folder) {
        mFolder = folder;
    }

    public final void showSoftInputFromWindow(Activity activity) {
        this.activity = activity;
        // Focus is enabled and requested before the keyboard is asked for, so this field is the
        // view that receives the typed input.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
