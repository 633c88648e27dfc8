/*
 * Stand-in for the app's glue to an ad network, which is not part of this source: it shows no ad
 * on the main screen.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.adsspace;

import android.app.Activity;

public class ScpMasterAd {
    public static void showAdsStartApp(Activity activity) {
    }
}
