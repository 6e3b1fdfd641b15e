/*
 * Checks the feedback screen and holds helpers that other screen tests reuse. Media answers
 * queries under the media authority with a file path and display name, and picture registers a
 * readable stream for its URI, so screenshots can be picked and uploaded. pick plays the system
 * picker's part. A send runs in the background and writes its document as JSON into the files
 * directory under firestore/<collection>, with uploaded files under firestore/files, and sent and
 * sentFile read them back. The tests cover a full send from the main screen, the order in which
 * missing input is flagged, a failing send, and the screenshot list.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewIds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActFeedBackTest {
    /** The device's media store: content://media/<any>/<n> is the picture DCIM/<n>.png. */
    public static class Media extends ContentProvider {
        /**
         * Returns true so the provider counts as loaded once it is set up.
         */
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String name = uri.getLastPathSegment() + ".png";
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + name, name});
            return cursor;
        }

        /**
         * Every URI reports image/png, so any type check on a picked picture passes.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are ignored, since the screens only read pictures.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picture on the device, as the picker names it. */
    static Uri picture(String folder, int n) {
        Robolectric.setupContentProvider(Media.class, "media");
        Uri uri = Uri.parse("content://media/" + folder + "/" + n);
        // The bytes are "picture <n>", so a test can compare an uploaded file with them; the same
        // n in two folders gives equal bytes.
        shadowOf(Launcher.app().getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(("picture " + n).getBytes(StandardCharsets.UTF_8)));
        return uri;
    }

    /** Taps the add button and answers the system picker (one pick as data, several as clip data). */
    static void pick(Activity screen, int addButton, Uri... uris) {
        ActSettingsTest.tap(screen.findViewById(addButton));
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // Confirms the screen asked for ACTION_PICK before answering it.
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        Intent data = new Intent();
        // One pick comes back as the intent's data and several as ClipData, so both of the
        // screen's paths are exercised.
        if (uris.length == 1) {
            data.setData(uris[0]);
        } else {
            // The first URI seeds the clip and the rest are added after it in order.
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) {
                clip.addItem(new ClipData.Item(uris[i]));
            }
            data.setClipData(clip);
        }
        // Delivers the result as the answer to that exact picker intent.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    static String toast() {
        // The toast uses its own layout, so the text is read from its tvToastMessage view; this
        // throws if no toast was shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ViewIds.tvToastMessage)).getText().toString();
    }

    /** Lets the screen's send task run in the background until the screen closes. */
    static void awaitFinish(Activity screen) throws InterruptedException {
        // Waits at most 250 × 20 ms = 5 s, idling between sleeps so the result the task posts to
        // the main looper is handled. The assertion then fails if the screen is still open.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
    }

    /** The one document sent to the store's collection. */
    static JSONObject sent(String collection) throws Exception {
        // Exactly one file must be present, which is why sendFails removes its blocker before the
        // next send.
        File[] docs = new File(Launcher.app().getFilesDir(), "firestore/" + collection).listFiles();
        assertEquals(1, docs.length);
        return new JSONObject(new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.UTF_8));
    }

    static byte[] sentFile(String path) throws Exception {
        // path is the value the document lists for the file, relative to firestore/files.
        return Files.readAllBytes(new File(Launcher.app().getFilesDir(), "firestore/files/" + path).toPath());
    }

    /** Makes the store's collection unwritable, sends, and checks that the failure is told. */
    static void sendFails(Activity screen, String collection, int sendItem) throws Exception {
        // A plain file where the collection folder belongs makes writing the document fail.
        File store = new File(Launcher.app().getFilesDir(), "firestore/" + collection);
        store.getParentFile().mkdirs();
        // createNewFile returns false if the path already exists, so a leftover folder or file
        // fails the test here.
        assertTrue(store.createNewFile());
        // The inline executor runs the send task on the calling thread, so the failure is shown by
        // the time the looper is idled and no waiting is needed.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        shadowOf(screen).clickMenuItem(sendItem);
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.something_when_wrong_message), toast());
        assertFalse(screen.isFinishing());
        // Removing the blocker lets a later send write its document.
        assertTrue(store.delete());
    }

    static boolean shaking(Activity screen, int id) {
        // A view counts as shaking while an animation is set on it.
        return screen.findViewById(id).getAnimation() != null;
    }

    @Test
    public void feedbackFromMainIsSentWithSizesAndScreenshotThenThanksAndCloses() throws Exception {
        ActMain main = Launcher.startMain(true).get();
        // Opened from the main screen's menu, so the intent carries the camera and preview sizes,
        // which the document must repeat.
        Intent intent = ActSettingsTest.open(main, R.id.nav_feedback);
        ActFeedBack feedback = Robolectric.buildActivity(ActFeedBack.class, intent).setup().get();
        // Yes marks the feedback as an error report, which is why hasError is true and a
        // screenshot is required.
        ActSettingsTest.tap(feedback.findViewById(R.id.rdYes));
        ((TextView) feedback.findViewById(R.id.edtFeedbackDetail)).setText("Preview is dark");
        ((TextView) feedback.findViewById(R.id.edtEmail)).setText("user@example.com");
        Uri shot = picture("external", 1);
        pick(feedback, R.id.btnAddScreenshot, shot);
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        awaitFinish(feedback);

        JSONObject doc = sent("user_feedback");
        assertEquals("Preview is dark", doc.getString("detail"));
        assertEquals("user@example.com", doc.getString("email"));
        assertTrue(doc.getBoolean("hasError"));
        assertEquals(intent.getStringExtra("EXTRA_CAMERA_SIZE"), doc.getString("cameraSize"));
        assertEquals(intent.getStringExtra("EXTRA_PREVIEW_SIZE"), doc.getString("previewSize"));
        assertNotNull(doc.getString("cameraSize"));
        // The uploaded file holds the picked picture's bytes; it is found through the first path
        // the document lists.
        assertArrayEquals("picture 1".getBytes(StandardCharsets.UTF_8),
                sentFile(doc.getJSONArray("screenshots").getString(0)));
        assertEquals(feedback.getString(R.string.rate_dialog_thanks_message_for_rated_in_app), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // The result tells the opening screen that feedback was sent.
        assertTrue(shadowOf(feedback).getResultIntent().getBooleanExtra("EXTRA_HAS_FEEDBACKED", false));
    }

    @Test
    public void sendChecksAnswerThenDetailThenScreenshotAfterYes() throws Exception {
        ActFeedBack feedback = Robolectric.buildActivity(ActFeedBack.class).setup().get();
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        // With no answer chosen, only the yes/no group shakes; the detail check is not reached
        // yet.
        assertTrue(shaking(feedback, R.id.layoutRadioError));
        assertFalse(shaking(feedback, R.id.edtFeedbackDetail));

        ActSettingsTest.tap(feedback.findViewById(R.id.rdYes));
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        // After the answer, the empty detail is the next thing flagged.
        assertTrue(shaking(feedback, R.id.edtFeedbackDetail));
        assertFalse(shaking(feedback, R.id.btnAddScreenshot));

        ((TextView) feedback.findViewById(R.id.edtFeedbackDetail)).setText("Crash");
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        // After yes with a detail, the missing screenshot is flagged, with a toast.
        assertTrue(shaking(feedback, R.id.btnAddScreenshot));
        assertEquals(feedback.getString(R.string.act_feedback_add_screen_shot_message), toast());
        assertFalse(feedback.isFinishing());

        // No drops the screenshot requirement, so only the store's state decides the next send.
        ActSettingsTest.tap(feedback.findViewById(R.id.rdNo));
        // A send that fails says so, and the screen stays open to send again.
        sendFails(feedback, "user_feedback", R.id.nav_send);
        // The blocker is gone, so this send succeeds.
        shadowOf(feedback).clickMenuItem(R.id.nav_send);
        awaitFinish(feedback);
        JSONObject doc = sent("user_feedback");
        assertFalse(doc.getBoolean("hasError"));
        // An email left untouched is sent as an empty string.
        assertEquals("", doc.getString("email"));
        assertEquals(0, doc.getJSONArray("screenshots").length());
    }

    @Test
    public void screenshotsAreListedRemovableAndNotDuplicated() throws Exception {
        ActFeedBack feedback = Robolectric.buildActivity(ActFeedBack.class).setup().get();
        RecyclerView list = feedback.findViewById(R.id.rcScreenshot);
        pick(feedback, R.id.btnAddScreenshot, picture("external", 1));
        // internal/1 resolves to the same path and name as external/1, so it is not added again.
        pick(feedback, R.id.btnAddScreenshot, picture("internal", 1));
        // A multi-pick that repeats a listed picture adds only the new one, 2.png.
        pick(feedback, R.id.btnAddScreenshot, picture("external", 1), picture("external", 2));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1.png", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("2.png", ((TextView) list.getChildAt(1).findViewById(R.id.tvFileName)).getText().toString());

        // Removing the first entry moves 2.png up to position 0.
        ActSettingsTest.tap(list.getChildAt(0).findViewById(R.id.btnRemove));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2.png", ((TextView) list.getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
    }
}
