/*
 * Rebuilds ad settings from the JSON that FirebaseSettingFetcher saved under
 * KEY_SETTING_JSON_STRING. It falls back to a fresh AdSettings with its built-in defaults when
 * nothing is saved, the JSON is malformed, or it has no settings member.
 */
package app.setting.load;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import app.setting.SettingContract;
import app.setting.model.AdSettings;
import app.setting.model.SettingWrapper;
import app.tags.CameraUtils;

public class SettingLoader implements SettingContract {

    public static long startTime;

    public static void logElapsed(String logName) {
        String elapsedMessage = logName + " time: " + (System.currentTimeMillis() - startTime);
    }

    public static AdSettings loadSettings(Context context) {
        try {
            String settingJson = CameraUtils.getStringPref(context, "KEY_SETTING_JSON_STRING", null);
            if (!TextUtils.isEmpty(settingJson)) {
                // Gson returns null for the text "null", so the next line throws and the catch
                // yields defaults.
                SettingWrapper wrapper = new GsonBuilder().create().fromJson(settingJson, SettingWrapper.class);
                if (wrapper.settings != null) {
                    return wrapper.settings;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AdSettings();
    }
}
