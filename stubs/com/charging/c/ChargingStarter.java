// Stands in for the charging-screen library's starter (obfuscated package com.charging.c): nothing to start here.
package com.charging.c;

import android.content.Context;

public class ChargingStarter {
    public static void start(Context context) {
    }
}
