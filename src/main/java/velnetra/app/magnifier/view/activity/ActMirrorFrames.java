/*
 * Frame picker screen: onCreate works out a theme color, builds a MirrorFrameAdapter over two
 * frame resource arrays with the saved frame index, and lays it out in a grid. The adapter's
 * listener is a MirrorFramesSelectionListener built on this activity. multiSelect is true only
 * when appConfig.rewardMirrorFrame is set and PrefsHelper.isPurchasedNoAds is false, so
 * PrefsHelper.init must run before that flag is read. Each finish reports RESULT_OK with the
 * isAdWatched flag to the caller.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.magnifier.adapter.MirrorFrameAdapter;
import app.magnifier.listener.MirrorFramesSelectionListener;
import app.setting.model.AdSettings;
import app.tags.CameraUtils;
import app.util.PrefsHelper;
import app.util.ToastHelper;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;

public class ActMirrorFrames extends AppCompatActivity implements View.OnClickListener {
    static {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @BindView(R.id.rcFrames)
    public RecyclerView mRcFrames;

    @BindView(R.id.btnRequestNewFrame)
    public Button mBtnRequestNewFrame;
    public MirrorFrameAdapter frameAdapter;
    public int themeColor;
    /**
     * Starts false; whatever it holds when finish runs is sent back as
     * EXTRA_IS_DONE_WATCH_ADS_VIDEO.
     */
    public boolean isAdWatched;
    public ToastHelper toastHelper;

    /**
     * A static route to finish(), so the overridden finish still attaches the result.
     */
    public static void closeScreen(ActMirrorFrames frames) {
        frames.finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_mirror_frames);
        ButterKnife.bind(this);
        // The application context must be the MyApp instance, or this cast throws
        // ClassCastException.
        appConfig = ((MyApp) getApplicationContext()).getComponent();

        // Must come before PrefsHelper.isPurchasedNoAds is read below.
        PrefsHelper.init(this);

        toastHelper = new ToastHelper(this);
        // -49023 comes back when no custom color is stored; fall back to the theme color list
        themeColor = CameraUtils.getSpecialColor(this, -49023);
        if (themeColor == -49023) {
            String[] arr = getResources().getStringArray(R.array.list_theme_color);
            int position = CameraUtils.getThemeColorIndex(this);
            themeColor = Color.parseColor(position < 0 || position >= arr.length ? arr[0] : arr[position]);
        }
        int indexFrameSelected = CameraUtils.getMirrorFrameIndex(this);
        // The adapter takes both frame arrays by resource id, plus the saved index and the theme
        // color.
        frameAdapter = new MirrorFrameAdapter(this, R.array.arr_mirror_frame, R.array.arr_mirror_frame_bg, indexFrameSelected, themeColor);
        frameAdapter.listener = new MirrorFramesSelectionListener(this);
        // As on the main screen, a user who has not paid gets only frame 0 while reward frames are on.
        frameAdapter.multiSelect = appConfig.rewardMirrorFrame && !PrefsHelper.isPurchasedNoAds;
        mRcFrames.setAdapter(frameAdapter);
        mRcFrames.setHasFixedSize(true);
        // The span count comes from a resource integer, so it can differ per configuration; 1 is
        // the vertical orientation, and false keeps items in normal order.
        GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.number_per_row_frame), 1, false);
        mRcFrames.setLayoutManager(layoutManager);
        // The request button shows only when AdSettings allows user frame requests and
        // isLegacyAndroid is false; otherwise it stays hidden and gets no click listener.
        if (!appConfig.isUserRequestMirrorFrame() || CameraUtils.isLegacyAndroid()) {
            mBtnRequestNewFrame.setVisibility(View.GONE);
        } else {
            try {
                // The existing background is tinted with SRC_IN so its shape takes the theme
                // color; if this fails, the default background stays and the button still shows.
                Drawable drawable = mBtnRequestNewFrame.getBackground();
                drawable.setColorFilter(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_IN));
                mBtnRequestNewFrame.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBtnRequestNewFrame.setVisibility(View.VISIBLE);
            mBtnRequestNewFrame.setOnClickListener(this);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        if (CameraUtils.handleClickBlock())
            return;
        switch (v.getId()) {
            case R.id.btnRequestNewFrame:
                try {
                    // Opens the request screen with request code 101; a failure to start it is
                    // printed and the click is otherwise ignored.
                    startActivityForResult(new Intent(this, ActRequestNewFrame.class), 101);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public AdSettings appConfig;

    /**
     * Every exit passes through here, back press included, and reports RESULT_OK (-1), so the
     * caller always gets the ad-watched flag, true or false.
     */
    public void finish() {
        Intent data = new Intent();
        data.putExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", isAdWatched);
        setResult(-1, data);
        super.finish();
    }
}
