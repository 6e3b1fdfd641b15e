package app.packages;

import android.content.Context;
import android.text.TextUtils;

/**
 * Filters for the package broadcasts that QuickJobPromoteService reports.
 */
public class PackageUtils {

    /**
     * Packages whose events are not reported: a missing name and the system's own packages.
     */
    public static boolean isIgnoredPackage(String packageName) {
        return TextUtils.isEmpty(packageName)
                || packageName.equals("android")
                || packageName.startsWith("com.android.")
                || packageName.startsWith("com.google.android.");
    }

    /**
     * An update is handled only when it names a package.
     */
    public static boolean shouldHandleUpdate(String packageName) {
        return !TextUtils.isEmpty(packageName);
    }

    /**
     * Installs and removals are tracked for other apps only, never for this app itself.
     */
    public static boolean shouldTrackPackage(Context context, String packageName) {
        return !TextUtils.isEmpty(packageName) && !packageName.equals(context.getPackageName());
    }
}
