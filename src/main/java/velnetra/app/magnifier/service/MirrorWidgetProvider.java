/*
 * Home-screen widget whose icon opens the splash screen. onUpdate gives every widget instance a
 * click that sends a broadcast back to this provider with the action "ACTION_CLICK". onReceive
 * starts ActSplash for that action and logs a "Home widget-Clicked" analytics event with device
 * info. Other broadcasts are left to the superclass.
 */
package velnetra.app.magnifier.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.ads.analytics.AdEventLogger;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.AnalyticsEvent;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.activity.ActSplash;

public class MirrorWidgetProvider extends AppWidgetProvider {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The superclass turns standard widget broadcasts into callbacks such as onUpdate.
    super.onReceive(context, intent);
    try {
      String action = intent.getAction();
      if ("ACTION_CLICK".equals(action)) {
        Intent i = new Intent(context, ActSplash.class);
        // Starting an activity from a receiver context needs NEW_TASK, since there is no calling
        // activity task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // Logging has its own try, so an analytics failure comes after the activity has already
        // been started.
        try {
          AnalyticsEvent event = new AnalyticsEvent("Home widget-Clicked");
          AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
          AdEventLogger.addDeviceInfo(event, context);
          analyticsTracker.logEvent(event);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    // Each widget id gets its own try, so a failure for one id does not skip the rest.
    for (int appWidgetId : appWidgetIds) {
      try {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_widget);
        Intent intent = new Intent(context, MirrorWidgetProvider.class);
        intent.setAction("ACTION_CLICK");
        remoteViews.setOnClickPendingIntent(R.id.widgetIcon,
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
