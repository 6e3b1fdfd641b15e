/*
 * Robolectric tests of the main screen's drawer: opening it by button and Menu key, the screen or
 * link each item starts, the badges cleared by returned results, the theme colour chosen in the
 * picker dialog or the colours screen, and the banner's load and collapse. Every test begins with
 * start, which launches ActMain and idles past its first click block. pick and tap also wait 400
 * ms before acting, so the app's click block has always run out. Child screens are built from the
 * exact intent main started, and returnResult hands their result back with receiveResult.
 * ClickBlocker.blocked is a static flag, so it is cleared after each test to keep one test's block
 * out of the next.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import app.util.ClickBlocker;
import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer and its items' results, the theme colour, the banner. */
@RunWith(RobolectricTestRunner.class)
public class ActMainMenuTest {
    @After
    public void unblockClicks() {
        ClickBlocker.blocked = false;
    }

    /**
     * Advances the paused main looper's clock by ms milliseconds and runs every task that falls
     * due in that time; the 400 ms and 1000 ms waits below rely on this.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The main screen once the click block of its first resume has passed. */
    static ActMain start(boolean grantCamera) {
        ActMain main = Launcher.startMain(grantCamera).get();
        idle(400);
        return main;
    }

    /** Draws the window as the device does each frame, which runs slides and animations. */
    static void frames(Activity activity) {
        // A 1x1 bitmap is enough because only the draw pass matters and the pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 25 frames 25 ms apart cover 625 ms, which the drawer tests need for the drawer to settle
        // open or shut.
        for (int i = 0; i < 25; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            idle(25);
        }
    }

    /**
     * Joins every message logged under the tag "Answers", one per line, so a test can look for an
     * event's text with contains.
     */
    static String answers() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /**
     * Depth-first: children are searched before the view itself, so the deepest first match wins;
     * a view that is not a group is tested directly, and null comes back when nothing in the tree
     * has the type.
     */
    static <T> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** The user taps a drawer item; returns what it started. */
    static IntentForResult pick(ActMain main, int item) {
        // Waits out the click block before the item is triggered; the 100 ms after lets any
        // handling posted with a delay run before the started activity is read.
        idle(400);
        // performIdentifierAction goes through the menu's item-selected handling, as a tap on the
        // item would.
        main.mNavigationView.getMenu().performIdentifierAction(item, 0);
        idle(100);
        // Removes the intent from the shadow's queue, so each pick sees only what its own item
        // started, or null if it started nothing.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    static void tap(RecyclerView list, int position) {
        idle(400);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be a visible row; the click goes to the row's layoutRoot view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutRoot).performClick();
    }

