/*
 * Forwards a received broadcast, such as a package event. Below Android O, when
 * CameraUtils.isBelowOreo is true, it starts a service intent with job code 101 that carries the
 * broadcast's action. In every other case it passes the intent to
 * QuickJobPromoteService.handlePackageEvent. Every branch catches its exceptions, so onReceive
 * never throws.
 */
package velnetra.app.magnifier.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.tags.CameraUtils;

import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;

public class OnUpgradeReceiver extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        try {
          if (CameraUtils.isBelowOreo()) {
            try {
              Intent qjIntent = CameraUtils.quickJobIntent(context, 101);
              // FILL_IN_ACTION lets the broadcast's action replace any action already set, so the
              // service sees which event fired.
              qjIntent.fillIn(intent, Intent.FILL_IN_ACTION);
              CameraUtils.startService(context, qjIntent);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            QuickJobPromoteService.handlePackageEvent(context, intent);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        try {
          // On API 26 and later the event is handled here directly, and no service is started.
          QuickJobPromoteService.handlePackageEvent(context, intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
