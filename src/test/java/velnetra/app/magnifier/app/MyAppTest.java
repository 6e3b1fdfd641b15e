/*
 * Checks the application's start-up. The first log lines under the Fabric and MobileAds tags show
 * which kits were set up, and the settings object from getComponent is filled from the stored JSON
 * each time onCreate runs. New JSON followed by another onCreate updates that same instance, which
 * a screen's appConfig also holds. Malformed or incomplete JSON puts its fields back to their
 * defaults rather than keeping the previous values.
 */
package velnetra.app.magnifier.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.setting.model.AdSettings;
import app.tags.CameraUtils;
import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.view.activity.ActMirrorFrames;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @Test
    public void processStartSetsUpKitsAndLoadsStoredSettingsIntoItsOneInstance() {
        MyApp app = (MyApp) Launcher.app();
        assertTrue(ShadowLog.getLogsForTag("Fabric").get(0).msg.contains("d.b.a.a_2"));
        assertTrue(ShadowLog.getLogsForTag("MobileAds").get(0).msg.startsWith("initialize ca-app-pub-"));
        AdSettings one = app.getComponent();
        assertFalse(one.userRequestMirrorFrame);
        assertTrue(one.interstitialBeforeExit);

        CameraUtils.putStringPref(app, "KEY_SETTING_JSON_STRING",
                "{\"settings\":{\"userRequestMirrorFrame\":true,\"interstitialBeforeExit\":false}}");
        app.onCreate();
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class).setup().get();
        // The screen is handed the very instance the app owns, so later reloads reach it too.
        assertSame(one, frames.appConfig);
        assertTrue(one.userRequestMirrorFrame);
        assertFalse(one.interstitialBeforeExit);

        for (String bad : new String[]{"{\"settings\":{\"userFeedback\":", "{}"}) {
            // Set to a non-default value first, so the assertions below show that a reset happened
            // rather than a leftover value.
            one.userRequestMirrorFrame = true;
            CameraUtils.putStringPref(app, "KEY_SETTING_JSON_STRING", bad);
            app.onCreate();
            assertSame(one, app.getComponent());
            assertFalse(one.userRequestMirrorFrame);
            assertTrue(one.interstitialBeforeExit);
        }
    }
}
