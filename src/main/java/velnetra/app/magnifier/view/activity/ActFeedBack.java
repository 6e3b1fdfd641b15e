/*
 * Feedback screen: the user picks yes or no, writes a detail text, may give an email, and attaches
 * images picked from the gallery, and the send menu item checks those inputs and, if they pass,
 * starts a FeedbackTask. onCreate binds the views, works out a theme color for the action bar and
 * the add-image icon, reads the camera and preview size extras, and sets up the screenshot list.
 * Picked image URIs arrive in onActivityResult and go to ScreenshotAdapter, whose item count the
 * send check reads later. The running task is kept in sendTask so onDestroy can cancel it.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ads.analytics.AdEventLogger;
import app.magnifier.adapter.ScreenshotAdapter;
import app.magnifier.listener.FeedbackTask;
import app.tags.CameraUtils;
import app.util.ToastHelper;

import d.b.a.c.AnalyticsEvent;
import d.b.a.c.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.R;

public class ActFeedBack extends AppCompatActivity implements View.OnClickListener {
    static {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.edtFeedbackDetail)
    public EditText mEdtFeedbackDetail;

    @BindView(R.id.edtEmail)
    public EditText mEdtEmail;

    @BindView(R.id.btnAddScreenshot)
    public ImageButton mBtnAddScreenshot;

    @BindView(R.id.rcScreenshot)
    public RecyclerView mRcScreenshot;
    @BindView(R.id.layoutRadioError)
    public ViewGroup mLayoutRadioError;
    @BindView(R.id.rdYes)
    public AppCompatRadioButton mRdYes;
    @BindView(R.id.rdNo)
    public AppCompatRadioButton mRdNo;
    /**
     * Holds the picked image URIs; its item count decides whether a yes answer may be sent.
     */
    public ScreenshotAdapter screenshotAdapter;
    /**
     * Set only by onOptionsItemSelected during validation, so these hold the values of the last
     * send attempt, not the live contents of the fields.
     */
    public String feedbackDetail;
    public String email;
    public boolean isRadioYes;
    /**
     * Last started FeedbackTask; null until the first send that passes, and cancelled with
     * interruption allowed in onDestroy.
     */
    public AsyncTask sendTask;

    public int themeColor;

    /**
     * These static accessors let code holding only an activity reference read the email and the
     * yes/no answer captured at send time.
     */
    public static String getEmail(ActFeedBack activity) {
        return activity.email;
    }

    public static boolean isRadioYesChecked(ActFeedBack activity) {
        return activity.isRadioYes;
    }

    /**
     * SRC_IN keeps the icon's shape (its alpha) and replaces the color of every drawn pixel, and
     * the result is wrapped in a LayerDrawable before it is set. Any failure is printed and leaves
     * the button's current image.
     */
    public void applyScreenshotIconTint(int i) {
        try {
            Drawable tintDrawable = ContextCompat.getDrawable(this, R.drawable.ic_add_a_photo_black_24dp);
            tintDrawable.setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
            mBtnAddScreenshot.setImageDrawable(new LayerDrawable(new Drawable[]{tintDrawable}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size strings from the launching intent; each is null when its extra is absent.
     */
    public String cameraSize;
    public String previewSize;

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK (-1) reply that carries data, to the picker started with request code
        // 102 in onClick, is handled; a cancel or any other request returns early.
        if (resultCode != -1 || requestCode != 102 || intent == null) {
            return;
        }
        try {
            // A multi-select pick arrives as ClipData, which is checked first: three images give
            // itemCount 3 and one addUris call with three URIs. A single pick arrives only in
            // getData.
            if (intent.getClipData() != null) {
                int itemCount = intent.getClipData().getItemCount();
                List<Uri> uris = new ArrayList<>();
                for (int i = 0; i < itemCount; i++) {
                    uris.add(intent.getClipData().getItemAt(i).getUri());
                }
                screenshotAdapter.addUris(uris);
            } else if (intent.getData() != null) {
                Uri uri = intent.getData();
                screenshotAdapter.addUri(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClick(View view) {
        // When handleClickBlock returns true the click is dropped before any view id is looked at.
        if (CameraUtils.handleClickBlock()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnAddScreenshot:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 102);
                return;
            default:
                return;
        }
    }

    public ToastHelper toastHelper;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_feedback);
        ButterKnife.bind(this);

        // -49023 comes back when no custom color is stored; fall back to the theme color list
        themeColor = CameraUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            String[] arr = getResources().getStringArray(R.array.list_theme_color);
            int position = CameraUtils.getThemeColorIndex(this);
            // The stored index is bounds-checked: with three colors in the array, an index of 5 or
            // -1 falls back to arr[0]. Color.parseColor throws on a malformed entry.
            themeColor = Color.parseColor(position < 0 || position >= arr.length ? arr[0] : arr[position]);
        }

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        toastHelper = new ToastHelper(this);

        Intent intent = getIntent();
        cameraSize = intent.getStringExtra("EXTRA_CAMERA_SIZE");
        previewSize = intent.getStringExtra("EXTRA_PREVIEW_SIZE");

        mBtnAddScreenshot.setOnClickListener(this);
        // The adapter must exist before the picker can return, since onActivityResult adds URIs
        // straight to it.
        screenshotAdapter = new ScreenshotAdapter(this);
        mRcScreenshot.setAdapter(screenshotAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRcScreenshot.setLayoutManager(linearLayoutManager);
        mRcScreenshot.setHasFixedSize(true);
        mRcScreenshot.setNestedScrollingEnabled(false);

        applyScreenshotIconTint(themeColor);

        try {
            // Logs an open event with device info attached; an analytics failure is printed and
            // does not stop the screen.
            AnalyticsEvent event = new AnalyticsEvent("User feedback-open act");
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_feedback, menu);
        return true;
    }

    public void onDestroy() {
        super.onDestroy();
        if (sendTask != null) {
            sendTask.cancel(true);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // isPass starts true and any failed check clears it. The checks run in order and stop at
        // the first failure, so only one view shakes per tap.
        boolean isPass = true;
        if (item.getItemId() != R.id.nav_send) {
            return super.onOptionsItemSelected(item);
        }
        // Trace: with no radio chosen, the radio group shakes and nothing is sent. Yes, detail "x"
        // and no image: the add button shakes and a toast shows. No, detail "x" and an empty
        // email: the task starts with email set to "".
        if (!mRdYes.isChecked() && !mRdNo.isChecked()) {
            mLayoutRadioError.startAnimation(createShakeAnimation());
            isPass = false;
        } else {
            isRadioYes = mRdYes.isChecked();
            if (TextUtils.isEmpty(mEdtFeedbackDetail.getText())) {
                isPass = false;
                mEdtFeedbackDetail.startAnimation(createShakeAnimation());
            } else {
                feedbackDetail = mEdtFeedbackDetail.getText().toString();
                try {
                    // Hides the keyboard from whichever view has focus; a failure here is printed
                    // and does not block sending.
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A yes answer needs at least one attached image; a no answer skips that check.
                if (!mRdYes.isChecked() || screenshotAdapter.getItemCount() > 0) {
                    // Email is optional; an empty box is stored as an empty string, not null.
                    if (TextUtils.isEmpty(mEdtEmail.getText()))
                        email = "";
                    else
                        email = mEdtEmail.getText().toString();
                } else {
                    mBtnAddScreenshot.startAnimation(createShakeAnimation());
                    isPass = false;
                    toastHelper.show(getString(R.string.act_feedback_add_screen_shot_message));
                }
            }
        }

        if (isPass) {
            try {
                // Each tap that passes starts a new task and overwrites sendTask, so only the
                // latest task is cancelled on destroy.
                sendTask = new FeedbackTask(this).execute();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // Returns true for the send item whether or not the checks passed, marking the menu event
        // as handled.
        return true;
    }

    public TranslateAnimation createShakeAnimation() {
        // Offsets run from 0 to 20 px on the Y axis only; CycleInterpolator(7) turns this into
        // seven sine swings between -20 and +20 px over 1000 ms, about 143 ms each.
        TranslateAnimation anim = new TranslateAnimation(0F, 0F, 0F, 20.0F);
        anim.setDuration(1000);
        anim.setInterpolator(new CycleInterpolator(7.0F));
        return anim;
    }
}
