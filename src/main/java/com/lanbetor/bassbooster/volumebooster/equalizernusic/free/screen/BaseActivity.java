package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.screen;

import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.lanbetor.bassbooster.volumebooster.equalizernusic.free.R;

/**
 * The AppCompatActivity that the app's screens extend.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Asks the launcher to pin a home-screen shortcut that opens the app as its launcher icon
     * does, and says so in a toast.
     */
    public void addShortcutIcon() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, "shortcut_app")
                .setShortLabel(getString(R.string.app_name))
                .setIcon(IconCompat.createWithResource(this, R.mipmap.ic_music))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
        Toast.makeText(this, getString(R.string.shortcut_added), Toast.LENGTH_SHORT).show();
    }
}
