// Stands in for the AdMob reward library's IncentiveActivity: the reward screen, here only its layout
// (with the hidden reward_prime button that subclasses show); no rewarded ads.
package com.admob_reward;

import android.app.Activity;
import android.os.Bundle;

import com.welrovan.os14.launcher.R;

public class IncentiveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentive_activity);
    }
}
