// Replacement of LitePal's org.litepal.LitePal: only initialize(Context), which keeps the application context.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private static Context sContext;

    private LitePal() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
