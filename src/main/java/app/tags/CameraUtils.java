/*
 * Static helpers for a camera app, plus a no-op tag implementation. The typed get and put pairs
 * all read and write one private preferences file, "pref_general_mirror", and each put commits
 * synchronously. The other helpers format dates in a fixed GMT+07:00 zone, build analytics events
 * with device info attached, turn camera preview frames into rotated Bitmaps, save images, and
 * debounce clicks. The nested classes form a no-op tags chain in which a provider hands out shared
 * singletons: the serializer writes empty bytes, and every context it returns or reads back is the
 * one EmptyTagContext.
 */
package app.tags;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.ads.analytics.AdEventLogger;
import app.exception.DetailException;
import app.exception.PlainMessageException;
import app.exception.ReasonException;
import app.tags.propagation.TagContextSerializer;
import app.tags.propagation.TagContextSerializerProvider;
import app.text.MessageBuilder;
import app.util.ClickBlockTimer;
import app.util.ClickBlocker;
import app.util.ClickUnblocker;
import app.util.DialogDismissListener;
import app.util.R;
import camera.preview.CameraPreview;

import com.google.firebase.analytics.FirebaseAnalytics;

import d.b.a.c.AnalyticsTracker;
import d.b.a.c.AnalyticsEvent;

import io.opencensus.internal.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import velnetra.lib.promotemyapp.quickjob.QuickJobPromoteService;

public final class CameraUtils {
    /**
     * The dialog last shown by showAlertDialog. Each new call dismisses this one before it stores
     * and shows the next.
     */
    public static AlertDialog dialog;

