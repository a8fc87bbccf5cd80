/*
 * Handles OK on the super folder intro dialog by recording that the intro was seen, then closing
 * the dialog.
 */
package com.welrovan.os14.launcher;

import android.view.View;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.liblauncher.prefs.PrefHelper;

final class SuperFolderIntroOkListener
    implements android.view.View.OnClickListener
{

    final EditModePagedView pagedView;
    final MaterialDialog dialog;

    SuperFolderIntroOkListener(EditModePagedView editmodepagedview, MaterialDialog materialdialog)
    {
        pagedView = editmodepagedview;
        dialog = materialdialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Writes true under KEY_EVER_INTRO_SUPER_FOLDER in the launcher's default preference file
        // before the dialog is dismissed.
        PrefHelper.getInstance(pagedView.mLauncher).putBoolean(PrefHelper.getDefaultPrefName(pagedView.mLauncher), "KEY_EVER_INTRO_SUPER_FOLDER", true);
        dialog.dismiss();
    }
}
