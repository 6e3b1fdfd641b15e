package app.remote.keys;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.app.MyApp;
import velnetra.app.magnifier.view.activity.ActMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirebaseSettingFetcherTest {
    private static final String LAST = "KEY_LAST_TIME_GET_FIREEBASE_SETTING_SUCCESS";
    private static final String ON = "{\"settings\":{\"userRequestMirrorFrame\":true}}";
    private static final String OFF = "{\"settings\":{\"userRequestMirrorFrame\":false}}";

    @Rule
    public TemporaryFolder store = new TemporaryFolder();

    @After
    public void clearStore() {
        System.clearProperty("firestore.dir");
    }

    private File document(String json) throws Exception {
        System.setProperty("firestore.dir", store.getRoot().getPath());
        File file = new File(store.getRoot(), "setting/json.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String setting(String json) {
        return "{\"json\":" + (json == null ? "null" : "\"" + json.replace("\"", "\\\"") + "\"") + "}";
    }

    private static SharedPreferences prefs() {
        return Launcher.app().getSharedPreferences("pref_general_mirror", Context.MODE_PRIVATE);
    }

    private static boolean requestFrame() {
        return ((MyApp) Launcher.app()).getComponent().userRequestMirrorFrame;
    }

    private static void fetch() {
        FirebaseSettingFetcher.fetchRemoteSettings(Launcher.app());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainStartAppliesRemoteSettingsBesideAnonymousSignIn() throws Exception {
        document(setting(ON));
        ActMain main = Launcher.startMain(true).get();
        assertSame(((MyApp) Launcher.app()).getComponent(), main.adConfig);
        assertTrue(main.adConfig.userRequestMirrorFrame);
        assertEquals(ON, prefs().getString("KEY_SETTING_JSON_STRING", null));
        assertTrue(prefs().getLong(LAST, 0) > 0);
        assertFalse(ShadowLog.getLogsForTag("FirebaseAuth").isEmpty());
    }

    @Test
    public void fetchRunsOncePerDayAndKeepsSettingsOnMissingOrBadDocument() throws Exception {
        File doc = document(setting(ON));
        fetch();
        long first = prefs().getLong(LAST, 0);
        assertTrue(requestFrame());

        document(setting(OFF));
        fetch();
        assertTrue(requestFrame());
        prefs().edit().putLong(LAST, first - 24 * 60 * 60 * 1000L - 1).commit();
        fetch();
        assertFalse(requestFrame());

        for (String bad : new String[]{null, setting("{not json"), setting("{}"), setting("")}) {
            prefs().edit().putLong(LAST, 0).commit();
            if (bad == null) {
                doc.delete();
            } else {
                document(bad);
            }
            fetch();
            assertFalse(requestFrame());
            assertEquals(OFF, prefs().getString("KEY_SETTING_JSON_STRING", null));
            assertEquals(0, prefs().getLong(LAST, 0));
        }
    }
}