    /**
     * A null context makes this a silent no-op. commit() writes synchronously, so a getIntPref
     * call that follows on the same key already sees the new value.
     */
    public static void putIntPref(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    /**
     * Returns 0 when nothing was stored or when the context is null.
     */
    public static int getThemeColorIndex(Context context) {
        return getIntPref(context, "KEY_THEME_COLOR_SELECTED_INDEX", 0);
    }

    /**
     * Same file and null handling as putIntPref, but for strings.
     */
    public static void putStringPref(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static int getMirrorFrameIndex(Context context) {
        return getIntPref(context, "KEY_MIRROR_FRAME_SELECTED_INDEX", 0);
    }

    /**
     * Purchases are kept as one string of entries, each preceded by "###", for example "###a###b".
     * The check looks for "###" + sku + "###" in the list after MessageBuilder.concat puts it
     * between two separators, so only a whole entry can match. For example, with "###ab" stored,
     * "b" is not found and is appended. A sku already present is not added twice.
     */
    public static void recordPurchasedSku(Context context, String sku) {
        String stringPref = getStringPref(context, "KEY_LIST_OF_SKU_PURCHASED", "");
        if (!MessageBuilder.concat("###", stringPref, "###").contains("###" + sku + "###")) {
            putStringPref(context, "KEY_LIST_OF_SKU_PURCHASED", stringPref + "###" + sku);
        }
    }

    /**
     * The caller chooses the fallback, which is returned when the key is missing or the context is
     * null.
     */
    public static int getSpecialColor(Context context, int defaultColor) {
        return getIntPref(context, "KEY_SPECIAL_COLOR", defaultColor);
    }

    /**
     * The zone is forced to GMT+07:00, whatever the device zone, so the same instant always gives
     * the same text. A new formatter is built on each call, so no formatter state is shared
     * between threads. A bad pattern or a null date is caught, and "" is returned.
     */
    public static String formatDateWithLocale(Date date, String pattern, Locale locale) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same file and commit behaviour as putIntPref, but for booleans.
     */
    public static void putBooleanPref(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * The quoted part of the pattern is printed literally, so the result is the date and two-digit
     * hour in GMT+07:00, followed by the text GMT+0700. It uses US digits whatever the device
     * locale.
     */
    public static String currentDateHour() {
        return formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd HH 'GMT+0700'", Locale.US);
    }

    /**
     * True for API level 20 and below. logCameraInfo returns early on these devices.
     */
    public static boolean isLegacyAndroid() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH;
    }

    /**
     * True below API 26.
     */
    public static boolean isBelowOreo() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    /**
     * A null context gives the caller's default instead of throwing.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Reads the agree flag in the rating dialog's own "android_rate_pref_file": true (the default)
     * while the dialog may still ask, false once it has been turned off. A null context returns
     * false.
     */
    public static boolean canShowRateDialog(Context context) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getBoolean("android_rate_is_agree_show_dialog", true);
    }

    /**
     * Maps an ad load error code to a Throwable. Code 0 gives a PlainMessageException, 1 a
     * DetailException and 3 a ReasonException, and each of these carries a description and
     * contextName. Code 2 gives null. Any other code gives a plain Throwable whose message holds
     * only the number.
     */
    public static Throwable interstitialError(int errorCode, String contextName) {
        if (errorCode != 0) {
            if (errorCode != 1) {
                if (errorCode != 2) {
                    if (errorCode != 3) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("InterstitialAd onAdFailedToLoad errorCode: ");
                        sb.append(errorCode);
                        return new Throwable(sb.toString());
                    }
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("InterstitialAd onAdFailedToLoad errorCode: ");
                    sb3.append(errorCode);
                    sb3.append(" - ERROR_CODE_NO_FILL");
                    sb3.append("\n");
                    sb3.append("Context: ");
                    sb3.append(contextName);
                    sb3.append("\n");
                    sb3.append("The ad request was successful, but no ad was returned due to lack of ad inventory.");
                    sb3.append("\n");
                    sb3.append("\n");
                    sb3.append("Constant Value: 3");
                    return new ReasonException(sb3.toString());
                }
                // Code 2 produces no Throwable, so callers have to handle a null result.
                return null;
            }
            StringBuilder sb5 = new StringBuilder();
            sb5.append("InterstitialAd onAdFailedToLoad errorCode: ");
            sb5.append(errorCode);
            sb5.append(" - ERROR_CODE_INVALID_REQUEST");
            sb5.append("\n");
            sb5.append("Context: ");
            sb5.append(contextName);
            sb5.append("\n");
            sb5.append("The ad request was invalid; for instance, the ad unit ID was incorrect.");
            sb5.append("\n");
            sb5.append("\n");
            sb5.append("Constant Value: 1");
            return new DetailException(sb5.toString());
        }
        StringBuilder sb7 = new StringBuilder();
        sb7.append("InterstitialAd onAdFailedToLoad errorCode: ");
        sb7.append(errorCode);
        sb7.append(" - ERROR_CODE_INTERNAL_ERROR");
        sb7.append("\n");
        sb7.append("Context: ");
        sb7.append(contextName);
        sb7.append("\n");
        sb7.append("Something happened internally; for instance, an invalid response was received from the ad server.");
        sb7.append("\n");
        sb7.append("\n");
        sb7.append("Constant Value: 0");
        return new PlainMessageException(sb7.toString());
    }

    /**
     * Prefers the network country ISO in lower case. Otherwise it uses the locale's country with a
     * marker suffix, for example "us by locale". If no locale can be read, it returns the
     * four-character text "null". Each lookup catches its own exceptions, so a failure in the
     * first still lets the locale fallback run.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (!TextUtils.isEmpty(networkCountryIso)) {
                    return networkCountryIso.toLowerCase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Locale locale;
        try {
            // From API 24 the configuration holds a LocaleList, and its first entry is used. Older
            // versions expose a single locale field.
            locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
        } catch (Exception e2) {
            e2.printStackTrace();
            locale = null;
        }
        if (locale == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(locale.getCountry().toLowerCase());
        sb.append(" by locale");
        return sb.toString();
    }

    /**
     * Builds an explicit intent for QuickJobPromoteService with the job number under
     * "EXTRA_QUICK_JOB". startService below can launch it.
     */
    public static Intent quickJobIntent(Context context, int job) {
        Intent intent = new Intent(context, QuickJobPromoteService.class);
        intent.putExtra("EXTRA_QUICK_JOB", job);
        return intent;
    }

