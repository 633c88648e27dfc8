/*
 * Stand-in for the app's glue to an ad network, which is not part of this source: it shows no ad
 * when the app starts.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adsspace;

import android.app.Activity;

public class PreScmTeam {
    public static void startApp(Activity activity) {
    }
}
