/*
 * Checks the donate screen together with d_2, whose recordPurchaseForTest marks a SKU as bought. A
 * tile for an unbought SKU fails and nothing is stored. A recorded SKU is reported as a success,
 * added to KEY_LIST_OF_SKU_PURCHASED with "###" before each SKU, and sets the no-ads flag. Once
 * the main screen gets the donate screen's result, the purchase also hides its banner. On
 * connecting, the screen reads back what was bought. A tile whose first SKU is owned selects its
 * second SKU, and the dinner tile stops being clickable. The recorded purchases and
 * CameraUtils.dialog are static, so the After method empties them between tests.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.tags.CameraUtils;

import d.a.a.a.d_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActDonateTest {
    /** The billing stand-in and the app's last dialog outlive a test: forget them. */
    @After
    public void forgetRecordedPurchases() throws Exception {
        CameraUtils.dialog = null;
        Field recorded = d_2.class.getDeclaredField("recordedPurchases");
        // get(null) reads the static field, and clear empties that list in place, so the same list
        // object stays in use.
        recorded.setAccessible(true);
        ((List<?>) recorded.get(null)).clear();
    }

    private static String reported(String event) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            // The trailing space stops an event from matching a longer name that starts with it.
            // The last match wins, so the newest report is returned.
            if (item.msg.startsWith("logEvent " + event + " ")) {
                found = item.msg;
            }
        }
        // Null when no such event was logged, which the assertNotNull checks rely on.
        return found;
    }

    private static String dialogMessage() {
        // Reads the message view of the dialog the app last showed; throws NullPointerException if
        // none was shown.
        return ((TextView) CameraUtils.dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static boolean paid() {
        return Launcher.app().getSharedPreferences("pref_general", Context.MODE_PRIVATE)
                .getBoolean("KEY_IS_PURCHASED_NO_ADS", false);
    }

    private static String keptSkus() {
        return CameraUtils.getStringPref(Launcher.app(), "KEY_LIST_OF_SKU_PURCHASED", "");
    }

    /** The donate screen once billing has connected and answered what was bought. */
    private static ActDonate connected(Intent intent) {
        ActDonate donate = Robolectric.buildActivity(ActDonate.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return donate;
    }

    @Test
    public void unpaidTileFailsAndRecordsNothingThenCancelCloses() {
        ActMain main = Launcher.startMain(true).get();
        Intent intent = ActSettingsTest.open(main, R.id.nav_donate);
        ActDonate donate = connected(intent);
        ActSettingsTest.tap(donate.findViewById(R.id.donatItemPizza));
        // The trailing comma pins the sku attribute to its whole value.
        assertTrue(reported("Select Donate").contains("sku=_7,"));
        assertTrue(dialogMessage().startsWith("Error: Error purchasing: "));
        assertNotNull(reported("Donate fail"));
        assertFalse(paid());
        // The empty default comes back, so no SKU was kept.
        assertEquals("", keptSkus());

        assertEquals("fonts/DejaVuSans.ttf", ActSettingsTest.font(donate.findViewById(R.id.btnCancel)));
        ActSettingsTest.tap(donate.findViewById(R.id.btnCancel));
        assertTrue(donate.isFinishing());
        ActSettingsTest.returnResult(main, intent, donate);
        // The banner check follows returnResult because the main screen acts on the donate
        // screen's result.
        assertEquals(View.VISIBLE, main.mLayoutAdBannerAdmobRoot.getVisibility());
    }

    @Test
    public void recordedPurchaseIsKeptThankedAndRemovesMainBanner() {
        ActMain main = Launcher.startMain(true).get();
        Intent intent = ActSettingsTest.open(main, R.id.nav_donate);
        ActDonate donate = connected(intent);
        // Recorded after the screen connected, so the purchase made on tap is the one that finds
        // it.
        d_2.recordPurchaseForTest("cho_tao_2_coffee");
        ActSettingsTest.tap(donate.findViewById(R.id.donatItemCoffee));
        assertTrue(reported("Donate success").contains("sku=_2_coffee,"));
        assertTrue(paid());
        // Each kept SKU is prefixed with "###", so one purchase gives "###cho_tao_2_coffee".
        assertEquals("###cho_tao_2_coffee", keptSkus());
        assertEquals(donate.getString(R.string.msg_thanks_after_donated), dialogMessage());

        // The dialog's positive button is what closes the screen after a purchase.
        CameraUtils.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(donate.isFinishing());
        ActSettingsTest.returnResult(main, intent, donate);
        assertEquals(View.GONE, main.mLayoutAdBannerAdmobRoot.getVisibility());
    }

    @Test
    public void boughtSkusAreReadAndTilesChooseTheSecondSku() {
        // Recorded before the screen is built, so its connection reads them back, in this order.
        d_2.recordPurchaseForTest("cho_tao_4");
        d_2.recordPurchaseForTest("cho_tao_10_2nd");
        ActDonate donate = connected(new Intent(Launcher.app(), ActDonate.class));
        assertEquals("###cho_tao_4###cho_tao_10_2nd", keptSkus());
        assertTrue(paid());
        assertFalse(donate.findViewById(R.id.donatItemDinner).isClickable());

        ActSettingsTest.tap(donate.findViewById(R.id.donatItemToast));
        // cho_tao_4 is owned, so the toast tile selects its second SKU.
        assertEquals("cho_tao_4_2nd", donate.selectedSku);
        ActSettingsTest.tap(donate.findViewById(R.id.donatItemCoffee));
        // Nothing is owned for coffee, so its first SKU is chosen; with no record for it, the
        // purchase fails.
        assertEquals("cho_tao_2_coffee", donate.selectedSku);
        assertTrue(dialogMessage().startsWith("Error: Error purchasing: "));
    }
}
