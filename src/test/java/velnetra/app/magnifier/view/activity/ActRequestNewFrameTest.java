/*
 * Tests the new-frame request screen, reached through the frames screen's button once
 * userRequestMirrorFrame is on. The first test types a message, picks two pictures, lets the first
 * send fail, then sends again and checks the stored document's message and images, the thanks
 * toast and RESULT_OK. The second checks the order of validation: an empty message shakes the text
 * field; with text but no picture, the add-image button shakes, a toast explains, and nothing is
 * stored under firestore/user_frame_request. Picking, sending, shaking and reading back what was
 * sent all come from ActFeedBackTest's helpers.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

import velnetra.app.magnifier.Launcher;
import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActRequestNewFrameTest {
    @Test
    public void requestFromFramesScreenSendsMessageAndImagesThenThanksAndCloses() throws Exception {
        ((MyApp) Launcher.app()).getComponent().userRequestMirrorFrame = true;
        // The flag is set before the screen is built, since the button's visibility is checked
        // right after setup.
        ActMirrorFrames frames = Robolectric.buildActivity(ActMirrorFrames.class,
                new Intent(Launcher.app(), ActMirrorFrames.class)).setup().get();
        View button = frames.findViewById(R.id.btnRequestNewFrame);
        assertEquals(View.VISIBLE, button.getVisibility());
        ActSettingsTest.tap(button);
        // The intent the button started is used to build the request screen, so it gets the same
        // extras.
        Intent intent = shadowOf(frames).getNextStartedActivity();
        assertEquals(ActRequestNewFrame.class.getName(), intent.getComponent().getClassName());

        ActRequestNewFrame request = Robolectric.buildActivity(ActRequestNewFrame.class, intent).setup().get();
        ((TextView) request.findViewById(R.id.edtMassage)).setText("A round frame, please");
        // Two pictures are picked through the add-image button; the later check shows the second
        // one's stored bytes are the text "picture 4".
        ActFeedBackTest.pick(request, R.id.btnAddImage,
                ActFeedBackTest.picture("external", 3), ActFeedBackTest.picture("external", 4));
        // sendFails makes the first send to user_frame_request fail through the send menu item.
        ActFeedBackTest.sendFails(request, "user_frame_request", R.id.nav_send);
        // The pictures are read afresh for the second send.
        ActFeedBackTest.picture("external", 3);
        ActFeedBackTest.picture("external", 4);
        shadowOf(request).clickMenuItem(R.id.nav_send);
        // The document, toast and result are read only after awaitFinish returns.
        ActFeedBackTest.awaitFinish(request);

        JSONObject doc = ActFeedBackTest.sent("user_frame_request");
        assertEquals("A round frame, please", doc.getString("message"));
        JSONArray images = doc.getJSONArray("images");
        assertEquals(2, images.length());
        // Images keep their picking order: entry 1 holds the second picture.
        assertArrayEquals("picture 4".getBytes(StandardCharsets.UTF_8), ActFeedBackTest.sentFile(images.getString(1)));
        assertEquals(request.getString(R.string.act_request_new_frame_request_success), ActFeedBackTest.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());
    }

    @Test
    public void sendRefusesEmptyMessageThenMissingImage() {
        ActRequestNewFrame request = Robolectric.buildActivity(ActRequestNewFrame.class).setup().get();
        // With both fields empty, only the message field shakes, so the message is checked first.
        shadowOf(request).clickMenuItem(R.id.nav_send);
        assertTrue(ActFeedBackTest.shaking(request, R.id.edtMassage));
        assertFalse(ActFeedBackTest.shaking(request, R.id.btnAddImage));

        ((TextView) request.findViewById(R.id.edtMassage)).setText("Hearts");
        shadowOf(request).clickMenuItem(R.id.nav_send);
        assertTrue(ActFeedBackTest.shaking(request, R.id.btnAddImage));
        assertEquals(request.getString(R.string.act_request_new_frame_add_image_message_error), ActFeedBackTest.toast());
        assertFalse(request.isFinishing());
        // No file exists under firestore/user_frame_request in the files directory, so the refused
        // send stored nothing.
        assertFalse(new File(Launcher.app().getFilesDir(), "firestore/user_frame_request").exists());
    }
}
