package velnetra.app.magnifier.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util.PrefsHelper;

import app.ads.analytics.AdEventLogger;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.AnalyticsEvent;

/**
 * Runs one short job per intent, chosen by the int extra "EXTRA_QUICK_JOB". IntentService handles
 * the intents one at a time on a worker thread, and stops itself once none is left.
 */
public class QuickJobService extends IntentService {

  public QuickJobService() {
    super("Smile Service");
  }

  /**
   * Builds the intent for job 102, which reports the "Flash turn on" event.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, QuickJobService.class);
    intent.putExtra("EXTRA_QUICK_JOB", 102);
    return intent;
  }

  @Override public void onHandleIntent(Intent intent) {
    if (intent == null) {
      return;
    }
    try {
      // When the extra is absent it reads as 0, and 0 or any other unknown code falls to default
      // and does nothing.
      switch (intent.getIntExtra("EXTRA_QUICK_JOB", 0)) {
        case 100:
          PrefsHelper.initFirstTimeInstall(this);
          PrefsHelper.setLastTimeLaunchApp(this, System.currentTimeMillis());
          PrefsHelper.incrementLaunchCount(this);
          AdEventLogger.logAppLaunch(this);
          break;
        case 102:
          try {
            AnalyticsEvent event = new AnalyticsEvent("Flash turn on");
            AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            analyticsTracker.logEvent(event);
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        default:
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
