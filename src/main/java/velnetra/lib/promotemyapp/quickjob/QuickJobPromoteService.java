/*
 * A background IntentService that dispatches on the integer extra EXTRA_QUICK_JOB. Code 103 loads
 * an interstitial ad, 100 passes the ad id and splash class name to
 * ServiceHelper.startFunnyFunction, and 101 handles a package change broadcast. Any other code
 * does nothing. Work runs on the IntentService worker thread, except the ad load, which is posted
 * to the main looper. Package events become analytics events with device info attached through
 * AdEventLogger, and every failure is printed rather than rethrown.
 */
package velnetra.lib.promotemyapp.quickjob;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdManager;
import app.service.AdConfig;
import app.service.ServiceHelper;
import app.ads.analytics.AdEventLogger;
import app.packages.PackageUtils;
import app.util.PrefsHelper;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.AnalyticsEvent;

import app.tags.CameraUtils;

import java.util.Calendar;
import java.util.Locale;

public class QuickJobPromoteService extends IntentService {

    /**
     * The string passed to super names the worker thread that runs onHandleIntent.
     */
    public QuickJobPromoteService() {
        super("Smile Service");
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // -1 is the default when the extra is absent, and it matches none of the branches.
            final int code = intent.getIntExtra("EXTRA_QUICK_JOB", -1);
            if (code == 103) {
                loadAndShowAds(this, intent);
            } else if (code == 100) {
                try {
                    ServiceHelper.startFunnyFunction(this, intent.getStringExtra("EXTRA_ADS_ID"),
                            intent.getStringExtra("EXTRA_SPLASH_CLASS_NAME"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code == 101) {
                handlePackageEvent(this, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh AdConfig and asks ServiceHelper.canStartService whether to go on. Only when
     * it returns true is the interstitial load posted and AdEventLogger.logStupidAds called with
     * 4. The ad id is null if the extra is missing.
     */
    public static void loadAndShowAds(Context context, Intent intent) {
        final String adsId = intent.getStringExtra("EXTRA_ADS_ID");
        try {
            final AdConfig adConfig = new AdConfig();
            boolean timedOut = ServiceHelper.canStartService(context, adConfig);

            if (timedOut) {
                try {
                    // Posted to the main looper because this runs on the worker thread. The
                    // application context outlives the service, which IntentService stops once its
                    // queue is empty.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdManager.loadInterstitial(context.getApplicationContext(), adsId, true, adConfig, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Logged as soon as the load is posted, not after the load finishes.
                    AdEventLogger.logStupidAds(context, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The package name comes from the package: data URI. MY_PACKAGE_REPLACED carries none and
     * names this app; other events without data get an empty name, which the checks below skip.
     * A null action throws on equals, and the outer catch swallows it.
     */
    public static void handlePackageEvent(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String packageName;
            if (intent.getData() != null) {
                packageName = intent.getData().getEncodedSchemeSpecificPart();
            } else {
                packageName = Intent.ACTION_MY_PACKAGE_REPLACED.equals(action) ? context.getPackageName() : "";
            }

            // Computed once for all branches. In the update branch it gates only the analytics
            // event, not the timestamp step.
            boolean ignored = PackageUtils.isIgnoredPackage(packageName);
            // Both replacement actions share one path: an "App updated" event with the formatted
            // current time and the package, and then, if the package is this app, a stored update
            // time.
            if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) || action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                if (PackageUtils.shouldHandleUpdate(packageName)) {
                    if(!ignored) {
                        try {
                            AnalyticsEvent event = new AnalyticsEvent("App updated");
                            String currentDate = CameraUtils.formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd HH 'GMT+0700'", Locale.US);
                            event.customAttributes.put("Time update", currentDate);
                            event.customAttributes.put("App package", packageName);

                            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            AdEventLogger.addDeviceInfo(event, context);
                            tracker.logEvent(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs even for ignored packages. The same millisecond value goes to the
                    // static PrefsHelper.lastClickFullAds and to the KEY_LAST_TIME_UPDATE_APP
                    // preference.
                    if (context.getPackageName().equals(packageName)) {
                        PrefsHelper.lastClickFullAds = System.currentTimeMillis();
                        PrefsHelper.putLong(context, "KEY_LAST_TIME_UPDATE_APP", PrefsHelper.lastClickFullAds);
                    }
                }
            } else if (action.equals(Intent.ACTION_INSTALL_PACKAGE) || action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                // Only a fresh install, not a replacement of an existing package
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // An install is recorded only when shouldTrackPackage approves the package and
                    // it is not ignored.
                    if (PackageUtils.shouldTrackPackage(context, packageName)) {
                        if(!ignored) {
                            AdEventLogger.logAppInstalled(context, packageName);
                        }

                    }
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {

                // EXTRA_REPLACING is true when the removal is part of an update. Those events are
                // skipped, so only real uninstalls send an "App removed" event.
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    if (PackageUtils.shouldTrackPackage(context, packageName)) {
                         if(!ignored) {
                             try {
                                 AnalyticsEvent event = new AnalyticsEvent("App removed");
                                 event.customAttributes.put("App package", packageName);

                                 AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                                 AdEventLogger.addDeviceInfo(event, context);
                                 tracker.logEvent(event);
                             } catch (Exception e) {
                                 e.printStackTrace();
                             }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
