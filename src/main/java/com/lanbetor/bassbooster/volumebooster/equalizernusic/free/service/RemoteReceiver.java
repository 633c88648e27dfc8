/*
 * Turns hardware media-button presses into the app's own broadcasts. On a key-down of play/pause,
 * next or previous, it sends the matching ServiceConfig action with an empty value; every other
 * key is ignored.
 */
package com.lanbetor.bassbooster.volumebooster.equalizernusic.free.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // A single press delivers both a down and an up event, so acting only on ACTION_DOWN
            // yields exactly one broadcast per press.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    ServiceConfig.broadcastIntent(context, ServiceConfig.ACITON_PLAY, "");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    ServiceConfig.broadcastIntent(context, ServiceConfig.ACITON_NEXT, "");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    ServiceConfig.broadcastIntent(context, ServiceConfig.ACITON_PREVIOUS, "");
                    break;
                default:
                    break;
            }
        }
    }
}
