/*
 * Lets the user write a message and attach gallery images, then starts a background send task once
 * both are present. onCreate binds the views, works out a theme color, and applies it to the
 * action bar and the add-image icon. It also sets up the image list and logs an open event. The
 * add-image button starts a multi-select image pick, and onActivityResult passes the returned URIs
 * to the adapter. The send menu item checks the message and the image count, keeps the text in
 * messageText and starts RequestNewFrameTask. The task handle is kept in sendTask so onDestroy can
 * cancel it.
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
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.analytics.AdEventLogger;
import app.magnifier.adapter.ScreenshotAdapter;
import app.magnifier.listener.RequestNewFrameTask;
import app.util.ToastHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.tags.CameraUtils;

import d.b.a.c.AnalyticsEvent;
import d.b.a.c.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.R;

public class ActRequestNewFrame extends AppCompatActivity implements View.OnClickListener {

    static {
        // A static initializer runs once when the class loads, before any instance inflates its
        // layout, so vector drawables from resources are enabled on KitKat and older before they
        // are needed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.edtMassage)
    public EditText mEdtMessage;

    @BindView(R.id.btnAddImage)
    public ImageButton mBtnAddImage;

    @BindView(R.id.rcListImage)
    public RecyclerView mRcListImage;

    public ToastHelper messageHelper;
    public ScreenshotAdapter imageAdapter;

    /**
     * Set only when send is chosen with non-empty text; a later send with an empty message leaves
     * the earlier value in place.
     */
    public String messageText;


    /**
     * Stays null until the first send passes validation; each later send replaces the reference,
     * so only the latest task is cancelled in onDestroy.
     */
    public AsyncTask sendTask;

    /**
     * Resolved once in onCreate and used for both the action bar background and the add-image icon
     * tint.
     */
    public int themeColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_request_new_frame);
        // Binding must come before any use of the @BindView fields below, since they are null
        // until it runs.
        ButterKnife.bind(this);

        // -49023 means no stored color, so fall back to the selected theme entry
        themeColor = CameraUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            String[] colorList = getResources().getStringArray(R.array.list_theme_color);
            int themeIndex = CameraUtils.getThemeColorIndex(this);
            // An out-of-range index, such as -1 or one equal to the array length, falls back to
            // the first color instead of throwing.
            if (themeIndex < 0 || themeIndex >= colorList.length) {
                themeIndex = 0;
            }
            themeColor = Color.parseColor(colorList[themeIndex]);
        }

        setSupportActionBar(mToolbar);

        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));


        messageHelper = new ToastHelper(this);


        mBtnAddImage.setOnClickListener(this);

        imageAdapter = new ScreenshotAdapter(this);

        mRcListImage.setAdapter(imageAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRcListImage.setLayoutManager(layoutManager);
        mRcListImage.setHasFixedSize(true);
        mRcListImage.setNestedScrollingEnabled(false);

        tintAddImageIcon(themeColor);
        // Analytics failures are caught and printed so they can never stop the screen from
        // opening.
        try {
            AnalyticsEvent event = new AnalyticsEvent("User request new frame-open act");
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, this);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_request_new_frame, menu);
        return true;
    }

    public void tintAddImageIcon(int color) {
        // If loading or tinting fails, the button keeps whatever image the layout gave it.
        try {
            Drawable overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_add_a_photo_black_24dp);
            // SRC_IN keeps the icon's alpha shape and replaces its pixels with the given color.
            overflowIcon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{overflowIcon});
            mBtnAddImage.setImageDrawable(ld);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendTask != null) {
            // Passing true allows the background thread to be interrupted if it is already
            // running.
            sendTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement


        if (id == R.id.nav_send) {
            boolean enable = true;
            // TextUtils.isEmpty is true for null or zero-length text, so a message of only spaces
            // passes.
            if (TextUtils.isEmpty(mEdtMessage.getText())) {
                enable = false;
                mEdtMessage.startAnimation(createShakeAnimation());
            } else {
                messageText = mEdtMessage.getText().toString();
            }

            // The image check runs only after the message passes, so each tap shows at most one
            // error: the message shake first, then the image shake with a toast.
            if (enable && imageAdapter.getItemCount() <= 0) {
                enable = false;
                mBtnAddImage.startAnimation(createShakeAnimation());
                messageHelper.show(getString(R.string.act_request_new_frame_add_image_message_error));
            }

            if (enable) {
                try {
                    // execute() returns the task itself, which is kept so it can be cancelled
                    // later; any failure to start is caught and printed.
                    sendTask = new RequestNewFrameTask(this).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The send item is reported as handled even when validation fails, so it never reaches
            // the superclass.
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick has a result code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Images picked from the gallery
                case 102: {
                    try {
                        if (data != null) {
                            // A multi-select pick returns ClipData and a single pick returns one
                            // data URI; ClipData is checked first, so both forms are handled.
                            if (data.getClipData() != null) {
                                int itemCount = data.getClipData().getItemCount();
                                List<Uri> uriList = new ArrayList<>();
                                for (int i = 0; i < itemCount; i++) {
                                    uriList.add(data.getClipData().getItemAt(i).getUri());
                                }
                                imageAdapter.addUris(uriList);
                            } else if (data.getData() != null) {
                                Uri mImageUri = data.getData();
                                imageAdapter.addUri(mImageUri);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            }
        }
    }


    public TranslateAnimation createShakeAnimation() {
        // Moves the view vertically from 0 to 20 pixels; CycleInterpolator(7) repeats that back
        // and forth 7 times within 1000 ms, about 143 ms per cycle.
        TranslateAnimation trans = new TranslateAnimation(0, 0, 0, 20);
        trans.setDuration(1000);
        trans.setInterpolator(new CycleInterpolator(7));
        return trans;
    }

    @Override
    public void onClick(View v) {
        if (CameraUtils.handleClickBlock()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnAddImage: {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Request code 102 must match the case in onActivityResult, or the picked images
                // are never added.
                startActivityForResult(intent, 102);
            }

            // The btnAddImage case has no break and falls through to here, which does nothing.
            default:
                break;
        }
    }
}