    /** Hands the finished screen's result back to the main screen, as the system does. */
    static void returnResult(ActMain main, IntentForResult started, Activity screen) {
        // The screen must already have finished; its result code and intent are then delivered to
        // main with main's original intent, as onActivityResult would get them.
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    static void assertStarted(Class<?> screen, int requestCode, IntentForResult started) {
        // Checks both the started class and the request code that main will later receive with the
        // result.
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    static String viewed(IntentForResult started) {
        // Checks the intent is a plain view intent and returns its data as text for comparing with
        // the expected link.
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        return started.intent.getDataString();
    }

    @Test
    public void drawerOpensAndEachItemDoesItsPart() throws Exception {
        ActMain main = start(true);
        // Both the menu button and the Menu key open the drawer; frames lets the slide finish
        // before isDrawerOpen is read.
        main.mBtnMenu.performClick();
        frames(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // Picking an item also closes the drawer, which the next frames call lets finish.
        assertStarted(ActDonate.class, 1101, pick(main, R.id.nav_donate));
        frames(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(main);
        assertTrue(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));

        IntentForResult feedback = pick(main, R.id.nav_feedback);
        assertStarted(ActFeedBack.class, 105, feedback);
        // Sizes are passed as text, width x height with the ratio height/width: 640 / 480 gives
        // 1.3333334 and 470 / 353 gives 1.3314447.
        assertEquals("480 x 640 (1.3333334)", feedback.intent.getStringExtra("EXTRA_CAMERA_SIZE"));
        assertEquals("353 x 470 (1.3314447)", feedback.intent.getStringExtra("EXTRA_PREVIEW_SIZE"));
        assertStarted(ActMirrorFrames.class, 104, pick(main, R.id.nav_mirror_frame));
        // -1 is the request code recorded for a start that asks for no result.
        assertStarted(ActSettings.class, -1, pick(main, R.id.nav_settings_how_to_use));
        // With no app for the page installed, the item opens the web link itself.
        assertEquals("https://www.facebook.com/ExamplePage", viewed(pick(main, R.id.nav_facebook_page)));
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        packages.installPackage(facebook);
        // With that package installed, the same item wraps the web link in that app's own scheme.
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage", viewed(pick(main, R.id.nav_facebook_page)));
        assertEquals("market://search?q=pub:Example Developer", viewed(pick(main, R.id.nav_more_app)));
        assertEquals("market://details?id=com.example.magnifier", viewed(pick(main, R.id.nav_review_this_app)));
        // Opening the review link also stores in the rating preferences that the rating dialog is
        // not to show again and that the app counts as rated.
        assertFalse(main.getSharedPreferences("android_rate_pref_file", 0).getBoolean("android_rate_is_agree_show_dialog", true));
        assertTrue(main.getSharedPreferences("android_rate_pref_file", 0).getBoolean("android_rate_is_rated", false));
        // Sharing starts a chooser; the text to share is inside the chooser's target intent under
        // EXTRA_INTENT.
        Intent share = pick(main, R.id.nav_share_this_app).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this magnifier app: velnetra.app.magnifier", share.getStringExtra(Intent.EXTRA_TEXT));

        // a device with a browser and no store app: the web fallbacks
        ComponentName browser = new ComponentName("web", "web.Browser");
        // A browser activity is registered for https view intents with the default category.
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // From here a start that no activity can handle throws, as on a device, so the market:
        // links fail and both items fall back to the store's https pages.
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals("https://play.google.com/store/search?q=pub:Example Developer&c=apps", viewed(pick(main, R.id.nav_more_app)));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.magnifier", viewed(pick(main, R.id.nav_review_this_app)));

        // the Menu key opens no drawer over a captured frame
        frames(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // The camera button captures a frame; with a captured frame shown, the Menu key must leave
        // the drawer shut.
        main.mBtnCamera.performClick();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        frames(main);
        assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void framesAndFeedbackResultsClearTheirBadges() {
        ActMain main = start(true);
        // Each drawer item's action view is an ImageView holding its badge; a null drawable means
        // the badge has been cleared.
        ImageView frameBadge = (ImageView) main.mNavigationView.getMenu().findItem(R.id.nav_mirror_frame).getActionView();
        ImageView feedbackBadge = (ImageView) main.mNavigationView.getMenu().findItem(R.id.nav_feedback).getActionView();
        assertNotNull(frameBadge.getDrawable());
        IntentForResult started = pick(main, R.id.nav_mirror_frame);
        // The frames screen is built from the intent main started, so its result answers that
        // request.
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class, started.intent).setup().get();
        // Position 2 is the third frame, which is why mirror_frame_3 is expected on the main
        // screen.
        tap(frames.mRcFrames, 2);
        returnResult(main, started, frames);
        // The frame on screen is a layer drawable whose layer 1 is the chosen frame picture.
        LayerDrawable shown = (LayerDrawable) main.mImgMagnifierFrame.getDrawable();
        assertEquals(R.drawable.mirror_frame_3, shadowOf(shown.getDrawable(1)).getCreatedFromResId());
        assertNull(frameBadge.getDrawable());
        // The menu button's drawable loses a layer with each cleared badge: 3 after the frame
        // badge goes, 2 after the feedback one.
        assertEquals(3, ((LayerDrawable) main.mBtnMenu.getDrawable()).getNumberOfLayers());

        assertNotNull(feedbackBadge.getDrawable());
        // Even a cancelled feedback result with no intent clears the feedback badge.
        shadowOf(main).receiveResult(pick(main, R.id.nav_feedback).intent, Activity.RESULT_CANCELED, null);
        assertNull(feedbackBadge.getDrawable());
        assertEquals(2, ((LayerDrawable) main.mBtnMenu.getDrawable()).getNumberOfLayers());
    }

    /**
     * The drawer's text colour for the checked state, which follows the theme colour; 0 comes back
     * if the colour list has nothing for that state.
     */
    static int drawerItemColor(ActMain main) {
        return main.mNavigationView.getItemTextColor().getColorForState(new int[]{android.R.attr.state_checked}, 0);
    }

    /** From the picker showing, "More colours" opens ActColors, where the user taps a colour. */
    static void chooseInColorsScreen(ActMain main, int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling without moving the clock runs what the neutral button's click posted, so
        // ActColors has been started before it is read.
        idle(0);
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertStarted(ActColors.class, 103, started);
        ActColors colors = Robolectric.buildActivity(ActColors.class, started.intent).setup().get();
        // The tapped position indexes the list_theme_color array, so callers compare against that
        // entry.
        tap(colors.mRcColors, position);
        returnResult(main, started, colors);
    }

    @Test
    public void themeColourFromThePickerAndTheColoursScreen() {
        ActMain main = start(true);
        // The picker dialog is already showing after start, so chooseInColorsScreen can click its
        // neutral button directly.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        chooseInColorsScreen(main, 2);
        String[] list = main.getResources().getStringArray(R.array.list_theme_color);
        // Position 2 chosen in ActColors must give the third array entry as the drawer's checked
        // colour.
        assertEquals(Color.parseColor(list[2]), drawerItemColor(main));

        pick(main, R.id.nav_colors);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        d.c.a.c_2 wheel = find(picker.getWindow().getDecorView(), d.c.a.c_2.class);
        d.c.a.k.c_2.Dot dot = wheel.dots().get(3);
        // Only an up event is sent, at dot 3's x and y; the test then expects that dot's colour to
        // be the one saved.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dot.x, dot.y, 0));
        // The positive button applies the choice: the colour itself is stored under
        // KEY_SPECIAL_COLOR in pref_general_mirror and logged.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(dot.color, main.getSharedPreferences("pref_general_mirror", 0).getInt("KEY_SPECIAL_COLOR", 0));
        assertEquals(dot.color, drawerItemColor(main));
        // %08X writes the colour as eight upper-case hex digits including alpha, the form the log
        // line uses.
        assertTrue(answers().contains(String.format("Selected theme color {Color=#%08X", dot.color)));

        // a colour chosen in ActColors replaces the picked one
        pick(main, R.id.nav_colors);
        chooseInColorsScreen(main, 4);
        assertEquals(Color.parseColor(list[4]), drawerItemColor(main));
        // the picker shows by itself on the first run only
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // start launches a new main; had it shown the picker, getLatestDialog would return that
        // new dialog instead of the saved one.
        start(true);
        assertSame(picker, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerLoadsAfterResumeAndCollapses() {
        ActMain main = start(true);
        // The close button stays hidden until the banner reports it has loaded.
        assertEquals(View.GONE, main.mBtnCloseBannerAd.getVisibility());
        // 1000 ms gives the load started after resume time to report through the main looper.
        idle(1000);
        assertTrue(answers().contains("Banner-Loaded"));
        assertEquals(View.VISIBLE, main.mBtnCloseBannerAd.getVisibility());
        // The first click collapses the banner layout; the 400 ms wait lets the click block run
        // out, so the second click reaches the button and shows the banner again.
        main.mBtnCloseBannerAd.performClick();
        assertEquals(View.GONE, main.mLayoutAdBannerAdmob.getVisibility());
        idle(400);
        main.mBtnCloseBannerAd.performClick();
        assertEquals(View.VISIBLE, main.mLayoutAdBannerAdmob.getVisibility());
        assertTrue(answers().contains("Banner-Hide ad button clicked {Context=ActMain, source=admob, isHide=true"));
        assertTrue(answers().contains("Banner-Hide ad button clicked {Context=ActMain, source=admob, isHide=false"));
    }
}
