// Stands in for the launcher library's LauncherUtils: nothing to set up.
package com.liblauncher.util;

public class LauncherUtils {
    public static void init() {
    }
}
