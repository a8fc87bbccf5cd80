// Stands in for the AdMob reward library's AdRewardHolder: only the on/off switch.
package com.admob_reward;

public class AdRewardHolder {
    public static final class Controller {
        static boolean enabled = true;

        public static void setEnabled(boolean value) {
            enabled = value;
        }
    }
}