    /**
     * All int keys share the "pref_general_mirror" file. A null context returns the default.
     */
    public static int getIntPref(Context context, String key, int defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * regex is a regular expression for replaceAll, so "." or "*" do not match literally.
     * Example: "aXbXc" with "X" gives (5 - 3) / 1 = 2. A null argument, or an empty regex (integer division
     * by zero), returns 0.
     */
    public static int countOccurrences(String text, String regex) {
        try {
            return (text.length() - text.replaceAll(regex, "").length()) / regex.length();
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Reads the "_data" column of the first row the content resolver returns for the uri.
     * getColumnIndexOrThrow throws when that column is absent. The cursor is closed on success,
     * and on failure before the Throwable is rethrown.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        String path;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return path;
    }

    /**
     * Debounces taps. It returns true while a block is active, meaning the caller should ignore
     * the tap. Otherwise it sets the block, posts a ClickUnblocker to run after 200 ms on the
     * calling thread's Looper, and returns false, so the first of a quick series of taps goes
     * through.
     */
    public static boolean handleClickBlock() {
        try {
            if (ClickBlocker.getInstance().isBlocked()) {
                return true;
            }
            ClickBlocker.getInstance().setBlocked(true);
            new Handler().postDelayed(new ClickUnblocker(), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a single dialog in the MyAlertDialog style. An error while dismissing the earlier
     * dialog is printed and ignored, so the new one still appears. An empty button text falls back
     * to R.string.ok. The positive button runs the runnable through DialogDismissListener. show()
     * has to run on the UI thread.
     */
    public static void showAlertDialog(Context context, String title, String message, String buttonText, Runnable runnable, boolean cancelable) {
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = context.getString(R.string.ok);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialog);
        builder.setCancelable(cancelable);
        builder.setMessage(message);
        // An empty title is passed on as null rather than "".
        if (TextUtils.isEmpty(title)) {
            title = null;
        }
        builder.setTitle(title);
        builder.setPositiveButton(buttonText, new DialogDismissListener(runnable));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * reports connected. It returns false only when all three are absent or disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null && mobileInfo.isConnected()) {
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Like formatDateWithLocale but with the device's default locale, so month and day names and
     * digits follow the device settings, while the zone stays GMT+07:00.
     */
    public static String formatDate(Date date, String pattern) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0700"));
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Each log helper follows the same pattern: build a named AnalyticsEvent, add attributes, let
     * AdEventLogger attach device info, then send it through AnalyticsTracker. Exceptions are
     * printed and swallowed, so logging never interrupts the caller.
     */
    public static void logDialogResume(Context context, String reason) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Show dialog resume camera");
            analyticsEvent.customAttributes.put("reason", reason);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(analyticsEvent, context);
            tracker.logEvent(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image count is stored as its decimal text, because the attributes take strings.
     */
    public static void logFrameRequest(Context context, int imageCount) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("User request new frame");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(imageCount);
            analyticsEvent.customAttributes.put("Number of image", sb.toString());
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(analyticsEvent, context);
            tracker.logEvent(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only NV21, YUY2 and NV16 preview frames are converted; other formats give null. data has to
     * match the camera's current preview size. Null strides make YuvImage assume rows with no
     * padding. Any exception, including one from the YuvImage constructor, is printed and turned
     * into null.
     */
    public static Bitmap previewToBitmap(byte[] data, Camera camera, int rotation) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            int previewFormat = parameters.getPreviewFormat();
            if (previewFormat == ImageFormat.NV21 || previewFormat == ImageFormat.YUY2 || previewFormat == ImageFormat.NV16) {
                return yuvToBitmap(new YuvImage(data, previewFormat, parameters.getPreviewSize().width, parameters.getPreviewSize().height, null), rotation, false);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The attribute reads "HxW - HxW", preview first and camera second, for example "1920x1080 -
     * 1920x1080". "Is similar" is true only when both dimensions are equal.
     */
    public static void logCameraSize(Context context, int previewHeight, int previewWidth, int cameraHeight, int cameraWidth) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("Camera Size");
            StringBuilder sb = new StringBuilder();
            sb.append(previewHeight);
            sb.append("x");
            sb.append(previewWidth);
            sb.append(" - ");
            sb.append(cameraHeight);
            sb.append("x");
            sb.append(cameraWidth);
            analyticsEvent.customAttributes.put("Camera size", sb.toString());
            analyticsEvent.customAttributes.put("Is similar", String.valueOf(previewHeight == cameraHeight && previewWidth == cameraWidth));
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(analyticsEvent, context);
            tracker.logEvent(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the intent straight to the context, for example one built by quickJobIntent. Nothing
     * here catches a failure.
     */
    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /**
     * The screenshot count is sent as decimal text and hasError as "true" or "false", next to the
     * email attribute.
     */
    public static void logFeedback(Context context, String email, int screenshotCount, boolean hasError) {
        try {
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("User feedback");
            analyticsEvent.customAttributes.put("Email", email);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(screenshotCount);
            analyticsEvent.customAttributes.put("Number of screenshot", sb.toString());
            analyticsEvent.customAttributes.put("Has error", String.valueOf(hasError));
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(analyticsEvent, context);
            tracker.logEvent(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a YUV frame by compressing the whole frame to JPEG at quality 100 in memory and
     * then decoding it. The decoded bitmap is copied through the matrix, and filter false means no
     * smoothing is applied.
     */
    public static Bitmap yuvToBitmap(YuvImage yuvImage, int rotation, boolean flipVertically) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 100, byteArrayOutputStream);
        Matrix matrix = new Matrix();
        // preScale places the vertical flip before the rotation. The frame is mirrored in its own
        // axes and then rotated by rotation degrees.
        if (flipVertically) {
            matrix.preScale(1.0f, -1.0f);
        }
        matrix.postRotate(rotation);
        byte[] jpegBytes = byteArrayOutputStream.toByteArray();
        Bitmap decoded = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
        // createBitmap turns the source through the matrix and shifts the result so all of it
        // fits. For example, a 640x480 frame with rotation 90 comes out as 480x640.
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, false);
    }

    /**
     * The event name records whether cameraPreview reports matching ratios. The preview size is
     * printed width first, and the camera size height first, which is the same order the ratios
     * use.
     */
    public static void logCameraRatio(Context context, int previewWidth, int previewHeight, int cameraHeight, int cameraWidth, String focusMode, int retryCount, CameraPreview cameraPreview) {
        try {
            // Each ratio is the second value over the first (previewHeight / previewWidth,
            // cameraWidth / cameraHeight). It is printed with five decimals under Locale.US, so the
            // separator is always a dot; for example, 1080 / 1920 gives "0.56250". A zero divisor
            // yields Infinity or NaN rather than an exception.
            String previewRatio = String.format(Locale.US, "%.5f", (float) previewHeight / previewWidth);
            String cameraRatio = String.format(Locale.US, "%.5f", (float) cameraWidth / cameraHeight);
            boolean hasMatchingRatio = cameraPreview.hasMatchingRatio();
            String eventName = hasMatchingRatio ? "Camera Info" : "Camera Info-has bug";
            AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventName);
            StringBuilder sb = new StringBuilder();
            sb.append(previewWidth);
            String separator = " x ";
            sb.append(separator);
            sb.append(previewHeight);
            analyticsEvent.customAttributes.put("Preview size", sb.toString());
            analyticsEvent.customAttributes.put("Preview ratio", previewRatio);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(cameraHeight);
            sb2.append(separator);
            sb2.append(cameraWidth);
            analyticsEvent.customAttributes.put("Camera size", sb2.toString());
            analyticsEvent.customAttributes.put("Camera ratio", cameraRatio);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(previewRatio);
            sb3.append("/");
            sb3.append(cameraRatio);
            analyticsEvent.customAttributes.put("Preview/Camera Ratios", sb3.toString());
            analyticsEvent.customAttributes.put("Ratio is same", String.valueOf(hasMatchingRatio));
            analyticsEvent.customAttributes.put("Focus mode", focusMode);
            analyticsEvent.customAttributes.put("Count Retry get camera", String.valueOf(retryCount));
            // Mismatches also get both sizes in one attribute. For example, previewWidth 1080,
            // previewHeight 1920, cameraHeight 1920 and cameraWidth 1080 give "[1080x1920]/[1920 x
            // 1080]".
            if (!hasMatchingRatio) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("[");
                sb4.append(previewWidth);
                sb4.append("x");
                sb4.append(previewHeight);
                sb4.append("]");
                sb4.append("/");
                sb4.append("[");
                sb4.append(cameraHeight);
                sb4.append(separator);
                sb4.append(cameraWidth);
                sb4.append("]");
                analyticsEvent.customAttributes.put("Preview/Camera sizes", sb4.toString());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(analyticsEvent, context);
            tracker.logEvent(analyticsEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early on API 20 and below, and when no analytics instance is given. Otherwise it
     * logs one "camera_info" event with a bundle of values and sets the same values as user
     * properties, which take strings.
     */
    public static void logCameraInfo(FirebaseAnalytics firebaseAnalytics, int screenHeight, int screenWidth, int cameraHeight, int cameraWidth, String focusMode) {
        if (isLegacyAndroid()) {
            return;
        }
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("screen_h", screenHeight);
            bundle.putInt("screen_w", screenWidth);
            bundle.putInt("camera_h", cameraHeight);
            bundle.putInt("camera_w", cameraWidth);
            // Float division, so 1920 / 1080 gives about 1.7777778, and a cameraHeight of 0 gives
            // Infinity or NaN instead of an exception.
            bundle.putFloat("camera_ratio", (float) cameraWidth / cameraHeight);
            bundle.putString("camera_focus_mode", focusMode);
            firebaseAnalytics.logEvent("camera_info", bundle);
            firebaseAnalytics.setUserProperty("screen_h", "" + screenHeight);
            firebaseAnalytics.setUserProperty("screen_w", "" + screenWidth);
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(cameraHeight);
            firebaseAnalytics.setUserProperty("camera_h", sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append("");
            sb2.append(cameraWidth);
            firebaseAnalytics.setUserProperty("camera_w", sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append((float) cameraWidth / cameraHeight);
            firebaseAnalytics.setUserProperty("camera_ratio", sb3.toString());
            firebaseAnalytics.setUserProperty("camera_focus_mode", focusMode);
        }
    }

    /**
     * A null context returns the default. The stored value can itself be null if null was put.
     */
    public static String getStringPref(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Unlike handleClickBlock, this blocks unconditionally, for the given milliseconds. It needs a
     * Looper on the calling thread.
     */
    public static void blockClick(int millis) {
        try {
            ClickBlocker.getInstance().setBlocked(true);
            new Handler().postDelayed(new ClickBlockTimer(millis), millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a named subfolder of the public Pictures directory and creates it when it does not
     * exist. Each exception is printed and then rethrown to the caller.
     */
    public static File getPhotoDirectory() throws Exception {
        try {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "Magnifier app");
            if (!file.exists()) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            return file;
        } catch (Exception e2) {
            e2.printStackTrace();
            throw e2;
        }
    }

    /**
     * The file name is "photo-" plus a GMT+07:00 timestamp plus ".jpg". The timestamp uses hyphens
     * in place of colons so the name stays valid on file systems. The stream opens with append
     * false, so two saves within the same second write to the same file and the later one replaces
     * it. The JPEG is written at quality 100.
     */
    public static File savePhoto(Bitmap bitmap) throws Exception {
        try {
            try {
                String format = formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy-MM-dd HH-mm-ss", Locale.US);
                StringBuilder sb = new StringBuilder();
                sb.append("photo-");
                sb.append(format);
                sb.append(".jpg");
                File file = new File(getPhotoDirectory(), sb.toString());
                FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return file;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e2) {
                e2.printStackTrace();
                throw e2;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            throw e3;
        }
    }

    /**
     * Always writes to the same path, cache/images/image.png, so each call replaces the last
     * image. The PNG is lossless, and the quality argument has no effect on it. An IO failure
     * returns null instead of throwing.
     */
    public static File saveTempImage(Context context, Bitmap bitmap) {
        try {
            File file = new File(context.getCacheDir(), "images");
            file.mkdirs();
            File file2 = new File(file, "/image.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file2, false);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            return file2;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * For content URIs, reads the "_display_name" column of the first row. If that gives no name,
     * or the scheme is not "content", it uses the text after the last '/' of the path. For
     * example, "/a/b/pic.jpg" gives "pic.jpg".
     */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getPath();
            int slash = name.lastIndexOf('/');
            if (slash != -1) {
                name = name.substring(slash + 1);
            }
        }
        return name;
    }

    /**
     * serialize and deserialize each reject a null argument. serialize then returns the same
     * zero-length array, and deserialize returns the empty context. A round trip therefore drops
     * every tag.
     */
    public static final class NoopSerializer extends TagContextSerializer {
        public static final TagContextSerializer INSTANCE = new NoopSerializer();
        public static final byte[] EMPTY_BYTES = new byte[0];

        @Override
        public byte[] serialize(TagContext tagContext) {
            Utils.checkNotNull(tagContext, "tags");
            return EMPTY_BYTES;
        }

        @Override
        public TagContext deserialize(byte[] bytes) {
            Utils.checkNotNull(bytes, "bytes");
            return EmptyTagContext.INSTANCE;
        }
    }

    /**
     * Hands out the shared NoopSerializer.
     */
    public static final class NoopSerializerProvider extends TagContextSerializerProvider {
        public static final TagContextSerializerProvider INSTANCE = new NoopSerializerProvider();

        @Override
        public TagContextSerializer getSerializer() {
            return NoopSerializer.INSTANCE;
        }
    }

    /**
     * Iterates over no tags. Under TagContext's rules it has hashCode 0 and equals any other
     * context that also has no tags.
     */
    public static final class EmptyTagContext extends TagContext {
        public static final TagContext INSTANCE = new EmptyTagContext();

        @Override
        public Iterator<Tag> tagIterator() {
            return Collections.<Tag>emptySet().iterator();
        }
    }

    /**
     * Relies on the inherited put, which validates its arguments and returns this same shared
     * instance.
     */
    public static final class NoopTagContextBuilder extends TagContextBuilder {
        public static final TagContextBuilder INSTANCE = new NoopTagContextBuilder();
    }

    /**
     * The default context and the empty context are the same EmptyTagContext. toBuilder checks for
     * null and then returns the shared builder, whatever the context holds.
     */
    public static final class NoopTagsComponent extends TagsComponent {
        public static final TagsComponent INSTANCE = new NoopTagsComponent();

        @Override
        public TagContext getDefaultTagContext() {
            return EmptyTagContext.INSTANCE;
        }

        @Override
        public TagContext getEmptyTagContext() {
            return EmptyTagContext.INSTANCE;
        }

        @Override
        public TagContextBuilder toBuilder(TagContext tagContext) {
            Utils.checkNotNull(tagContext, "tags");
            return NoopTagContextBuilder.INSTANCE;
        }
    }

    /**
     * The private constructor allows instances only from inside CameraUtils. Both getters return
     * the shared singletons.
     */
    public static final class NoopTagsProvider extends TagsProvider {
        private NoopTagsProvider() {
        }

        @Override
        public TagContextSerializerProvider getSerializerProvider() {
            return NoopSerializerProvider.INSTANCE;
        }

        @Override
        public TagsComponent getTagsComponent() {
            return NoopTagsComponent.INSTANCE;
        }
    }
}
