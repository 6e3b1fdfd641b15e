package app.ads.analytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

import app.tags.CameraUtils;
import app.util.PrefsHelper;
import velnetra.app.magnifier.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static velnetra.app.magnifier.service.QuickJobServiceTest.prefs;
import static velnetra.app.magnifier.service.QuickJobServiceTest.reports;

@RunWith(RobolectricTestRunner.class)
public class AdEventLoggerTest {
    @After
    public void forgetCachedInstallTime() {
        PrefsHelper.firstTimeInstall = -1L;
    }

    @Test
    public void launchReportCarriesLaunchCountAndDeviceInfo() {
        // 2020-03-31 23:30 UTC is already April 2020 in the reports' GMT+07:00.
        prefs().edit().putLong("KEY_FIRST_TIME_INSTALL_APP", 1585697400000L)
                .putInt("KEY_COUNT_LAUNCH_APP", 136).commit();
        PrefsHelper.firstTimeInstall = -1L;
        Launcher.launch();
        String launch = reports().get(0);
        String today = CameraUtils.formatDateWithLocale(Calendar.getInstance().getTime(), "yyyy/MM/dd", Locale.US);
        for (String attribute : new String[]{"Launch App {", "Count time=137, Count time +=130+, Count time ++=100+, ",
                "Current version=1 - 2020.03.25, Install month=2020/04 GMT+0700, Install year=2020 GMT+0700, Api=35, ",
                "Android Version number=", "Locale=", "Language code=", "Date=" + today + " GMT+0700}"}) {
            assertTrue(attribute, launch.contains(attribute));
        }

        int[][] versions = {{21, 5}, {23, 6}, {25, 7}, {27, 8}, {28, 9}, {29, 10}, {30, 11}};
        for (int[] v : versions) {
            assertEquals(v[1], AdEventLogger.getAndroidVersionNumber(v[0]));
        }
    }
}
