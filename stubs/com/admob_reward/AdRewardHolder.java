// Stands in for the AdMob reward library's AdRewardHolder: only the on/off switch, which does nothing
// without rewarded ads.
package com.admob_reward;

public class AdRewardHolder {
    public static final class Controller {
        public static void setEnabled(boolean value) {
        }
    }
}
