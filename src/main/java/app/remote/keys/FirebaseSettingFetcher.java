/*
 * Fetches remote ad settings at most once a day after a success. fetchRemoteSettings checks the
 * last success time in pref_general_mirror, then requests the "setting"/"json" entry from the
 * server through the Firebase app's component. On completion it parses the entry's "json" string
 * into SettingWrapper with Gson. A parsed settings object is installed in MyApp and its raw JSON
 * is stored under KEY_SETTING_JSON_STRING for SettingLoader to read on later starts; only then is
 * the success time written. Exceptions at every stage are printed and swallowed, so callers never
 * receive one.
 */
package app.remote.keys;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import d.d.d.p.g_2;
import d.d.d.p.l;
import d.d.d.p.r;
import com.google.gson.GsonBuilder;

import app.setting.model.AdSettings;
import app.setting.model.SettingWrapper;
import app.tags.CameraUtils;

import java.util.Map;

import velnetra.app.magnifier.app.MyApp;

public class FirebaseSettingFetcher implements RemoteKeys {

    public static void fetchRemoteSettings(final Context context) {
        try {
            // Stays 0 when context is null, which forces a fetch.
            long lastTime = 0;
            if (context != null) {
                lastTime = context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE)
                        .getLong("KEY_LAST_TIME_GET_FIREEBASE_SETTING_SUCCESS", 0);
            }
            // skip if the last successful fetch was less than a day ago
            if (lastTime > 0 && (System.currentTimeMillis() - lastTime) < 24 * 60 * 60 * 1000) {
                // The window is 86,400,000 ms: a success 23 hours ago returns here, one 25 hours
                // ago fetches again, and no stored time (0) always fetches.
                return;
            }
            FirebaseApp firebaseApp = FirebaseApp.getInstance();
            // A missing FirebaseApp throws here and the outer catch prints it, so the fetch is
            // abandoned without notice.
            if (firebaseApp == null) {
                throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
            }
            Preconditions.checkNotNull(firebaseApp, "Provided FirebaseApp must not be null.");
            l firestoreComponent = firebaseApp.a(l.class);
            Preconditions.checkNotNull(firestoreComponent, "Firestore component is not present.");

            r source = r.SERVER;

            // Returns at once; the listener runs later on completion, so fetchRemoteSettings
            // itself never reports whether the fetch worked.
            firestoreComponent.a("(default)").a("setting").a("json").a(source).addOnCompleteListener(new OnCompleteListener<g_2>() {
                @Override
                public void onComplete(Task<g_2> task) {
                    try {
                        if (task.isSuccessful()) {
                            // success
                            g_2 documentSnapshot = task.getResult();

                            Map<String, Object> data = documentSnapshot.b();
                            if (null != data) {
                                if (data.containsKey("json")) {
                                    // A non-string value throws ClassCastException, caught by the
                                    // outer handler; an empty string is skipped by the next check.
                                    String jsonSettingFromFirebase = (String) data.get("json");
                                    if (!TextUtils.isEmpty(jsonSettingFromFirebase)) {
                                        AdSettings current = null;
                                        try {
                                            // Malformed JSON throws and is caught below, and JSON
                                            // without a settings member gives null and returns.
                                            // Either way nothing is stored and no success time is
                                            // written, so the next call fetches again.
                                            current = new GsonBuilder().create().fromJson(jsonSettingFromFirebase, SettingWrapper.class).settings;
                                            if (null == current) {
                                                return;
                                            }

                                            ((MyApp) (context.getApplicationContext())).setComponent(current);
                                            // save setting json to preferences
                                            try {
                                                // Stored as the raw string so SettingLoader can
                                                // rebuild the same settings without a network call.
                                                CameraUtils.putStringPref(context.getApplicationContext(), "KEY_SETTING_JSON_STRING", jsonSettingFromFirebase);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // save app preference
                                            try {
                                                long time = System.currentTimeMillis();
                                                if (context == null) {
                                                    return;
                                                }
                                                SharedPreferences pref = context.getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                // Written last, so the day-long skip starts only
                                                // after the settings were applied.
                                                editor.putLong("KEY_LAST_TIME_GET_FIREEBASE_SETTING_SUCCESS", time);
                                                // commit writes synchronously and returns whether it
                                                // succeeded; that result is ignored here.
                                                editor.commit();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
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
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
