/*
 * Builds analytics events for ads (full-screen, interstitial and banner), for app launch and
 * install, for purchases and for UI choices, and sends them through the `AnalyticsTracker`
 * singleton. Errors are forwarded to `ErrorReporter`. Each event gets the same device attributes:
 * `addDeviceInfo` adds them to plain events, and `addDeviceInfoToBundle` adds them to purchase
 * events. Shared state is the static `adClickLocked` flag, which gates both click loggers, and two
 * counters stored through `PrefsHelper`. Each open or click method increments one of those
 * counters, and the lucky-package and stupid-ads reports only read them. Most methods catch every
 * `Exception` and print it, so a logging failure never reaches the caller.
 */
package app.ads.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.PurchaseEvent;
import d.b.a.c.AnalyticsEvent;
import d.b.a.c.AnalyticsBundle;
import d.b.a.c.ItemPurchaseEvent;

import d.b.a.ErrorReporter;

import app.tags.CameraUtils;

import app.util.PrefsHelper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Every member is static, and the class holds no instance state beyond the shared click flag.
 */
public class AdEventLogger {

    // Set while a click is being logged; cleared two seconds later so repeated clicks are ignored.
    public static boolean adClickLocked;


    /**
     * Returns a lowercase country code, taken first from the mobile network and otherwise from the
     * configured locale. For example, a network ISO of "vn" gives "vn", while a locale fallback
     * gives "vn by locale".
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

            // A null or empty network ISO, or any exception, falls through to the locale lookup.
            if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getNetworkCountryIso()))
                return telephonyManager.getNetworkCountryIso().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Locale locale = null;

        try {
            // From API 24 the first entry of the locale list is used, and older releases read the
            // single deprecated locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                //noinspection deprecation
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing locale yields the literal text "null". A locale with an empty country yields
        // just " by locale".
        return locale == null ? "null" : locale.getCountry().toLowerCase() + " by locale";
    }

    /**
     * Chooses the event name from substrings of `packageName`. "ActFunnyResultFast" is tested
     * first, so a name that also contains "Video" still gets Smart or Stupid; for example,
     * `canReadLog` false gives "Loaded Full Ads-Stupid". A null `packageName` throws inside the
     * try, and nothing is logged.
     */
    public static void logFullAdLoaded(Context context, String packageName, boolean canReadLog) {
        try {
            String eventName;
            if (packageName.contains("ActFunnyResultFast")) {
                eventName = canReadLog ? "Loaded Full Ads-Smart" : "Loaded Full Ads-Stupid";
            } else if (packageName.contains("Video")) {
                eventName = "Loaded Full Ads-Video";
            } else {
                eventName = "Loaded Full Ads-All";
            }

            AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
            analyticsEvent.customAttributes.put("Context", "" + packageName);
            analyticsEvent.customAttributes.put("Can read log", "" + canReadLog);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAppLaunch(Context context) {

        try {
            int launchCount = PrefsHelper.getLaunchCount(context);
            // The extra "First Launch" event is sent only when the stored launch count is exactly
            // 1, and it goes out before "Launch App".
            if (launchCount == 1) {
                logFirstLaunch(context);
            }
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Launch App");
            analyticsEvent.customAttributes.put("Has Network", "" + CameraUtils.isNetworkConnected(context));
            // The installer lookup can return null, and the string concatenation turns that into
            // the text "null".
            analyticsEvent.customAttributes.put("InstallerPackageName", "" + context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            addCountProperty(analyticsEvent, launchCount, "Count time");
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a purchase priced in USD with an item count of 1. `priceMicros` is multiplied by
     * `PurchaseEvent.MICROS_FACTOR`, and `longValue()` truncates the product to a long.
     * `PurchaseEvent` is passed to the bundle variant of the device-info helper, because
     * `addDeviceInfo` accepts only `AnalyticsEvent`.
     */
    public static void logPurchase(Context baseContext, long priceMicros, boolean hasPurchasedBefore) {
        try {
            PurchaseEvent purchaseEvent = new PurchaseEvent();
            BigDecimal totalPrice = BigDecimal.valueOf(priceMicros);
            if (!purchaseEvent.validator.isNull(totalPrice, "totalPrice")) {
                purchaseEvent.predefinedAttributes.put("totalPrice", Long.valueOf(PurchaseEvent.MICROS_FACTOR.multiply(totalPrice).longValue()));
            }
            // The currency is fixed to USD, whatever currency the price was charged in.
            Currency currency = Currency.getInstance("USD");
            if (!purchaseEvent.validator.isNull(currency, "currency")) {
                purchaseEvent.predefinedAttributes.put("currency", currency.getCurrencyCode());
            }
            purchaseEvent.customAttributes.put("hasPurchasedBefore", "" + hasPurchasedBefore);
            purchaseEvent.predefinedAttributes.put("itemCount", Integer.valueOf(1));
            addDeviceInfoToBundle(purchaseEvent, baseContext);
            AnalyticsTracker.getInstance().logPurchase(purchaseEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same price and currency handling as `logPurchase`, plus item name, type, id and the success
     * flag.
     */
    public static void logItemPurchase(Context baseContext, long priceMicros, String itemId, String itemName, String itemType, boolean success, boolean hasPurchasedBefore) {
        try {
            ItemPurchaseEvent itemPurchaseEvent = new ItemPurchaseEvent();
            BigDecimal itemPrice = BigDecimal.valueOf(priceMicros);
            if (!itemPurchaseEvent.validator.isNull(itemPrice, "itemPrice")) {
                itemPurchaseEvent.predefinedAttributes.put("itemPrice", Long.valueOf(ItemPurchaseEvent.MICROS_FACTOR.multiply(itemPrice).longValue()));
            }
            Currency currency = Currency.getInstance("USD");
            if (!itemPurchaseEvent.validator.isNull(currency, "currency")) {
                itemPurchaseEvent.predefinedAttributes.put("currency", currency.getCurrencyCode());
            }
            itemPurchaseEvent.predefinedAttributes.put("itemName", itemName);
            itemPurchaseEvent.predefinedAttributes.put("itemType", itemType);
            // Drops the first seven characters of `itemId`, so "1234567xyz" becomes "xyz". An id
            // shorter than seven characters, or a null id, throws inside the try, and the whole
            // event is skipped.
            itemPurchaseEvent.predefinedAttributes.put("itemId", itemId.substring(7));
            itemPurchaseEvent.customAttributes.put("hasPurchasedBefore", "" + hasPurchasedBefore);
            itemPurchaseEvent.predefinedAttributes.put("success", Boolean.toString(success));
            addDeviceInfoToBundle(itemPurchaseEvent, baseContext);
            AnalyticsTracker.getInstance().logItemPurchase(itemPurchaseEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAppInstalled(Context context, String packageName) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("App new installed");
            analyticsEvent.customAttributes.put("App package", packageName);
            // The quoted 'GMT+0700' in the pattern is appended as literal text; it does not
            // convert the time to that zone.
            analyticsEvent.customAttributes.put("Time", CameraUtils.formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd HH 'GMT+0700'", Locale.US));
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInterstitialLoaded(Context context, String packageName) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Interstitial ad loaded-admob");
            analyticsEvent.customAttributes.put("Context", "" + packageName);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logException(Throwable throwable) {
        try {
            ErrorReporter.logException(throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the message in a new `Exception`, so the reported stack trace starts in this method.
     */
    public static void logErrorMessage(String message) {
        try {
            ErrorReporter.logException(new Exception(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInterstitialLoadFailed(Context context, String packageName, int errCode) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Interstitial ad loaded fail-admob");
            analyticsEvent.customAttributes.put("Context", "" + packageName);
            analyticsEvent.customAttributes.put("Err Code", "" + errCode);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInterstitialOpened(Context context, String packageName) {
        try {
            // Increments the stored open counter before logging, so the first open reports 1.
            // `logFullAdOpened` increments the same key.
            int count = PrefsHelper.getInt2(context, "KEY_COUNT_OPENED_FULL_ADS", 0) + 1;
            PrefsHelper.putInt(context, "KEY_COUNT_OPENED_FULL_ADS", count);

            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Interstitial ad opened-admob");
            addCountProperty(analyticsEvent, count, "Count");
            analyticsEvent.customAttributes.put("Context", "" + packageName);

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInterstitialClicked(Context context, String packageName) {
        try {
            // The flag is shared with `logFullAdClicked`, so a click logged by either method
            // silences both for the next two seconds.
            if (adClickLocked) {
                return;
            }
            adClickLocked = true;
            // `new Handler()` binds to the calling thread's `Looper`, and the reset runs on that
            // thread after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adClickLocked = false;
                }
            }, 2 * 1000);

            int count = PrefsHelper.getInt2(context, "KEY_COUNT_CLICKED_FULL_ADS", 0) + 1;
            PrefsHelper.putInt(context, "KEY_COUNT_CLICKED_FULL_ADS", count);
            // Keeps the in-memory copy in `PrefsHelper` in step with the stored click count.
            PrefsHelper.clickedFullAdsCount = count;

            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Interstitial ad clicked-admob");
            addCountProperty(analyticsEvent, count, "Count");
            analyticsEvent.customAttributes.put("Context", "" + packageName);

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports the click and show totals without changing them, each bucketed by
     * `addCountProperty`. `randomishNumber` is bucketed the same way.
     */
    public static void logLuckyPackage(Context context, String packageName, String packageNameLauncher, int timeCostMinute, int randomishNumber) {
        try {
            int clickedCount = PrefsHelper.getClickedFullAdsCount(context);
            int openedCount = PrefsHelper.getInt2(context, "KEY_COUNT_OPENED_FULL_ADS", 0);


            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Lucky pkg-Smart");
            analyticsEvent.customAttributes.put("lucky package", packageName);
            analyticsEvent.customAttributes.put("launcher package", packageNameLauncher);
            analyticsEvent.customAttributes.put("minutes from start", timeCostMinute + "");

            addCountProperty(analyticsEvent, clickedCount, "Count clicked");

            addCountProperty(analyticsEvent, openedCount, "Count showed");

            addCountProperty(analyticsEvent, randomishNumber, "Real number pkg");

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like `logLuckyPackage`, reads the counters without incrementing them, and adds the day value
     * computed by `PrefsHelper`.
     */
    public static void logStupidAds(Context context, int funnyDayCount) {
        try {
            int clickedCount = PrefsHelper.getClickedFullAdsCount(context);
            int openedCount = PrefsHelper.getInt2(context, "KEY_COUNT_OPENED_FULL_ADS", 0);


            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Stupid ads");

            addCountProperty(analyticsEvent, clickedCount, "Count clicked");

            addCountProperty(analyticsEvent, openedCount, "Count showed");

            analyticsEvent.customAttributes.put("Funny day", PrefsHelper.getFunnyDayForAndroid6(context, funnyDayCount) + "");

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same lock and the same click counter key as `logInterstitialClicked`, so clicks
     * from both paths add into one total. Calls made while the lock is set return before the
     * counter changes.
     */
    public static void logFullAdClicked(Context context, String packageName, boolean canReadLog) {
        try {
            if (adClickLocked) {
                return;
            }
            adClickLocked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adClickLocked = false;
                }
            }, 2 * 1000);

            boolean isCanResult = packageName.contains("ActFunnyResultFast");

            int count = PrefsHelper.getInt2(context, "KEY_COUNT_CLICKED_FULL_ADS", 0) + 1;
            PrefsHelper.putInt(context, "KEY_COUNT_CLICKED_FULL_ADS", count);
            PrefsHelper.clickedFullAdsCount = count;

            String eventName;
            if (isCanResult) {
                eventName = canReadLog ? "Clicked Full Ads-Smart" : "Clicked Full Ads-Stupid";
            } else if (packageName.contains("Video")) {
                eventName = "Clicked Full Ads-Video";
            } else {
                eventName = "Clicked Full Ads-All";
            }

            AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
            addCountProperty(analyticsEvent, count, "Count");
            analyticsEvent.customAttributes.put("Context", "" + packageName);
            analyticsEvent.customAttributes.put("Can read log", "" + canReadLog);

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the raw count plus coarse buckets so events can be grouped. For example, 237 gives
     * "237", then "230+" under the " +" key and "200+" under the " ++" key. Counts below 10,
     * including negative ones, get only the raw value. Returns the same event so calls can be
     * chained; a null event throws here uncaught.
     */
    public static AnalyticsEvent addCountProperty(AnalyticsEvent analyticsEvent, int count, String actionName) {
        analyticsEvent.customAttributes.put(actionName, "" + count);
        if (count >= 10) {
            analyticsEvent.customAttributes.put(actionName + " +", (count / 10) * 10 + "+");
        }
        if (count >= 100) {
            analyticsEvent.customAttributes.put(actionName + " ++", (count / 100) * 100 + "+");
        }
        return analyticsEvent;
    }

    /**
     * Has no lock, so every open is counted. It shares the stored counter with
     * `logInterstitialOpened`.
     */
    public static void logFullAdOpened(Context context, String packageName, boolean canReadLog) {
        try {
            boolean isCanResult = packageName.contains("ActFunnyResultFast");

            int count = PrefsHelper.getInt2(context, "KEY_COUNT_OPENED_FULL_ADS", 0) + 1;
            PrefsHelper.putInt(context, "KEY_COUNT_OPENED_FULL_ADS", count);

            String eventName;
            if (isCanResult) {
                eventName = canReadLog ? "Opened Full Ads-Smart" : "Opened Full Ads-Stupid";
            } else if (packageName.contains("Video")) {
                eventName = "Opened Full Ads-Video";
            } else {
                eventName = "Opened Full Ads-All";
            }

            AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
            addCountProperty(analyticsEvent, count, "Count");
            analyticsEvent.customAttributes.put("Context", "" + packageName);
            analyticsEvent.customAttributes.put("Can read log", "" + canReadLog);

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logColorSelected(Context context, int position) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Selected color");
            analyticsEvent.customAttributes.put("Color position", "" + position);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logThemeColor(Context context, int color) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Selected theme color");
            // The colour is reported as #AARRGGBB, e.g. -49023 gives "#FFFF4081".
            analyticsEvent.customAttributes.put("Color", String.format("#%08X", color));
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining-video count is bucketed only for non-Donated selections.
     */
    public static void logFrameSelected(Context context, int position, int remainVideo, boolean isPro) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(isPro ? "Selected frame-Donated" : "Selected frame");
            analyticsEvent.customAttributes.put("Frame position", "" + position);
            if (!isPro) {
                addCountProperty(analyticsEvent, remainVideo, "Watched remaining");
            }
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerHideClicked(Context context, String adKey, String contextName, boolean isHide) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Banner-Hide ad button clicked");
            analyticsEvent.customAttributes.put("Context", "" + contextName);
            analyticsEvent.customAttributes.put("source", "" + adKey);
            analyticsEvent.customAttributes.put("isHide", "" + isHide);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerClicked(Context context, String adKey, String contextName, String size) {
        try {
            // "inmobi" is tested before "facebook", and both matches are case-sensitive.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(adKey.contains("inmobi") ? "Banner-Clicked ads-InMobi" : adKey.contains("facebook") ? "Banner ad clicked-facebook" : "Banner-Clicked ads");
            analyticsEvent.customAttributes.put("Context", "" + contextName);
            analyticsEvent.customAttributes.put("source", "" + adKey);
            analyticsEvent.customAttributes.put("size", "" + size);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerInfo(Context context, String adKey, String contextName, String size, int countTime) {
        try {

            // The context name is lowercased before matching, so "MainMenu" also selects the menu
            // event.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(contextName.toLowerCase().contains("menu") ? "Banner ad info-in menu" : "Banner ad info");
            analyticsEvent.customAttributes.put("Context", "" + contextName);
            analyticsEvent.customAttributes.put("source", "" + adKey);
            analyticsEvent.customAttributes.put("size", "" + size);
            analyticsEvent.customAttributes.put("Count time load ad", "" + countTime);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerLoadFailed(Context context, String adKey, String contextName, int errCode) {
        try {
            // Error code 2 gets its own event name, and every other code shares the generic name.
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(errCode == 2 ? "Banner-Load fail network" : "Banner-Load fail");
            analyticsEvent.customAttributes.put("Context", "" + contextName);
            analyticsEvent.customAttributes.put("source", "" + adKey);
            analyticsEvent.customAttributes.put("errorCode", "" + errCode);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerLoaded(Context context, String adKey, String contextName, int countTime) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(adKey.contains("inmobi") ? "Banner-Loaded-InMobi" : adKey.contains("facebook") ? "Banner ad loaded-facebook" : "Banner-Loaded");
            analyticsEvent.customAttributes.put("Context", "" + contextName);

            analyticsEvent.customAttributes.put("source", "" + adKey);
            // Buckets the time since `OnResume()`: steps are 5 wide below 30, then 10 wide up to
            // 80. For example, 37 gives "30-40", 80 gives ">80" and any negative value gives "Auto
            // Reload".
            String value = countTime < 0 ? "Auto Reload"
                    : (countTime >= 0 && countTime < 5) ? "0-5"
                    : (countTime >= 5 && countTime < 10) ? "5-10"
                    : (countTime >= 10 && countTime < 15) ? "10-15"
                    : (countTime >= 15 && countTime < 20) ? "15-20"
                    : (countTime >= 20 && countTime < 25) ? "20-25"
                    : (countTime >= 25 && countTime < 30) ? "25-30"
                    : (countTime >= 30 && countTime < 40) ? "30-40"
                    : (countTime >= 40 && countTime < 50) ? "40-50"
                    : (countTime >= 50 && countTime < 60) ? "50-60"
                    : (countTime >= 60 && countTime < 70) ? "60-70"
                    : (countTime >= 70 && countTime < 80) ? "70-80"
                    : (countTime >= 80) ? ">80" : String.valueOf(countTime);
            analyticsEvent.customAttributes.put("Time from OnResume()", value);

            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logBannerDisplayed(Context context, String adKey, String contextName) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(adKey.contains("inmobi") ? "Banner-Displayed-InMobi" : adKey.contains("facebook") ? "Banner ad displayed-facebook" : "Banner-Displayed");
            analyticsEvent.customAttributes.put("Context", "" + contextName);
            analyticsEvent.customAttributes.put("source", "" + adKey);
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logFirstLaunch(Context context) {

        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("First Launch");
            analyticsEvent.customAttributes.put("InstallerPackageName", "" + context.getPackageManager().getInstallerPackageName(context.getPackageName()));
            AnalyticsTracker.getInstance().logEvent(addDeviceInfo(analyticsEvent, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the version as "versionCode - versionName", plus the install month and year, API level,
     * major Android version, country, language and a date. If any step throws, the remaining
     * attributes are skipped but the event is still returned.
     */
    public static AnalyticsEvent addDeviceInfo(AnalyticsEvent analyticsEvent, Context context) {
        try {
            analyticsEvent.customAttributes.put("Current version", "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + " - " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            analyticsEvent.customAttributes.put("Install month", "" + PrefsHelper.getFirstInstallMonth(context));
            analyticsEvent.customAttributes.put("Install year", "" + PrefsHelper.getFirstInstallYear(context));
            analyticsEvent.customAttributes.put("Api", "" + android.os.Build.VERSION.SDK_INT);
            analyticsEvent.customAttributes.put("Android Version number", "" + getAndroidVersionNumber(Build.VERSION.SDK_INT));
            analyticsEvent.customAttributes.put("Locale", getCountryCode(context));
            analyticsEvent.customAttributes.put("Language code", Locale.getDefault().getLanguage());
            analyticsEvent.customAttributes.put("Date", CameraUtils.formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd 'GMT+0700'", Locale.US));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analyticsEvent;
    }

    /**
     * Adds the same attributes as `addDeviceInfo`, but for `AnalyticsBundle` purchase events. Keys
     * changed in one method should be changed in the other.
     */
    public static AnalyticsBundle addDeviceInfoToBundle(AnalyticsBundle analyticsEvent, Context context) {
        try {
            analyticsEvent.customAttributes.put("Current version", "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + " - " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            analyticsEvent.customAttributes.put("Install month", "" + PrefsHelper.getFirstInstallMonth(context));
            analyticsEvent.customAttributes.put("Install year", "" + PrefsHelper.getFirstInstallYear(context));
            analyticsEvent.customAttributes.put("Api", "" + Build.VERSION.SDK_INT);
            analyticsEvent.customAttributes.put("Android Version number", "" + getAndroidVersionNumber(Build.VERSION.SDK_INT));
            analyticsEvent.customAttributes.put("Locale", getCountryCode(context));
            analyticsEvent.customAttributes.put("Language code", Locale.getDefault().getLanguage());
            analyticsEvent.customAttributes.put("Date", CameraUtils.formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd 'GMT+0700'", Locale.US));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analyticsEvent;
    }

    /**
     * Maps an API level to its major Android version, for example 23 to 6, 29 to 10 and 30 to 11.
     * Any level outside 14–30, including 31 and above, returns 3.
     */
    public static int getAndroidVersionNumber(int versionApi) {
        if (versionApi >= 14 && versionApi <= 20) {
            return 4;
        }
        if (versionApi >= 21 && versionApi <= 22) {
            return 5;
        }
        if (versionApi >= 23 && versionApi <= 23) {
            return 6;
        }
        if (versionApi >= 24 && versionApi <= 25) {
            return 7;
        }
        if (versionApi >= 26 && versionApi <= 27) {
            return 8;
        }
        if (versionApi >= 28 && versionApi < 29) {
            return 9;
        }
        if (versionApi >= 29 && versionApi < 30) {
            return 10;
        }
        if (versionApi == 30) {
            return 11;
        }

        return 3;
    }
}
