/*
 * Gates a preference change behind prime status: prime users' changes are kept, others' are kept
 * only when showPurchaseDialog returns false.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.welrovan.os14.ad.billing.BillingGate;
import com.welrovan.os14.launcher.util.AppUtil;

final class PrimeGateChangeListener
  implements Preference.OnPreferenceChangeListener
{
  final Context context;

  PrimeGateChangeListener(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject)
  {
    LauncherSetting.GAOnPreferenceClick(paramPreference);
    if (AppUtil.isPrimeUser(this.context))
      return true;
    // The context is cast to Activity, so this listener must be built with an Activity.
    return !BillingGate.showPurchaseDialog((Activity)this.context);
  }
}
