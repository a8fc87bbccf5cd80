/*
 * Wraps an existing click listener behind prime status: the wrapped listener runs for prime users,
 * or for others when showPurchaseDialog returns false; otherwise the click returns false.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.util.AppUtil;

final class PrimeGateClickListener
  implements Preference.OnPreferenceClickListener
{
  final Context context;
  /**
   * May be null, in which case only the gate and logging run; its return value is ignored.
   */
  final Preference.OnPreferenceClickListener oldListener;

  PrimeGateClickListener(Context paramContext, Preference.OnPreferenceClickListener paramOnPreferenceClickListener)
  {
    this.context = paramContext;
    this.oldListener = paramOnPreferenceClickListener;
  }

  @Override
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    if (AppUtil.isPrimeUser(this.context))
    {
      if (this.oldListener != null)
        this.oldListener.onPreferenceClick(paramPreference);
      return true;
    }
    if (!BillingGate.showPurchaseDialog((Activity)this.context))
    {
      if (this.oldListener != null)
        this.oldListener.onPreferenceClick(paramPreference);
      return true;
    }
    // Reached only for a non-prime user when showPurchaseDialog returns true.
    return false;
  }
}
