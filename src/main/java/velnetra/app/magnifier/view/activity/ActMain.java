/*
 * Runs the main magnifier screen: it opens the back camera through the legacy Camera API, shows
 * the live preview full screen, and lets the user zoom, set screen brightness, switch the torch
 * and a framed light background, freeze a frame, then save or share it. onResume checks the camera
 * permission, opens the camera and builds a CameraPreview; onPreviewFrame keeps the newest frame
 * in previewData, freezing copies it to lastPreviewData, and SaveTask writes that copy to a file
 * off the main thread. Banner, interstitial and rewarded ads are loaded around this flow, and
 * finish() is overridden so leaving may first show an ad or a thank-you screen. A theme colour
 * tints the controls, drawer items and mirror frame, and the helper listener classes reach the
 * shared public fields through the static accessors.
 */
package velnetra.app.magnifier.view.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdManager;
import app.resources.ResourceIds;
import app.ads.analytics.AdEventLogger;
import app.ad.network.AdNetwork;
import app.setting.model.AdSettings;
import base.magnifier.app.firebase.BugReporter;
import app.remote.keys.FirebaseSettingFetcher;
import camera.preview.CameraPreview;
import app.magnifier.listener.ActMainLightToggleListener;
import app.magnifier.listener.ActMainSwitchListener;
import app.magnifier.listener.ActMainTouchGestureListener;
import app.magnifier.listener.ActMainUnlockRunnable;
import app.magnifier.listener.BrightnessSeekListener;
import app.magnifier.listener.CameraFailListener;
import app.magnifier.listener.OpenAppSettingsListener;
import app.magnifier.listener.DrawerListener;
import app.magnifier.listener.SendBugTask;
import app.magnifier.listener.MediaScanListener;
import app.magnifier.listener.NavigationListener;
import app.magnifier.listener.PermissionRequester;
import app.magnifier.listener.RateAppListener;
import app.magnifier.listener.ShareImageTask;
import app.magnifier.listener.SignInListener;
import app.magnifier.listener.UiRefreshRunnable;
import app.magnifier.listener.WhiteBackgroundRunnable;
import app.magnifier.listener.ZoomSeekListener;
import app.magnifier.listener.ZoomSizeRunnable;
import app.util.PrefsHelper;
import app.util.ToastCancelTask;
import app.util.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;

import app.tags.CameraUtils;

import d.b.a.c.AnalyticsEvent;
import d.b.a.c.AnalyticsTracker;
import d.c.a.j.c_2;

import java.io.File;
import java.util.List;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.app.MyApp;
import velnetra.app.magnifier.service.QuickJobService;
import velnetra.app.magnifier.view.widget.VerticalSeekBar;

/**
 * The activity is itself the click listener for its buttons, the receiver of camera preview frames
 * and the receiver of autofocus results, so widget and camera callbacks all land on this one
 * instance and share its fields.
 */
public class ActMain extends AppCompatActivity implements View.OnClickListener, Camera.PreviewCallback, Camera.AutoFocusCallback {
    @BindView(R.id.layoutNotGrantCameraMessage) public ViewGroup mLayoutNotGrantCameraMessage;
    /**
     * Progress overlay shown while SaveTask runs; onBackPressed ignores the back key while it is
     * visible, so a save cannot be abandoned half way.
     */
    @BindView(R.id.layoutRootProgress) public ViewGroup mLayoutRootProgress;

    /**
     * Header of the navigation drawer, looked up in onCreate; bannerContainer is the app-info
     * block inside it, hidden once a banner has loaded and shown again when the banner is
     * collapsed.
     */
    public View navHeaderView;
    public ViewGroup bannerContainer;
    static {
        // Runs once when the class loads; on KitKat and older it enables vector drawables loaded
        // from resources through AppCompat.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Camera currently open, or null after releaseCamera and before the next openCamera; camera
     * calls below either check it or run inside a try that swallows the failure.
     */
    public Camera camera;
    /**
     * previewData is overwritten by each preview frame unless a save is pending; lastPreviewData
     * is the copy taken when the preview is frozen, and it is the frame SaveTask saves.
     */
    public byte[] previewData,lastPreviewData;
    public CameraPreview cameraPreview;
    @BindView(R.id.frame_camera_preview) public FrameLayout mFramePreview;
    @BindView(R.id.seekBarZoom) public VerticalSeekBar mSeekBarZoom;
    @BindView(R.id.seekBarBrightness) public AppCompatSeekBar mSeekBarBrightness;
    @BindView(R.id.btnCamera) public ImageButton mBtnCamera;
    @BindView(R.id.btnCloseBannerAd) public ImageButton mBtnCloseBannerAd;
    @BindView(R.id.layoutAdBannerAdmobRoot) public LinearLayout mLayoutAdBannerAdmobRoot;
    @BindView(R.id.layoutAdBannerAdmob) public LinearLayout mLayoutAdBannerAdmob;
    @BindView(R.id.btnMenu) public ImageButton mBtnMenu;
    @BindView(R.id.btnShare) public ImageButton mBtnShare;
    @BindView(R.id.btnSaveToPhone) public ImageButton mBtnSaveToPhone;
    @BindView(R.id.btnCancel) public ImageButton mBtnCancel;
    @BindView(R.id.whiteBgAfterShowFullAd) public View mWhiteBgAfterShowFullAd;
    @BindView(R.id.layout_root_control_views) public ViewGroup mLayoutRootControlViews;
    @BindView(R.id.layout_root_control_views_capture) public ViewGroup mLayoutRootCaptureViews;
    @BindView(R.id.layout_root_activity) public ViewGroup mLayoutRootActivity;
    @BindView(R.id.adViewBannerAdmobFirstLaunch) public AdView mAdViewBannerAdmobFirstLaunch;
    @BindView(R.id.adViewBannerAdmobNormal) public AdView mAdViewBannerAdmobNormal;
    @BindView(R.id.adViewBannerAdmobInGrantCameraPermissionXMLIndian) public AdView mBannerAdGrantCameraAdmobIndian;
    @BindView(R.id.adViewBannerAdmobInGrantCameraPermissionXML) public AdView mBannerAdGrantCameraAdmobNormal;
    /**
     * Sized in onCreate to a 2:3 width-to-height box that fits the real screen, and repainted by
     * setMirrorFrameColor.
     */
    @BindView(R.id.imgMirrorFrame) public ImageView mImgMagnifierFrame;
    @BindView(R.id.layoutAdBannerInGrantCameraPermission) public FrameLayout mLayoutAdBannerInGrantCameraPermission;
    public boolean isPurchased;
    @BindView(R.id.toggleLight) public ToggleButton mToggleButtonLight;
    @BindView(R.id.layoutRootLightBg) public ViewGroup mLayoutRootLightBg;
    @BindView(R.id.toggleFlash) public ToggleButton mToggleButtonFlash;
    /**
     * Set by createMirrorFrameBitmap each time a framed photo is built; it holds the background
     * and tinted frame layers.
     */
    public Drawable mirrorFrameDrawable;
    /**
     * -1 means not resolved yet; getBackCameraId fills it in on first call and returns the cached
     * value afterwards.
     */
    public int cameraId = -1;
    /**
     * Brightness on the seek bar's 0 to 255 scale; onCreate reads -1 from the preferences when
     * nothing was stored and replaces it from the system setting.
     */
    public int brightness = 0;
    /**
     * zoomDivisor is how many seek bar steps make one camera zoom step; zoomLevel is the zoom
     * index last written to the camera, so applyZoom can skip a setParameters call when the index
     * has not changed.
     */
    public int zoomDivisor = 1, zoomLevel = 0;

    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedVideoAd;
    public UnifiedNativeAd nativeAd;
    public AdView bannerAd;
    public AdView grantCameraBannerAd;
    /**
     * Counts banner loads started by loadBannerAd; the failure handler retries only while it is at
     * most 1, and load times are reported only when it is above 0.
     */
    public int adLoadAttempts = 0;
    /**
     * Set at the start of each full onResume; the banner listeners report load time as whole
     * seconds since this moment.
     */
    public long startTime = 0L;
    /**
     * Set when a request was refused and shouldShowRequestPermissionRationale then returns false,
     * the state after the user chose not to be asked again; the click handlers then show a guide
     * to the settings screen instead of asking.
     */
    public boolean cameraPermissionDenied = false;
    public boolean storagePermissionDenied = false;
    public boolean firstRunColorTheme = false;
    /**
     * Copy of firstRunColorTheme taken in onCreate; it stays set after the colour picker clears
     * firstRunColorTheme, and it selects the first-launch ad units and analytics context names.
     */
    public boolean firstLaunch = false;
    public boolean hasFlash = false;
    /**
     * Makes the "Showed permission camera" event fire at most once per activity instance, however
     * often onResume finds the permission missing.
     */
    public boolean cameraPermissionLogged;
    /**
     * When this or interstitialShown is set, onResume takes its short path and does not reopen the
     * camera; onPause then also posts WhiteBackgroundRunnable.
     */
    public boolean skipAdOnResume = false;
    public boolean mirrorFrameNew = false;
    /**
     * Set by the save button; while set, onPreviewFrame stops replacing previewData, and onResume
     * uses it to finish a save that waited for the storage permission. SaveTask.onPostExecute and
     * a refused storage permission clear it.
     */
    public boolean saveRequested = false;
    public DisplayMetrics displayMetrics;
    /**
     * Full real display size in pixels including system bar areas, passed to BugReporter with the
     * preview frame.
     */
    public Point screenSize;

    public AdSettings adConfig;

    /**
     * Both bug flags start from preferences so each report is attempted at most once per install
     * as far as these flags are persisted elsewhere; here they are only set in memory.
     */
    public boolean bugPhotoSent = false;
    public boolean bugCameraResolutionSent = false;
    /**
     * sendBugPhotoToFireBase does nothing until this is set; no line in this class sets it.
     */
    public boolean previewSaveFlag = false;
    @BindView(R.id.nav_view) public NavigationView mNavigationView;

    public boolean feedbackNew = false;
    /**
     * Set when the main banner's d() callback runs and cleared by its q() and c() callbacks;
     * loadBannerAd returns early while it is true.
     */
    public boolean bannerClicked = false;
    public boolean interstitialShown = false;
    /**
     * Set by the interstitial's c() callback; onResume and the interstitial's a() callback use it
     * to decide where the thank-you screen is opened from.
     */
    public boolean returnedFromAd = false;
    public boolean resumed = false;
    public ToastHelper messageHelper;
    public FirebaseAnalytics analytics;
    public FirebaseAuth firebaseAuth;
    @BindView(R.id.drawer_layout) public DrawerLayout mDrawerLayout;
    public boolean indianLocale = false;

    /**
     * Kept so onDestroy can cancel them; sendBugTask holds the SendBugTask and saveTask the
     * bug-photo task, not a SaveTask.
     */
    public AsyncTask sendBugTask,saveTask;
    public HideControlsTimer hideControlsTimer;
    /**
     * screenHeightDp is bucketed to tens in the banner tracking labels, bannerHeightPx is compared
     * in adjustMarginTopForBannerAd, and softButtonsBarHeight is added as a bottom margin to the
     * two bottom control layouts.
     */
    public int screenHeightDp=0,bannerHeightPx=0,softButtonsBarHeight=0;
    public Window window;
    public int themeColor;
    public int selectedMenuId;
    /**
     * Shared by every nested openCamera call, so retries across the whole recursion are bounded
     * together; onResume resets it to 0 before each open.
     */
    public int cameraRetryCount = 0;
    /**
     * Makes logCameraInfo report only once per activity instance, after it has succeeded once.
     */
    public boolean initialized = false;
    public boolean ratingChecked = false;
    /**
     * When set, onResume repaints the mirror frame with the current theme colour.
     */
    public boolean needMirrorRefresh = false;
    /**
     * Set by the permission-screen banner's d() callback; showCameraPermissionMessage then stops
     * requesting that banner again.
     */
    public boolean bannerAdLoaded = false;

    /**
     * A single two-second countdown whose end fades the control views out, unless the capture
     * views are showing or the timer has been replaced by restartHideControlsTimer.
     */
    public class HideControlsTimer extends CountDownTimer {
        public boolean cancelled = false;
        public HideControlsTimer() {
            // Interval equals the duration, so there are no intermediate ticks and onTick is
            // empty.
            super(2000, 2000);
        }
        @Override
        public void onTick(long l) {}
        @Override
        public void onFinish() {
            // restartHideControlsTimer marks a replaced timer as cancelled, so a finish that still
            // arrives from it changes nothing.
            if (cancelled) return;
            // In capture mode updateControlViews has already made the control layout GONE, so no
            // fade is needed.
            if (mLayoutRootCaptureViews.getVisibility() ==  View.VISIBLE)
                return;
            try{
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(500);
                // fillAfter keeps the layout at alpha 0 after the fade, yet it stays VISIBLE and
                // laid out; showControlViews clears the animation and resets the alpha to bring it
                // back.
                alphaAnimation.setFillAfter(true);
                mLayoutRootControlViews.startAnimation(alphaAnimation);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Static task that reaches the activity only through its field: onPreExecute shows the
     * progress overlay, doInBackground writes the frozen frame to a file and asks the media
     * scanner to index it, and onPostExecute reports the outcome and returns to the live preview.
     */
    public static class SaveTask extends AsyncTask<Void, Void, File> {
        public final ActMain activity;

        public SaveTask(ActMain act) {
            activity = act;
        }

        public File doInBackground(Void... voids) {
            ActMain mainAct = activity;
            // Runs on the worker thread and saves lastPreviewData, the copy setPreviewMode(false)
            // took when the frame was frozen, not the live previewData.
            File savedTo = mainAct.saveFrameToFile(ActMain.getLastPreviewData(mainAct));
            if (savedTo != null) {
                // The media scan is started only for a written file; MediaScanListener receives
                // its completion.
                MediaScannerConnection.scanFile(activity, new String[]{savedTo.getAbsolutePath()}, null, new MediaScanListener(this));
            }
            return savedTo;
        }

        public void onPostExecute(File file) {
            super.onPostExecute(file);
            try {
                if (file == null) {
                    // A null file means saveFrameToFile failed or the preview format was not one
                    // it converts.
                    activity.messageHelper.show(activity.getString(R.string.something_when_wrong_message));
                } else {
                    // The success message is formatted with the folder that holds the file, and
                    // the toast is cancelled three seconds later.
                    activity.messageHelper.show(String.format(activity.getString(R.string.save_photo_success_message), file.getParent()));
                    new Handler().postDelayed(new ToastCancelTask(activity.messageHelper), 3000);
                    // Only a successful save returns to the live preview; after a failure the
                    // frozen frame and its capture buttons stay so the user can retry.
                    activity.setPreviewMode(true);
                }
                activity.mLayoutRootProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared outside the try, so new preview frames are accepted again even when updating
            // the views threw.
            activity.saveRequested = false;
        }

        public void onPreExecute() {
            super.onPreExecute();
            activity.mLayoutRootProgress.setVisibility(View.VISIBLE);
        }
    }

    // Accessors used by the activity's helper classes
    public static void callLogCameraInfo(ActMain activity) {
        activity.logCameraInfo();
    }

    public static void callShowCameraNotWorkingDialog(ActMain activity) {
        activity.showCameraNotWorkingDialog();
    }

    public static void callHandleNavigationItem(ActMain activity) {
        activity.handleNavigationItem();
    }

    public static CameraPreview getCameraPreview(ActMain activity) {
        return activity.cameraPreview;
    }

    public static void callOpenAppSettings(ActMain activity) {
        activity.openAppSettings();
    }

    /**
     * Returns the frozen frame, not the live one; it stays null until the preview has been frozen
     * at least once.
     */
    public static byte[] getLastPreviewData(ActMain activity) {
        return activity.lastPreviewData;
    }

    public static Camera getCamera(ActMain activity) {
        return activity.camera;
    }

    public static void callSetBrightness(ActMain activity, int progress) {
        activity.setBrightness(progress);
    }

    public static void callApplyZoom(ActMain activity, int progress) {
        activity.applyZoom(progress);
    }

    public static void callShowControlViews(ActMain activity, boolean show) {
        activity.showControlViews(show);
    }

    /**
     * Enables or disables all three capture buttons together; popInButton enables them as it
     * animates, and hideCaptureButtons disables them until its shrink animation ends.
     */
    public final void setCaptureButtonsEnabled(final boolean show){
        mBtnCancel.setEnabled(show);
        mBtnShare.setEnabled(show);
        mBtnSaveToPhone.setEnabled(show);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stays false until onResume completes its full path, so helpers can tell whether the
        // camera screen has been fully set up.
        resumed = false;
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which looks up each annotated field by
        // id in it.
        setContentView(R.layout.act_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // isPurchased must be known before the banner and theme code below reads it.
        refreshPurchaseState();
        loadThemeColor();
        // Each preference stores whether the menu item has been chosen, so its inverse means a
        // "new" badge is still due.
        mirrorFrameNew = ! CameraUtils.getBooleanPref(ActMain.this, "KEY_HAS_SELECTED_MIRROR_FRAME_MENU",false);
        feedbackNew = ! CameraUtils.getBooleanPref(ActMain.this, "KEY_HAS_SELECTED_FEEDBACK_MENU",false);
        // -1 marks "no value stored"; the brightness block further down replaces it with the
        // system brightness.
        brightness = CameraUtils.getIntPref(ActMain.this, "KEY_LAST_BRIGHT_SETTING_VALUE",-1);
        firstRunColorTheme = ! CameraUtils.getBooleanPref(ActMain.this, "KEY_ASKESD_COLOR_THEME",false);
        firstLaunch = firstRunColorTheme;
        boolean isIndian;
        try{
            // Compares the country code with "in"; any exception counts as not Indian, which
            // selects the normal ad units.
            isIndian = "in".equals(CameraUtils.getCountryCode(this));
        }catch (Exception e){
            e.printStackTrace();
            isIndian = false;
        }
        indianLocale = isIndian;

        //screen dimension
        try {
            // getRealMetrics reports the whole display including bar areas, so screenSize and
            // displayMetrics describe the physical screen.
            Point realSize = new Point();
            WindowManager windowManager = getWindowManager();
            DisplayMetrics realMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            realSize.x = realMetrics.widthPixels;
            realSize.y = realMetrics.heightPixels;
            this.screenSize = realSize;
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(dm);
            displayMetrics = dm;
            // Example: 1920 px at density 2.625 gives 731 dp, truncated by the int cast.
            screenHeightDp = (int)(displayMetrics.heightPixels / displayMetrics.density);
            bannerHeightPx = getResources().getDimensionPixelOffset(R.dimen.act_main_banner_ad_size);

            //resolve soft button bar
            WindowManager wmResolveSoftButton = getWindowManager();
            int barHeight;
            try {
                DisplayMetrics metricsTmp = new DisplayMetrics();
                wmResolveSoftButton.getDefaultDisplay().getMetrics(metricsTmp);
                int usableHeight = metricsTmp.heightPixels;
                wmResolveSoftButton.getDefaultDisplay().getRealMetrics(metricsTmp);
                int realHeight = metricsTmp.heightPixels;
                // Usable height from getMetrics excludes the navigation bar, so the difference is
                // its height; for example 1920 real minus 1794 usable gives 126 px, and a
                // non-positive difference gives 0.
                if (realHeight > usableHeight)
                    barHeight =  realHeight - usableHeight;
                else
                    barHeight = 0;
            } catch (Exception e) {
                e.printStackTrace();
                barHeight = 0;
            }
            // With density 2.625 the cap is 147 px, so a 126 px bar is kept as measured.
            softButtonsBarHeight = barHeight;
            // cap the bar height at 56dp
            if (softButtonsBarHeight > 56*displayMetrics.density)
                softButtonsBarHeight = (int) (56*displayMetrics.density);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bugPhotoSent = CameraUtils.getBooleanPref(this, "KEY_HAS_SENT_BUG_TO_FIREBASE", false);
        bugCameraResolutionSent = CameraUtils.getBooleanPref(this, "KEY_HAS_SENT_BUG_CAMERA_RESOLUTION_SMALL_TO_FIREBASE", false);
        // Until a bug photo has been sent, ActMainUnlockRunnable is posted to run five seconds
        // after creation.
        if (!bugPhotoSent) {
            Handler handler = new Handler();
            handler.postDelayed(new ActMainUnlockRunnable(this), 5000);
        }
        // adConfig comes from the application's getComponent; the ad and menu methods dereference
        // it inside try blocks, so a null value makes them give up silently.
        adConfig = ((MyApp) getApplicationContext()).getComponent();
        PrefsHelper.loadPurchases(ActMain.this);
        try {
            // A purchase hides the banner area from the start, and the top margin is reset to its
            // default.
            if (isPurchased) {
                mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);
                adjustMarginTopForBannerAd(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Lifts both bottom layouts above an on-screen navigation bar by adding the measured
            // bar height to their existing bottom margin.
            if (softButtonsBarHeight >0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int marginBottom = (softButtonsBarHeight >0) ? softButtonsBarHeight : 0;
                setMarginBottomForBottomView(mLayoutRootCaptureViews, marginBottom);
                setMarginBottomForBottomView(mLayoutRootControlViews, marginBottom);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        messageHelper = new ToastHelper(ActMain.this);
        mBtnMenu.setOnClickListener(this);
        mBtnCamera.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnSaveToPhone.setOnClickListener(this);
        mLayoutNotGrantCameraMessage.setOnClickListener(this);
        mBtnCloseBannerAd.setOnClickListener(this);
        mSeekBarBrightness.setMax(255);
        mSeekBarBrightness.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        // ZoomSizeRunnable runs 200 ms later, after the first layout pass.
        mSeekBarBrightness.postDelayed(new ZoomSizeRunnable(this), 200);
        // Placeholder maximum; onResume replaces it with the camera's maximum zoom times
        // zoomDivisor once a camera is open.
        mSeekBarZoom.setMax(10);
        mSeekBarZoom.setOnSeekBarChangeListener(new ZoomSeekListener(this));
        mFramePreview.setOnTouchListener(new ActMainTouchGestureListener(ActMain.this, this));
        // Both toggles start unchecked and the light background hidden, so the first check event
        // turns the light or torch on.
        mToggleButtonLight.setOnCheckedChangeListener(new ActMainLightToggleListener(this));
        mToggleButtonLight.setSelected(false);
        mToggleButtonLight.setChecked(false);
        mLayoutRootLightBg.setVisibility(View.INVISIBLE);
        mToggleButtonFlash.setOnCheckedChangeListener(new ActMainSwitchListener(this));
        mToggleButtonFlash.setSelected(false);
        mToggleButtonFlash.setChecked(false);
        //resize the magnifier frame to the screen
        View frameView = this.mImgMagnifierFrame;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics frameMetrics = new DisplayMetrics();
            display.getRealMetrics(frameMetrics);
            int frameWidth = frameMetrics.widthPixels;
            int screenHeight = frameMetrics.heightPixels;
            // Keeps a 2:3 frame; e.g. width 1080 on a 1920 screen gives 1621, which fits, while
            // width 1440 on a 2000 screen gives 2161, so the width becomes 2000 / 1.5 + 1 = 1334
            // and the height 2000.
            float frameHeight = frameWidth * 1.5F + 1.0F;
            float maxHeight = screenHeight;
            if (frameHeight > maxHeight) {
                frameWidth = (int) (maxHeight / 1.5F) + 1;
                frameHeight = maxHeight;
            }
            frameView.getLayoutParams().width = frameWidth;
            frameView.getLayoutParams().height = (int) frameHeight;
            frameView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.addDrawerListener(new DrawerListener(this));
        // Header index 0 is the only header looked up; the app name and the info block inside it
        // are reached through it.
        navHeaderView = mNavigationView.getHeaderView(0);
        ((TextView)navHeaderView.findViewById(R.id.tvAppName)).append(" - v2020.03.25");
        bannerContainer = navHeaderView.findViewById(R.id.layoutNavHeaderAppInfo);
        mNavigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        // Both badge updates read adConfig and menu items, so a failure in either is swallowed
        // here rather than stopping onCreate.
        try {
            updateMirrorFrameMenuItem();
            displayNewMenuItems();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the views are bound and themeColor loaded, because it tints those views with
        // that colour.
        applyThemeColor();
        // window must be assigned before the brightness block, since setBrightness reads it.
        window = getWindow();
        try {
            if (brightness<0){
                final int backupBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                // The system value uses the same 0 to 255 scale; anything below 127 is raised to
                // 127, so 90 becomes 127 and 200 stays 200.
                brightness = backupBrightness>127 ? backupBrightness : 127;
            }
            // SeekBar calls no change listener when the progress is set to the value it already
            // has, so in that case setBrightness is called directly.
            if (brightness - 0 != mSeekBarBrightness.getProgress())
                mSeekBarBrightness.setProgress(brightness - 0);
            else
                setBrightness(brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Firebase analytics and auth are set up only on non-legacy Android versions;
            // elsewhere analytics stays null and is passed on as null by logCameraInfo.
            if (!CameraUtils.isLegacyAndroid()) {
                analytics = FirebaseAnalytics.getInstance(this);
                firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.c().addOnCompleteListener(ActMain.this, new SignInListener(this)); //sign in in background
                FirebaseSettingFetcher.fetchRemoteSettings(getApplicationContext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * While the observed view is attached, its grandparent is widened to the parent's width and
     * sized to its content; after detach the grandparent's stored height is put back.
     */
    public View.OnAttachStateChangeListener bannerAdIDLoaderAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        // Stored per listener instance, so the listener restores correctly for one view at a time.
        int layoutHeight = 0;
        @Override
        public void onViewAttachedToWindow(View v) {
            try {
                View adRootView = (View) v.getParent();
                if (adRootView != null) {
                    adRootView = (View) adRootView.getParent();
                }
                if (adRootView != null) {
                    ViewGroup.LayoutParams params = adRootView.getLayoutParams();
                    // The original height is remembered before it is replaced by WRAP_CONTENT.
                    layoutHeight = params.height;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adRootView.requestLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onViewDetachedFromWindow(View v) {
            try {
                // A stored height of 0 is treated as nothing to restore, so a grandparent that was
                // WRAP_CONTENT or unset keeps its new size.
                if (layoutHeight != 0) {
                    View adRootView = (View) v.getParent();
                    if (adRootView != null) {
                        adRootView = (View) adRootView.getParent();
                    }
                    if (adRootView != null) {
                        ViewGroup.LayoutParams params = adRootView.getLayoutParams();
                        params.height = layoutHeight;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds one AdRequest lazily and reuses it for every banner load; loadInterstitialAdmob
     * builds its own request each time.
     */
    public final AdRequest getAdRequest(){
        if (adRequest == null)
             adRequest = AdManager.buildAdRequest();
        return adRequest;
    }

    /**
     * Chooses the banner shown on the camera-permission screen and attaches its listener without
     * loading it; showCameraPermissionMessage starts the load right after calling this.
     */
    public final void grantCameraPermissionBanner(){
        if (indianLocale) {
            mBannerAdGrantCameraAdmobNormal.setVisibility(View.GONE);
            mBannerAdGrantCameraAdmobIndian.setVisibility(View.VISIBLE);
            // The Indian banner view is made visible explicitly; in the other case the normal view
            // keeps the visibility set in the layout.
            grantCameraBannerAd = mBannerAdGrantCameraAdmobIndian;
        } else {
            grantCameraBannerAd = mBannerAdGrantCameraAdmobNormal;
        }
        String mContextName = "camera-SMART_BANNERByXML";
        // Example name for a first launch in India: "camera-SMART_BANNERByXML-First
        // Launch-Indian".
        mContextName += (firstLaunch) ? "-First Launch" : "";
        mContextName += (indianLocale) ? "-Indian" : "";
        final String mContextNameFinal = mContextName;
        grantCameraBannerAd.setAdListener(new AdListener() {
            @Override
            public void q() {
            }

            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                // a(int) logs a failed load with its error code; this banner is not retried on
                // failure.
                AdEventLogger.logBannerLoadFailed(ActMain.this, "admob", mContextNameFinal, errorCode);
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                try {
                    // c() logs a "Banner-Clicked ads" event tagged with the context name, ad
                    // source and device information.
                    AnalyticsEvent event = new AnalyticsEvent("Banner-Clicked ads");
                    event.customAttributes.put("Context", "" + mContextNameFinal);
                    event.customAttributes.put("source", "admob");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AdEventLogger.addDeviceInfo(event, ActMain.this);
                    tracker.logEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void d() {
                long endTime = System.currentTimeMillis();
                // Example: 4500 ms since startTime gives 4 s; before any main-banner attempt has
                // been counted the load time is reported as -1.
                int loadTime = (int) ((endTime - startTime) / 1000);
                // Setting bannerAdLoaded stops showCameraPermissionMessage from loading this
                // banner again.
                bannerAdLoaded = true;
                AdEventLogger.logBannerLoaded(ActMain.this, "admob", mContextNameFinal, (adLoadAttempts > 0) ? loadTime : -1);
                trackBannerInfo(grantCameraBannerAd, "admob", mContextNameFinal);
            }

            @Override
            public void e() {
                AdEventLogger.logBannerDisplayed(ActMain.this, "admob", mContextNameFinal);
            }
        });
    }

    /**
     * Picks one of three banner sources according to adConfig: the first-launch banner from the
     * layout, an adaptive banner built in code, or the normal banner from the layout, then
     * attaches a listener that logs, retries once and adjusts the layout.
     */
    public final void createBannerAdAdmob(){
        // size keeps this initial value in both layout branches; only the adaptive branch replaces
        // it.
        AdSize size = AdSize.m;
        boolean createByCode;
        // On first launch with auto-sizing turned off for first launch, the layout's first-launch
        // banner is used.
        if (firstLaunch && adConfig!=null && !adConfig.autoSizeBannerInMainFirstLaunch){
            try {
                mAdViewBannerAdmobFirstLaunch.setVisibility(View.VISIBLE);
                mAdViewBannerAdmobNormal.setVisibility(View.GONE);
                bannerAd = mAdViewBannerAdmobFirstLaunch;
            }catch (Exception e){
                e.printStackTrace();
            }
            createByCode = false;
        }else if (adConfig==null || adConfig.autoSizeBannerInMain) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The adaptive width is given in dp; e.g. 1080 px at density 2.625 gives 411.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            size = AdSize.a(this, adWidth);
            createByCode = true;
        }else{
            try {
                mAdViewBannerAdmobFirstLaunch.setVisibility(View.GONE);
                mAdViewBannerAdmobNormal.setVisibility(View.VISIBLE);
                bannerAd = mAdViewBannerAdmobNormal;
            }catch (Exception e){
                e.printStackTrace();
            }
            createByCode = false;
        }
        int heightInPx = size.a(ActMain.this);
        adjustMarginTopForBannerAd(heightInPx);
        if (createByCode) {
            // The code-built banner replaces any child already in the container; its unit is the
            // Indian one first, then the first-launch one, then the normal one.
            bannerAd = new AdView(this);
            bannerAd.setAdUnitId(indianLocale ? getString(R.string.admob_banner_indian) :
                    (firstLaunch) ? getString(R.string.admob_banner_first_time_launch): getString(R.string.admob_banner_unit_id));
            mLayoutAdBannerAdmob.removeAllViews();
            mLayoutAdBannerAdmob.addView(bannerAd);
            bannerAd.setAdSize(size);
        }
        // Example name: "ActMainAdaptiveSize-Indian" for an adaptive banner outside first launch
        // in India.
        String mContextName = "ActMain";
        mContextName += (createByCode) ? "AdaptiveSize":"SMART_BANNERByXML";
        mContextName += (firstLaunch) ? "-First Launch" : "";
        mContextName += (indianLocale) ? "-Indian" : "";
        final String mContextNameFinal = mContextName;
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void q() {
                bannerClicked = false;
            }

            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                AdEventLogger.logBannerLoadFailed(ActMain.this, "admob", mContextNameFinal, errorCode);
                // Retries once: after the first load adLoadAttempts is 1, so a failure loads again
                // and makes it 2, and a second failure only resets the top margin to its default.
                if (adLoadAttempts<=1){
                    loadBannerAd();
                }else{
                    adjustMarginTopForBannerAd(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
                }
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                bannerClicked = false;
                trackClickedBannerAds("admob", mContextNameFinal);
            }

            @Override
            public void d() {
                long endTime = System.currentTimeMillis();
                int loadTime = (int) ((endTime - startTime) / 1000);
                // Once this runs, loadBannerAd returns early, so the loaded banner is not reloaded
                // on later calls.
                bannerClicked = true;
                // The margin is matched to the banner after a delay, once its measured height is
                // known.
                adjustMarginForLoadedBanner();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The collapse button appears and the drawer header's info block is hidden
                        // while a banner is on screen.
                        mBtnCloseBannerAd.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.GONE);
                    }
                });
                AdEventLogger.logBannerLoaded(ActMain.this, "admob", mContextNameFinal, (adLoadAttempts > 0) ? loadTime : -1);
                trackBannerInfo(bannerAd, "admob", mContextNameFinal);
            }

            @Override
            public void e() {
                AdEventLogger.logBannerDisplayed(ActMain.this, "admob", mContextNameFinal);
            }
        });
    }

    /**
     * Loads the main banner unless the user has purchased, the banner area is collapsed, or a
     * banner exists and either its b() check passes or bannerClicked is set.
     */
    public final void loadBannerAd(){
        try {
            if (isPurchased) {
                mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);
                adjustMarginTopForBannerAd(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
            }else {
                // The banner area is hidden by the collapse button in onClick, and no ad is
                // requested for it while it is hidden.
                if (mLayoutAdBannerAdmob.getVisibility() != View.VISIBLE) {
                    return;
                }else if (bannerAd!=null && (bannerAd.b() || bannerClicked)){
                    return;
                }
                // Counted before the banner is created, so the first attempt already reads 1 in
                // the failure handler and the load-time report.
                adLoadAttempts++;
                if (bannerAd == null) {
                    // The banner is created on the first load and the same view is reused for
                    // later ones.
                    createBannerAdAdmob();
                }
                bannerAd.a(getAdRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void adjustMarginForLoadedBanner() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay lets the banner be laid out first, so getHeight returns its
                // real height instead of 0.
                adjustMarginTopForBannerAd(bannerAd.getHeight());
            }
        }, 200);
    }

    public final void loadInterstitialBeforeExit() {
        try {
            // Only the before-exit setting controls loading here; loadInterstitialAdmob adds its
            // own checks.
            if (!isInterstitialBeforeExitEnabled()) {
                return;
            }
            loadInterstitialAdmob();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadInterstitialAdmob(){
        try {
            // A null adConfig throws here and is swallowed, so no interstitial is loaded.
            if (! adConfig.admobEnabled) {
                return;
            }else if (isPurchased) {
                return;
            }else if (interstitialAd!=null && (interstitialAd.b() || interstitialAd.c()) ){
                return;
            }
            // The application context is used so the ad object does not keep this activity alive.
            interstitialAd = new InterstitialAd(getApplicationContext());
            // Unit choice follows the same priority as the banner: Indian, then first launch, then
            // normal.
            interstitialAd.a(indianLocale ? getString(R.string.admob_full_id_indian) :
                    (firstLaunch) ? getString(R.string.admob_full_id_first_time_launch) : getString(R.string.admob_full_id));
            AdRequest request = AdManager.buildAdRequest();
            String mContextName = getClass().getSimpleName();
            mContextName += (firstLaunch) ? "-First Launch" : "";
            mContextName += (indianLocale) ? "-Indian" : "";
            final String mContextNameFinal = mContextName;
            interstitialAd.a(new AdListener() {
                @Override
                public void a() {
                    try {
                        // a() opens the thank-you screen only when returnedFromAd is not set;
                        // after c() has run, onResume opens it instead.
                        if (!returnedFromAd) {
                            showThankYouActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void a(int errorCode) {
                    try {
                        AdEventLogger.logInterstitialLoadFailed(ActMain.this.getApplicationContext(), mContextNameFinal, errorCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void c() {
                    try {
                        // Flags the click, which moves opening the thank-you screen to the next
                        // onResume.
                        returnedFromAd = true;
                        AdEventLogger.logInterstitialClicked(ActMain.this.getApplicationContext(), mContextNameFinal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void d() {
                    try {
                        AdEventLogger.logInterstitialLoaded(ActMain.this.getApplicationContext(), mContextNameFinal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void e() {
                    try {
                        AdEventLogger.logInterstitialOpened(ActMain.this.getApplicationContext(), mContextNameFinal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            interstitialAd.a(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isInterstitialBeforeExitEnabled(){
        // Throws when adConfig is null; both callers catch it, and finish() then falls back to
        // super.finish.
        return ! isPurchased && adConfig.interstitialBeforeExit;
    }

    public final boolean showInterstitialAdmob() {
        // Shows the interstitial only when one exists, ads are enabled and its b() check passes;
        // returning true tells finish() to leave the activity open.
        if (interstitialAd != null && adConfig.admobEnabled && interstitialAd.b()) {
            // Both flags send the coming onPause and onResume down their ad paths, so the camera
            // is not reopened behind the ad.
            skipAdOnResume = true;
            interstitialShown = true;
            interstitialAd.d();
            // Records which network showed the last interstitial.
            CameraUtils.putStringPref(getApplicationContext(), "KEY_LAST_SHOWN_INTERSTITIAL_SOURCE", AdNetwork.ADMOB.label);
            return true;
        }
        return false;
    }

    public final boolean showRewardAdBeforeExit(){
        // The reward ad before exit needs no purchase, the reward-frame setting and the
        // reward-before-exit setting; the stored "always watch before exit" preference is also
        // required below.
        boolean shouldShowReward = !isPurchased && adConfig.rewardMirrorFrame && adConfig.isRewardBeforeExit();
        if (!shouldShowReward) {
            return false;
        }
        if (rewardedVideoAd!=null && rewardedVideoAd.M()) {
            boolean shown;
            try {
                // Only a user who chose to always watch the video before exit sees it;
                // skipAdOnResume keeps onResume from reopening the camera meanwhile.
                if (CameraUtils.getBooleanPref(this, "KEY_IS_ALWAYS_WATCH_VIDEO_BEFORE_EXIT", false)) {
                    skipAdOnResume = true;
                    rewardedVideoAd.B();
                    messageHelper.show(getString(R.string.msg_always_show_video_before_exit));
                    shown = true;
                } else {
                    shown = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                shown = false;
            }
            if (shown) {
                // true makes finish() return with the activity still open.
                return true;
            }
        }
        return false;
    }

    public final void showThankYouActivity() {
        // CLEAR_TOP and NO_ANIMATION together with overridePendingTransition(0, 0) make the switch
        // to the thank-you screen instant.
        Intent intent = new Intent(ActMain.this, ActThankYou.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
        Context context = getApplicationContext();
        try {
            AnalyticsEvent event = new AnalyticsEvent("ActThankYou-Showed");
            event.customAttributes.put("Context", "" + "Show interstitial before exit");
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            AdEventLogger.addDeviceInfo(event, context);
            tracker.logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finishActivity calls super.finish directly, so the ad logic in the overridden finish()
        // is not entered a second time.
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the save progress overlay is visible.
        boolean isCanceling = mLayoutRootProgress.getVisibility() == View.VISIBLE;
        if (isCanceling) {
            return;
        }else if (mDrawerLayout.isDrawerOpen(Gravity.START)){
            // Priority order: drawer closes first, then capture mode returns to the live preview,
            // and only otherwise does the default handling run, which normally leads to the
            // overridden finish().
            closeDrawer();
        }else if (mLayoutRootCaptureViews.getVisibility() == View.VISIBLE) {
            setPreviewMode(true);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        try {
            // Leaving while the permission message is still shown is logged as a refusal of the
            // camera permission.
            if (mLayoutNotGrantCameraMessage.getVisibility()==View.VISIBLE) {
                try {
                    AnalyticsEvent event = new AnalyticsEvent("Do not allow permission camera");
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AdEventLogger.addDeviceInfo(event, this);
                    tracker.logEvent(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (! isCameraPermissionGranted()) {
                finishActivity();
                return;
            }
            if (showRewardAdBeforeExit()){
                return;
            }
            boolean rv = false;
            if (isInterstitialBeforeExitEnabled()) {
                // The interstitial is attempted only when the ADMOB constant's ordinal is 0, 1 or
                // 2.
                int ordinal = AdNetwork.ADMOB.ordinal();
                if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                    rv = showInterstitialAdmob();
                }
            }
            if (rv)
                return;
            finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }

    @Override
    public void onPause() {
        try {
            // Pauses the ad views and the reward ad while the activity is in the background.
            if (bannerAd != null)
                bannerAd.c();
            if (grantCameraBannerAd!=null)
                grantCameraBannerAd.c();
            if (rewardedVideoAd!=null)
                rewardedVideoAd.c(this);
            // While an ad covers the screen, WhiteBackgroundRunnable is posted to run 500 ms
            // later.
            if (interstitialShown || skipAdOnResume){
                Handler handler = new Handler();
                handler.postDelayed(new WhiteBackgroundRunnable(this), 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        // The camera is released on every pause, so onResume has to open it again.
        releaseCamera();
    }

    public final void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the hardware menu key is handled here; other keys go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                closeDrawer();
            }else{
                boolean isTakingPhoto = (mLayoutRootCaptureViews.getVisibility() == View.VISIBLE);
                // The drawer is not opened over a frozen frame or while the camera permission is
                // missing.
                if (!isTakingPhoto && isCameraPermissionGranted()) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the menu key even when nothing was opened.
        return true;
    }

    public final void trackBannerInfo(AdView adView, String adNetworkName, String activityName) {
        try {
            // Rounds the screen height down to tens; e.g. 731 dp gives 730, so the label reads
            // "<ad size> -> 730dp [2]" after two attempts.
            int  heightDp = (screenHeightDp / 10) * 10;
            int attempts = adLoadAttempts;
            String mAdSizeName = adView.getAdSize().a()+ " -> "+heightDp+"dp" + " ["+attempts+"]";
            AdEventLogger.logBannerInfo(ActMain.this, adNetworkName, activityName, mAdSizeName, attempts);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same label as trackBannerInfo, but always built from bannerAd, the main banner.
     */
    public final void trackClickedBannerAds(String adNetworkName, String activityName){
        try {
            int  heightDp = (screenHeightDp / 10) * 10;
            String mAdSizeName = bannerAd.getAdSize().a()+ " -> "+heightDp+"dp" + " ["+adLoadAttempts+"]";
            AdEventLogger.logBannerClicked(ActMain.this, adNetworkName, activityName, mAdSizeName);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The full path reopens the camera; it runs only when no interstitial has been shown and
        // no ad asked to skip it.
        if (!interstitialShown && !skipAdOnResume) {
            // The purchase state is reread because another screen, such as the donate screen, may
            // have changed it.
            refreshPurchaseState();
            if (rewardedVideoAd!=null)
                rewardedVideoAd.a(this);
            super.onResume();
            startTime = System.currentTimeMillis();
            try {
                if (bannerAd != null) {
                    bannerAd.d();
                }
                if (grantCameraBannerAd!=null)
                    grantCameraBannerAd.d();
            }catch (Exception e) {
                e.printStackTrace();
            }
            boolean cameraGranted;
            // Before Android M permissions are granted at install, so only newer versions check at
            // runtime.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showCameraPermissionMessage(true);
                if (!cameraPermissionLogged) {
                    try {
                        AnalyticsEvent event = new AnalyticsEvent("Showed permission camera");
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        AdEventLogger.addDeviceInfo(event, this);
                        tracker.logEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cameraPermissionLogged = true;
                }
                cameraGranted = false;
            } else {
                showCameraPermissionMessage(false);
                cameraGranted = true;
            }
            if (!cameraGranted) {
                return;
            }
            // Resetting the shared counter gives each resume its own set of openCamera retries.
            cameraRetryCount = 0;
            camera = openCamera();
            boolean cameraSuccess;
            if (camera == null && hasCameraPermission()) {
                // With the permission granted, a null camera means opening failed even after
                // retries, so a dialog with a retry action is shown instead of the preview.
                showCameraNotWorkingDialog();
                try {
                    CameraUtils.logDialogResume(this, "resumeCamera onResume()");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cameraSuccess = false;
            } else {
                try {
                    if (camera != null) {
                        Camera.Parameters parameters = camera.getParameters();
                        if (parameters.isZoomSupported()) {
                            final int maxZoom = parameters.getMaxZoom();
                            // The seek bar is scaled to the camera's zoom range; e.g. maxZoom 30
                            // with zoomDivisor 1 gives a maximum of 30.
                            mSeekBarZoom.setMax(maxZoom * zoomDivisor);
                            final int zoomVal =  CameraUtils.getIntPref(ActMain.this, "KEY_LAST_ZOOM_SETTING_VALUE",-1);
                            // A stored zoom is restored only when it lies between 1 and the
                            // maximum; 0 needs nothing, since a new camera starts unzoomed.
                            if (zoomVal > 0 && zoomVal <= mSeekBarZoom.getMax()) {
                                mSeekBarZoom.setProgress(zoomVal);
                                // The camera just opened starts unzoomed, and an unchanged
                                // progress calls no listener, so the zoom is applied here too.
                                zoomLevel = 0;
                                applyZoom(zoomVal);
                            }
                            mSeekBarZoom.setVisibility(View.VISIBLE);
                        } else {
                            mSeekBarZoom.setVisibility(View.GONE);
                        }
                    } else {
                        mSeekBarZoom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // hasFlash was set by openCamera from the camera's supported flash modes.
                if (hasFlash)
                    mToggleButtonFlash.setVisibility(View.VISIBLE);
                else
                    mToggleButtonFlash.setVisibility(View.GONE);
                // The reopened camera's torch is off, and the toggle follows it.
                mToggleButtonFlash.setChecked(false);
                // A new preview view is built for each newly opened camera, and removeAllViews
                // drops the one from the previous resume.
                cameraPreview = new CameraPreview(ActMain.this, camera, this, getBackCameraId());
                mFramePreview.removeAllViews();
                mFramePreview.addView(cameraPreview);
                cameraPreview.setOnCameraPreviewCreated(new CameraFailListener(this));
                // The screen starts in live-preview mode with the controls shown and the capture
                // buttons hidden.
                updateControlViews(true);
                cameraSuccess = true;
            }
            if (!cameraSuccess) {
                return;
            }
            try {
                // Completes a save that was waiting for the storage permission, or drops it when
                // the permission is still refused, so new frames come in again.
                if (saveRequested && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    saveRequested = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The colour picker is offered once, on the first run and only after the camera came
            // up.
            if (firstRunColorTheme) {
                firstRunColorTheme = false;
                showColorPickerDialog();
            }
            try {
                if (needMirrorRefresh) {
                    setMirrorFrameColor(themeColor);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                Handler handler = new Handler();
                // UiRefreshRunnable is posted to run one second after a successful resume.
                handler.postDelayed(new UiRefreshRunnable(ActMain.this), 1000);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (!ratingChecked) {
                // Set before anything else in this block, so the rating setup and check run once
                // per activity instance, even when they throw.
                ratingChecked = true;
                try {
                    e.a.a.a_2 rateDialog = e.a.a.a_2.a((Context) this);
                    e.a.a.p storeType = e.a.a.p.GOOGLEPLAY;
                    rateDialog.b.a(storeType);
                    rateDialog.c = 0;
                    rateDialog.d = 3;
                    rateDialog.e_3 = 0;
                    e.a.a.h_2 rateOptions = rateDialog.b;
                    rateOptions.a = false;
                    rateOptions.b_4 = true;
                    rateOptions.c = themeColor;
                    rateOptions.b(true);
                    rateDialog.b.a(true);
                    String appName = getString(R.string.app_name);
                    rateDialog.b.d = appName;
                    RateAppListener rateListener = new RateAppListener(this);
                    rateDialog.b.a(rateListener);
                    rateDialog.a();
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (CameraUtils.canShowRateDialog(ActMain.this)) {
                    e.a.a.a_2 rate = e.a.a.a_2.g;
                    // canShowRating reads the agree flag (default true), the install date and the
                    // remind interval from the rate helper's preference file and combines them
                    // with the helper's own checks.
                    boolean canShowRating = rate.f
                            || (rate.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                    .getBoolean("android_rate_is_agree_show_dialog", true)
                            && zzdlg.a(rate.a) >= rate.d
                            && e.a.a.a_2.a(rate.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                    .getLong("android_rate_install_date", 0L), rate.c)
                            && e.a.a.a_2.a(rate.a.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                                    .getLong("android_rate_remind_interval", 0L), rate.e_3));
                    if (canShowRating){
                        e.a.a.a_2.g.a(this);
                    }
                }
            }
            // Marks that the full resume, camera included, has completed.
            resumed = true;
            return;
        }
        // Short path after an ad: the camera is not reopened and no camera setup runs.
        super.onResume();
        if (returnedFromAd) {
            showThankYouActivity();
        }
    }

    /**
     * Releases in dependency order: the preview stops using the camera and drops its reference
     * first, then the preview is stopped and the camera released.
     */
    public final void releaseCamera() {
        try {
            if (cameraPreview != null) {
                cameraPreview.releaseCamera();
                cameraPreview.setCamera(null);
            }
            if (camera != null) {
                try {
                    // A failing stopPreview is ignored so that release is still attempted.
                    camera.stopPreview();
                } catch (Exception sp_exception) {
                }
                try {
                    camera.release();
                } catch (Exception re_exception) {
                    re_exception.printStackTrace();
                }
            }
            // Cleared even when release threw, so the activity never keeps a reference to a camera
            // it tried to release.
            camera = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops the click while a recent blockClick call is still in effect, so taps during the
        // pop-in and fade animations do nothing.
        if (CameraUtils.handleClickBlock()) return;
        // Any handled click restores the control layout to full opacity and restarts the
        // two-second hide timer.
        showControlViews(false);
        switch (view.getId()) {
            case R.id.btnCloseBannerAd:
                try {
                    // The collapse button toggles between the banner and the drawer-header info
                    // block, swaps its arrow icon and logs which way it went.
                    if (mLayoutAdBannerAdmob.getVisibility() == View.VISIBLE) {
                        mLayoutAdBannerAdmob.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        mBtnCloseBannerAd.setImageResource(R.drawable.ic_expand_more_black_24dp);
                        AdEventLogger.logBannerHideClicked(ActMain.this, "admob", "ActMain", true);
                    } else {
                        mLayoutAdBannerAdmob.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.GONE);
                        mBtnCloseBannerAd.setImageResource(R.drawable.ic_expand_less_black_24dp);
                        AdEventLogger.logBannerHideClicked(ActMain.this, "admob", "ActMain", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnMenu:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.btnCamera:
                // Freezes the current frame and switches to the capture buttons; btnCancel does
                // the reverse.
                setPreviewMode(false);
                break;
            case R.id.btnCancel:
                setPreviewMode(true);
                break;
            case R.id.btnShare:
                try {
                    // The share task gets the preview's current rotation so the shared image has
                    // the same orientation as the screen.
                    final int rotateValue = cameraPreview.getRotate();
                    new ShareImageTask(ActMain.this, rotateValue).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnSaveToPhone:
                try {
                    // Set before the permission check, so a save waiting for the storage
                    // permission is finished by onResume once it is granted.
                    saveRequested = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                        // When the system says a rationale is due the permission is requested
                        // directly; otherwise an explanation dialog is shown on the first attempt
                        // and the settings guide after a permanent refusal.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String[] permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ActivityCompat.requestPermissions(this, permissions, 1002);
                        } else {
                            if (!storagePermissionDenied) {
                                CameraUtils.showAlertDialog(ActMain.this, getString(R.string.title_permission_denied), getString(R.string.msg_need_grant_write_external_card), null, new PermissionRequester(ActMain.this), false);
                            } else {
                                showStoragePermissionGuideDialog();
                            }
                        }
                    }else{
                        try {
                            // With the permission granted, or on versions before M, the save
                            // starts immediately.
                            new SaveTask(ActMain.this).execute();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String save_message = getString(R.string.something_when_wrong_message);
                    messageHelper.show(save_message);
                }
                break;
            case R.id.layoutNotGrantCameraMessage:
                // The camera permission is requested whenever a rationale is due or it has not
                // been permanently refused; after a permanent refusal a guide dialog leads to the
                // app's settings page.
                if ( ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    String[] permissionsCameras = new String[]{android.Manifest.permission.CAMERA};
                    ActivityCompat.requestPermissions(this, permissionsCameras, 1001);
                } else {
                    if (!cameraPermissionDenied) {
                        String[] permissionsCameras = new String[]{android.Manifest.permission.CAMERA};
                        ActivityCompat.requestPermissions(this, permissionsCameras, 1001);
                    } else {
                        try {
                            final Dialog dialog = new Dialog(ActMain.this);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_guide_undo_do_not_show_agiain_camera, null));
                            Button btnOkMain = dialog.findViewById(R.id.btnOk);
                            btnOkMain.setOnClickListener(new OpenAppSettingsListener(this,dialog));
                            dialog.setCancelable(false);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Non-cancelable guide for a storage permission refused for good; its OK button is debounced,
     * dismisses the dialog and opens the app's settings page.
     */
    public final void showStoragePermissionGuideDialog() {
        try{
            final Dialog dialog = new Dialog(ActMain.this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_guide_undo_do_not_show_agiain_storage, null));
            Button btnOkMain = dialog.findViewById(R.id.btnOk);
            btnOkMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CameraUtils.handleClickBlock()) return;
                    dialog.dismiss();
                    openAppSettings();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends the activity without the ad logic of the overridden finish(); super.finish also runs
     * when the rate helper call throws.
     */
    public final void finishActivity(){
        try {
            e.a.a.a_2.a((Context) this).b();
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
            super.finish();
        }
    }

    /**
     * Used by onResume to complete a save that waited for the storage permission.
     */
    public final void saveImage(){
        try {
            SaveTask saveImageTask = new SaveTask(ActMain.this);
            saveImageTask.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts a frozen frame to a photo only for the NV21, YUY2 and NV16 preview formats that
     * YuvImage handles; other formats, a released camera or any failure return null, which
     * SaveTask reports as an error.
     */
    public final File saveFrameToFile(byte[] data) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            int iImageFormat = parameters.getPreviewFormat();
            if (iImageFormat == ImageFormat.NV21 ||
                    iImageFormat == ImageFormat.YUY2 ||
                    iImageFormat == ImageFormat.NV16) {
                int width = parameters.getPreviewSize().width;
                int height = parameters.getPreviewSize().height;
                YuvImage yuvimage = new YuvImage(data, iImageFormat, width, height, null);
                CameraUtils.yuvToBitmap(yuvimage, cameraPreview.getRotate(), true);
                int rotationValue =  cameraPreview.getRotate();
                // The frame is rotated to match the preview, and the mirror frame is drawn over it
                // when the light background is on.
                Bitmap scaledBitmap = addMirrorFrame(CameraUtils.previewToBitmap(data, camera, rotationValue));
                try {
                    File result = CameraUtils.savePhoto(scaledBitmap);
                    // The bitmap is recycled once written, since nothing else keeps it.
                    scaledBitmap.recycle();
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void shareImage(Context context, Uri imageUri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI; the MIME type is taken
            // from the content resolver.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String mimeType = getContentResolver().getType(imageUri);
            intent.setDataAndType(imageUri, mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            context.startActivity(Intent.createChooser(intent, context.getText(R.string.share_images_message)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are detached before each ad is destroyed, so no callback reaches the activity
        // after this point.
        if (rewardedVideoAd!=null){
            rewardedVideoAd.a((RewardedVideoAdListener) null);
            rewardedVideoAd.b(this);
            rewardedVideoAd=null;
        }
        if (nativeAd!=null)
            nativeAd.a();
        if (bannerAd!=null) {
            bannerAd.setAdListener(null);
            bannerAd.a();
        }
        if(grantCameraBannerAd!=null){
            grantCameraBannerAd.setAdListener(null);
            grantCameraBannerAd.a();
        }
        e.a.a.a_2.a((Context) this).b();
        super.onDestroy();
        // Clears the dialog CameraUtils keeps so it does not refer to this destroyed activity.
        CameraUtils.dialog = null;
        releaseCamera();

        // The bug-report and bug-photo tasks are cancelled so they stop working for a destroyed
        // activity.
        if(saveTask!=null)
            saveTask.cancel(true);
        if(sendBugTask!=null)
            sendBugTask.cancel(true);
    }

    public final void setFlash(boolean onOff) {
        try {
            if (camera==null) return;
            // Does nothing without an open camera or when openCamera found no flash support.
            if (! hasFlash) {
                return;
            }
            Camera.Parameters params;
            params = camera.getParameters();
            List<String> flashModes = params.getSupportedFlashModes();
            if (onOff) {
                // Torch mode is preferred because it keeps the light on during the preview;
                // cameras without it fall back to FLASH_MODE_ON.
                if ((flashModes != null) && (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                // QuickJobService is started each time the light is switched on.
                Intent startTorchServiceIntent = QuickJobService.createIntent(this);
                startService(startTorchServiceIntent);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(params);
            // The preview is restarted after the new parameters are written.
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            Log.i("ActMain", " onAutoFocus done success: "+ success);
            if (success) {
                this.camera.cancelAutoFocus();
                Camera.Parameters parameters = this.camera.getParameters();
                parameters.setFocusMode(cameraPreview.mFocusMode);
                this.camera.setParameters(parameters);
                Log.i("ActMain", " cancelAutoFocus done");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached id when known; otherwise it scans the cameras and picks the first
     * back-facing one, e.g. cameras 0 front and 1 back give 1. Without a back camera it falls back
     * to 0.
     */
    public final int getBackCameraId() {
        int id = this.cameraId;
        if (id >= 0) {
            return id;
        }
        this.cameraId = 0;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.cameraId = i;
                break;
            }
        }
        return this.cameraId;
    }

    public Camera openCamera(){
        // A camera still open is stopped and released first, because a second open of the same
        // camera would fail.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception sp_exception) {
            }

            try {
                camera.release();
            } catch (Exception re_exception) {
                re_exception.printStackTrace();
            }
        }
        Camera cam = null;
        try{
            // Without the permission cam stays null, and the retry loop below is skipped as well.
            if(hasCameraPermission())
                cam = Camera.open(getBackCameraId());
        }catch (Exception e){
            e.printStackTrace();
        }
        if (cam!=null) {
            boolean flashFound = false;
            try {
                List<String> flashModes = cam.getParameters().getSupportedFlashModes();
                if (flashModes != null) {
                    for (String flashMode : flashModes) {
                        if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
                            flashFound = true;
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // hasFlash changes only when a camera opened, and it needs FLASH_MODE_ON in the
            // supported list, not torch mode.
            hasFlash = flashFound;
        }
        try {
            if (cam == null && hasCameraPermission()) {
                // retry opening the camera a few times
                while (cam == null && cameraRetryCount++ < 3) {
                    try {
                        cam = openCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cam;
    }

    public final boolean hasCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Same result as isCameraPermissionGranted; both treat versions before M as granted.
        return (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public final boolean isCameraPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public final void refreshPurchaseState() {
        isPurchased = PrefsHelper.isPurchased(this);
    }

    public final void logCameraInfo() {
        try {
            if (! initialized) {
                // Reported once, after the preview has measured itself; an exception leaves
                // initialized false, so the next call tries again.
                CameraUtils.logCameraRatio(ActMain.this, cameraPreview.mScreenWidth, cameraPreview.mScreenHeight, cameraPreview.mOptimalMeasureSize.height, cameraPreview.mOptimalMeasureSize.width, cameraPreview.mFocusMode, cameraRetryCount + 1, cameraPreview);
                CameraUtils.logCameraSize(this, cameraPreview.mPreviewHeight, cameraPreview.mPreviewWidth, cameraPreview.mOptimalMeasureSize.height, cameraPreview.mOptimalMeasureSize.width);
                CameraUtils.logCameraInfo(analytics, cameraPreview.mScreenWidth, cameraPreview.mScreenHeight, cameraPreview.mOptimalMeasureSize.height, cameraPreview.mOptimalMeasureSize.width, cameraPreview.mFocusMode);
                sendBugCameraResolutionToFireBase(); //checks itself whether a report is needed
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with setPreviewMode and showControlViews so switches between the two modes do
     * not interleave.
     */
    public final synchronized void updateControlViews(boolean previewMode) {
        try {
            if (previewMode) {
                showControlViews(true);
                hideCaptureButtons();
            } else {
                // Capture mode hides the controls at once and pops in the cancel button, followed
                // by the save and share buttons.
                mLayoutRootControlViews.setVisibility(View.GONE);
                mLayoutRootCaptureViews.setVisibility(View.VISIBLE);
                popInButton(mBtnCancel, true);
            }
            // postInvalidate redraws both layouts on the next frame.
            mLayoutRootControlViews.postInvalidate();
            mLayoutRootCaptureViews.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void setPreviewMode(boolean resumePreview) {
        try {
            updateControlViews(resumePreview);
            // The views switch before the camera, so the buttons change even if the camera call
            // below throws.
            if (resumePreview) {
                cameraPreview.resumeCamera();
            } else {
                // Stopping the preview ends frame callbacks, so previewData stays at the frame
                // shown, and it is copied as the frame to save or share.
                camera.stopPreview();
                lastPreviewData = previewData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showCameraNotWorkingDialog(){
        CameraUtils.showAlertDialog(ActMain.this, null, getString(R.string.msg_camera_not_working), getString(R.string.retry), new Runnable() {
            @Override
            public void run() {
                // Retry runs the whole of onResume again, including the permission check and
                // another round of open attempts.
                ActMain.this.onResume();
            }
        }, false);
    }

    public final void adjustMarginTopForBannerAd(int heightInPixel) {
        if (heightInPixel != bannerHeightPx && heightInPixel > 0) {
            return;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            // Each frame replaces the previous one; sendBugPhotoToFireBase is called for every
            // non-null frame but returns at once after its first report.
            if (!saveRequested) { // while saving, keep the captured frame unchanged
                previewData = data;
                if (data != null) {
                    sendBugPhotoToFireBase();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101 is the donate screen. A successful result rereads the purchase state and hides the
        // banner. 104 is mirror frames and 105 is feedback, the codes used in
        // handleNavigationItem; 103 is ActColors, opened from the colour picker.
        if (requestCode != 1101) {
            switch (requestCode) {
                case 103:
                    if (resultCode == RESULT_OK) {
                        // The list colour replaces a colour picked on the wheel.
                        CameraUtils.putIntPref(this, "KEY_SPECIAL_COLOR", -49023);
                        loadThemeColor();
                        applyThemeColor();
                    }
                    break;
                case 104:
                    if (resultCode == RESULT_OK) {
                        setMirrorFrameColor(themeColor);
                        // The menu badge is cleared only when the frames screen reports the ad
                        // video as watched and the badge is still showing.
                        if (data != null && data.getBooleanExtra("EXTRA_IS_DONE_WATCH_ADS_VIDEO", false) && mirrorFrameNew) {
                            mirrorFrameNew = false;
                            CameraUtils.putBooleanPref(this, "KEY_HAS_SELECTED_MIRROR_FRAME_MENU", true);
                            updateMirrorFrameMenuItem();
                            refreshMenuButtonIndicator();
                        }
                    }
                    break;
                case 105:
                    // The feedback badge is cleared on any return from the feedback screen,
                    // whatever the result code.
                    if (feedbackNew) {
                        feedbackNew = false;
                        CameraUtils.putBooleanPref(this, "KEY_HAS_SELECTED_FEEDBACK_MENU", true);
                        displayNewMenuItems();
                        refreshMenuButtonIndicator();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_OK) {
            // After the donate screen reports success the purchase state is reread; only a
            // confirmed purchase hides the banner.
            refreshPurchaseState();
            if (isPurchased) {
                mLayoutAdBannerAdmobRoot.setVisibility(View.GONE);
                adjustMarginTopForBannerAd(getResources().getDimensionPixelSize(R.dimen.act_main_margin_top_for_banner_default));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a false rationale result means the user chose not to be
                    // asked again, which switches the click handler to the settings guide.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        cameraPermissionDenied = true;
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED && android.Manifest.permission.CAMERA.equals(permission)) {
                    try {
                        AnalyticsEvent event = new AnalyticsEvent("Allowed permission camera");
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        AdEventLogger.addDeviceInfo(event, this);
                        tracker.logEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 1002) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // A refused save is dropped, so new frames come in again.
                    saveRequested = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        storagePermissionDenied = true;
                    }
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Drops the camera and preview references before the state is saved, so they are not
        // carried into the new state.
        cameraPreview = null;
        previewData = null;
        camera = null;
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Shrinks the three capture buttons to their centres over 200 ms with clicks disabled; at the
     * end the layout is hidden and the buttons re-enabled so they work when next shown.
     */
    public final void hideCaptureButtons(){
        setCaptureButtonsEnabled(false);
        Animation animation = new ScaleAnimation(
                1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayoutRootCaptureViews.setVisibility(View.GONE);
                mBtnCancel.setEnabled(true);
                mBtnShare.setEnabled(true);
                mBtnSaveToPhone.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mBtnCancel.startAnimation(animation);
        mBtnShare.startAnimation(animation);
        mBtnSaveToPhone.startAnimation(animation);
    }

    public static boolean isCaptureViewsVisible(ActMain activity) {
        return activity.mLayoutRootCaptureViews.getVisibility() == View.VISIBLE;
    }

    public BitmapDrawable createTintedIcon(final Context context, final int color, final int resId, boolean tint) {
        // mutate gives this icon its own state, so tinting it does not change other users of the
        // same drawable resource.
        Drawable icon = ContextCompat.getDrawable(context, resId).mutate();
        if (tint) {
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Draws the icon into a bitmap of its intrinsic size; a drawable without an intrinsic size
        // makes createBitmap throw, which the callers catch.
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(),
                icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        icon.draw(canvas);
        BitmapDrawable customIcon = new BitmapDrawable(context.getResources(), bitmap);
        customIcon.setGravity(Gravity.CENTER);
        return customIcon;
    }

    public void setCameraButtonColor(int color) {
        try {
            // Later layers draw on top, so the theme-tinted camera icon sits on a white oval.
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_camera_black_24dp, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_48dp, false);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            mBtnCamera.setImageDrawable(layerDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setCancelButtonColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_close_black_24dp, true);
            // The reverse of the other buttons: the oval takes the theme colour and the icon is
            // white.
            BitmapDrawable oval = createTintedIcon(ActMain.this, color, R.drawable.ic_oval_black_64dp, true);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            mBtnCancel.setImageDrawable(layerDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMenuButtonColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_menu_black_24dp, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_48dp, false);
            // A third badge layer is added while either the mirror-frame or feedback item is still
            // new.
            boolean isDisplayNewIndicator = mirrorFrameNew || feedbackNew;
            LayerDrawable layerDrawable;
            if (isDisplayNewIndicator){
                BitmapDrawable ovalRed = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_menu_new_release, false);
                layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable,ovalRed});
            }else{
                layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            }
            mBtnMenu.setImageDrawable(layerDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setSaveButtonColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_file_download_black_24dp, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_48dp, false);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            mBtnSaveToPhone.setImageDrawable(layerDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setShareButtonColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_share_black_24dp2, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_48dp, false);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            mBtnShare.setImageDrawable(layerDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setZoomSeekBarColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_zoom_rotate_90, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_36dp, false);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            // The track is tinted and the thumb replaced, then redrawn so the new thumb shows at
            // once.
            mSeekBarZoom.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            mSeekBarZoom.setThumb(layerDrawable);
            mSeekBarZoom.invalidate();
            mSeekBarZoom.redrawThumb();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setBrightnessSeekBarColor(int color){
        try {
            BitmapDrawable myDrawable = createTintedIcon(ActMain.this, color, R.drawable.ic_brigtness_24dp, true);
            BitmapDrawable oval = createTintedIcon(ActMain.this, Color.WHITE, R.drawable.ic_oval_black_36dp, false);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {oval, myDrawable});
            mSeekBarBrightness.setThumb(layerDrawable);
            mSeekBarBrightness.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showCameraPermissionMessage(boolean show){
        if (show){
            mLayoutNotGrantCameraMessage.setVisibility(View.VISIBLE);
            // The drawer is locked closed while the permission message covers the screen, and
            // unlocked again once it is hidden.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            try {
                if (isPurchased) {
                    mLayoutAdBannerInGrantCameraPermission.setVisibility(View.GONE);
                } else {
                    try {
                        // The permission-screen banner is loaded only when none has loaded yet and
                        // either no banner has been chosen or the chosen one's b() check fails.
                        if (!bannerAdLoaded && (grantCameraBannerAd ==null || !grantCameraBannerAd.b())) {
                            grantCameraPermissionBanner();
                            grantCameraBannerAd.a(getAdRequest());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            mLayoutNotGrantCameraMessage.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public final void animateLightBackground(final boolean show, View view) {
        try {
            // Shown, the light background shrinks from twice its size to normal while shifting in;
            // hidden, the reverse; both run for 200 ms.
            AnimationSet set = new AnimationSet(true);
            set.setDuration(200);
            set.addAnimation(show ? new ScaleAnimation(2.0F, 1.0F, 2.0F, 1.0F, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F)
                    : new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, Animation.RELATIVE_TO_PARENT, 0.5F, Animation.RELATIVE_TO_PARENT, 0.5F));
            set.addAnimation(show ? new TranslateAnimation(-0.5F, 0.0F, -0.5F, 0.0F)
                    : new TranslateAnimation(0.0F, -0.5F, 0.0F, -0.5F));
            set.setDuration(200);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Visibility changes only at the end, so a hiding background stays on
                        // screen for the length of the animation.
                        mLayoutRootLightBg.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {}
            });
            view.startAnimation(set);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pops the given button in; optionally also pops in the save and share buttons afterwards
    public final void popInButton(final View button, final boolean withSideButtons) {
        // Clicks are blocked for 200 ms, the length of each pop-in step.
        CameraUtils.blockClick(200);
        if (withSideButtons) {
            // With side buttons, save and share are held at zero scale while the main button pops
            // in.
            Animation hideAnimation = new ScaleAnimation(0.0F, 0.0F, 0.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            hideAnimation.setDuration(200);
            mBtnSaveToPhone.startAnimation(hideAnimation);
            mBtnShare.startAnimation(hideAnimation);
        }
        // Overshoots to 1.2 times the size, then the end handler settles the button back to 1.0
        // over another 200 ms.
        Animation animation = new ScaleAnimation(0.0F, 1.2F, 0.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation finishedAnimation) {
                Animation settleAnimation = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                settleAnimation.setDuration(200);
                button.startAnimation(settleAnimation);
                if (withSideButtons) {
                    // The side buttons are popped in with withSideButtons false, so the recursion
                    // stops after one level.
                    popInButton(mBtnSaveToPhone, false);
                    popInButton(mBtnShare, false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}
        });
        button.startAnimation(animation);
        // The buttons are enabled as soon as the animation starts, not when it ends.
        setCaptureButtonsEnabled(true);
    }

    public final synchronized void showControlViews(boolean show) {
        try {
            // With false the fade is cancelled and full opacity restored at once; with true the
            // layout fades in over 200 ms with clicks blocked for 300 ms. Both restart the hide
            // timer.
            if (!show) {
                mLayoutRootControlViews.clearAnimation();
                mLayoutRootControlViews.setAlpha(1.0F);
            } else {
                CameraUtils.blockClick(300);
                mLayoutRootControlViews.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setFillAfter(true);
                animation.setDuration(200);
                mLayoutRootControlViews.startAnimation(animation);
            }
            restartHideControlsTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws the mirror frame over the photo when the light background is shown
    public final Bitmap addMirrorFrame(Bitmap bitmap) {
        Bitmap result = null;
        try {
            if (mLayoutRootLightBg.getVisibility() == View.VISIBLE) {
                Bitmap frame = createMirrorFrameBitmap(bitmap.getWidth(), bitmap.getHeight());
                try {
                    // The output has the photo's size and configuration; the photo is drawn first
                    // and the frame on top, and any failure returns the photo unchanged.
                    Bitmap combined = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                    Canvas canvas = new Canvas(combined);
                    canvas.drawBitmap(bitmap, new Matrix(), null);
                    canvas.drawBitmap(frame, 0.0F, 0.0F, null);
                    result = combined;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            return bitmap;
        }
        return result;
    }

    /**
     * Builds a bitmap of exactly maxWidth by maxHeight: the chosen large frame drawn at its
     * intrinsic size, scaled to fit and centred, with white bars filling the remaining edges, or
     * null on any failure.
     */
    public Bitmap createMirrorFrameBitmap(int maxWidth, int maxHeight){
        try {
            TypedArray ta = getResources().obtainTypedArray(R.array.arr_mirror_frame_large);
            TypedArray ta1 = getResources().obtainTypedArray(R.array.arr_mirror_frame_bg_large);
            int selectedDrawable = CameraUtils.getMirrorFrameIndex(ActMain.this);
            // An index outside the array falls back to the first frame.
            if (selectedDrawable < 0 || selectedDrawable >= ta.length()) {
                selectedDrawable = 0;
            }
            Drawable img = ContextCompat.getDrawable(this, ta.getResourceId(selectedDrawable, -1));
            Drawable drawable = ContextCompat.getDrawable(this, ta1.getResourceId(selectedDrawable, -1));
            ta.recycle();
            ta1.recycle();
            // Only the foreground frame takes the theme colour; the background layer keeps its own
            // colours.
            img.setColorFilter(new
                    PorterDuffColorFilter(
                    themeColor,
                    PorterDuff.Mode.SRC_IN)
            );
            mirrorFrameDrawable = new LayerDrawable(new Drawable[]{drawable, img});
            int width = mirrorFrameDrawable.getIntrinsicWidth();
            int height = mirrorFrameDrawable.getIntrinsicHeight();
            float imageRatio = width / (float) height;
            float targetRatio = maxWidth / (float) maxHeight;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            mirrorFrameDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            mirrorFrameDrawable.draw(new Canvas(bitmap));

            Matrix matrix = new Matrix();
            // Equal ratios count as wider. Example: a 400x600 frame (0.667) on a 1080x1920 photo
            // (0.5625) is wider, so it is scaled to 1080x1620 and the padding is (1920 - 1620) / 2
            // + 2 = 152.
            boolean isImageWider = !(imageRatio < targetRatio);
            int scaledWidth;
            int scaledHeight;
            int padding;

            if (isImageWider) {
                scaledHeight = (int) (maxWidth / imageRatio);
                padding = (maxHeight - scaledHeight) / 2 + 2;
                scaledWidth = maxWidth;
            } else {
                scaledWidth = (int) (maxHeight * imageRatio);
                padding = (maxWidth - scaledWidth) / 2 + 2;
                scaledHeight = maxHeight;
            }
            RectF imageRect = new RectF(0, 0, width, height);
            RectF viewRect = new RectF(0, 0, scaledWidth, scaledHeight);
            // ScaleToFit.CENTER keeps the frame's aspect ratio inside the scaled size.
            matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
            Bitmap rescaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    width, height, matrix, true);

            Bitmap newBitmap = Bitmap.createBitmap(maxWidth, maxHeight, bitmap.getConfig());
            Canvas canvasNew = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            if (isImageWider) {
                // image is wider than the target: fill the top and bottom
                canvasNew.drawRect(new Rect(0, 0, maxWidth, padding), paint);
                canvasNew.drawRect(new Rect(0, maxHeight-padding, maxWidth, maxHeight), paint);
                // The bitmap is placed 2 px above the end of the top bar, so bar and frame overlap
                // by 2 px and no gap shows; in the example the bars cover rows 0 to 152 and 1768
                // to 1920 and the frame rows 150 to 1770.
                canvasNew.drawBitmap(rescaledBitmap, 0, padding - 2, null);
            } else {
                // image is narrower than the target: fill the left and right
                canvasNew.drawRect(new Rect(0, 0, padding, maxHeight), paint);
                canvasNew.drawRect(new Rect(maxWidth-padding, 0, maxWidth, maxHeight), paint);
                canvasNew.drawBitmap(rescaledBitmap, padding - 2, 0, null);
            }
            // Both intermediate bitmaps are recycled; only the composed one is returned.
            bitmap.recycle();
            rescaledBitmap.recycle();
            return newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final synchronized void restartHideControlsTimer(){
        if (hideControlsTimer!=null) {
            // The old timer is both cancelled and marked, so a finish callback already on its way
            // is ignored.
            HideControlsTimer oldTimer = hideControlsTimer;
            oldTimer.cancel();
            oldTimer.cancelled = true;
        }
        hideControlsTimer = new HideControlsTimer();
        hideControlsTimer.start();
    }

    public final void loadThemeColor() {
        // A stored colour equal to the sentinel means none was picked on the wheel; the theme then
        // comes from the colour list at the stored index, with an out-of-range index, e.g. 7 in a
        // list of 5, using entry 0.
        themeColor = CameraUtils.getSpecialColor(ActMain.this, -49023);
        if (themeColor == -49023){
            String[] colors = getResources().getStringArray(R.array.list_theme_color);
            int rateColor = CameraUtils.getThemeColorIndex(ActMain.this);
            themeColor = Color.parseColor(colors[rateColor < 0 || rateColor >= colors.length ? 0 : rateColor]);
        }
    }

    public final void applyThemeColor(){
        try {
            // ColorStateList uses the first matching state, so unchecked items get the default
            // text colour, checked items the theme colour, and the empty set is the fallback.
            final int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked},
                    new int[]{},
            };
            int defaulColor = ContextCompat.getColor(ActMain.this, R.color.colorDefaultText);
            final int[] colors = new int[]{
                    defaulColor,
                    themeColor,
                    defaulColor,
            };
            ColorStateList csl = new ColorStateList(states, colors);
            mNavigationView.setItemTextColor(csl);
            mNavigationView.setItemIconTintList(csl);
            setLightToggleColor(themeColor);
            setFlashToggleColor(themeColor);
            setBrightnessSeekBarColor(themeColor);
            setZoomSeekBarColor(themeColor);
            setMirrorFrameColor(themeColor);
            setMenuButtonColor(themeColor);
            setCameraButtonColor(themeColor);
            setCancelButtonColor(themeColor);
            setSaveButtonColor(themeColor);
            setShareButtonColor(themeColor);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setFlashToggleColor(int color){
        try {
            Drawable drawableOff = ContextCompat.getDrawable(ActMain.this, R.drawable.shape_circle_pressed_drawable);
            BitmapDrawable iconFlashOn = createTintedIcon(ActMain.this,color, R.drawable.ic_flash_on_black_24dp,true);
            BitmapDrawable iconFlashOff = createTintedIcon(ActMain.this,color, R.drawable.ic_flash_off_black_24dp,true);
            BitmapDrawable iconWhiteOval = createTintedIcon(ActMain.this,Color.WHITE, R.drawable.ic_oval_black_48dp,false);

            iconFlashOff.setGravity(Gravity.CENTER);
            LayerDrawable onDrawable = new LayerDrawable(new Drawable[]{iconWhiteOval,iconFlashOn});
            LayerDrawable onPressDrawable = new LayerDrawable(new Drawable[]{drawableOff,iconWhiteOval,iconFlashOn});
            LayerDrawable offDrawable = new LayerDrawable(new Drawable[]{iconWhiteOval,iconFlashOff});
            LayerDrawable offPressDrawable = new LayerDrawable(new Drawable[]{drawableOff,iconWhiteOval,iconFlashOff});
            StateListDrawable states = new StateListDrawable();
            // The first matching state wins, so pressed-and-checked must come before pressed
            // alone; a checked toggle shows the flash-off icon and an unchecked one the flash-on
            // icon.
            states.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, offPressDrawable);
            states.addState(new int[]{android.R.attr.state_pressed}, onPressDrawable);
            states.addState(new int[]{android.R.attr.state_checked}, offDrawable);
            states.addState(new int[]{}, onDrawable);
            mToggleButtonFlash.setBackground(states);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setLightToggleColor(int color){
        try {
            Drawable drawableOff = ContextCompat.getDrawable(ActMain.this, R.drawable.shape_circle_pressed_drawable);
            BitmapDrawable iconLightFrame = createTintedIcon(ActMain.this,color, R.drawable.ic_search_black_24dp,true);
            BitmapDrawable iconJustFrame = createTintedIcon(ActMain.this,color, R.drawable.ic_phone_frame_black_24dp,true);
            // tint is false, so the transparent colour argument is not applied and the oval keeps
            // its own colours.
            BitmapDrawable iconWhiteCircle = createTintedIcon(ActMain.this,Color.TRANSPARENT, R.drawable.ic_oval_black_48dp,false);
            LayerDrawable onDrawable = new LayerDrawable(new Drawable[]{iconWhiteCircle,iconLightFrame});
            LayerDrawable onPressDrawable = new LayerDrawable(new Drawable[]{drawableOff,iconWhiteCircle,iconLightFrame});
            LayerDrawable offDrawable = new LayerDrawable(new Drawable[]{iconWhiteCircle,iconJustFrame});
            LayerDrawable offPressDrawable = new LayerDrawable(new Drawable[]{drawableOff, iconWhiteCircle, iconJustFrame});
            StateListDrawable states = new StateListDrawable();
            // Same ordering rule as the flash toggle: checked shows the plain frame icon,
            // unchecked the magnifier icon.
            states.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_checked}, offPressDrawable);
            states.addState(new int[]{android.R.attr.state_pressed}, onPressDrawable);
            states.addState(new int[]{android.R.attr.state_checked}, offDrawable);
            states.addState(new int[]{}, onDrawable);
            mToggleButtonLight.setBackground(states);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setMirrorFrameColor(int color){
        try {
            TypedArray ta = getResources().obtainTypedArray(R.array.arr_mirror_frame);
            TypedArray ta1 = getResources().obtainTypedArray(R.array.arr_mirror_frame_bg);
            int selectedDrawable;
            // When the reward-frame setting is on and nothing is purchased, the first frame is
            // shown whatever index was chosen.
            boolean useSelectedFrame = isPurchased || !adConfig.rewardMirrorFrame;
            if (useSelectedFrame){
                selectedDrawable = CameraUtils.getMirrorFrameIndex(ActMain.this);
            }else {
                selectedDrawable = 0;
            }
            // This uses the smaller on-screen arrays; createMirrorFrameBitmap uses the large ones
            // with the same index rule.
            if (selectedDrawable<0 || selectedDrawable >= ta.length()){
                selectedDrawable = 0;
            }
            Drawable img = ContextCompat.getDrawable(this, ta.getResourceId(selectedDrawable, -1));
            Drawable drawable = ContextCompat.getDrawable(this, ta1.getResourceId(selectedDrawable, -1));
            ta.recycle();
            ta1.recycle();
            img.setColorFilter(new
                    PorterDuffColorFilter(
                    color,
                    PorterDuff.Mode.SRC_IN)
            );
            LayerDrawable finalDrawable = new LayerDrawable(new Drawable[]{drawable, img});
            mImgMagnifierFrame.setImageDrawable(finalDrawable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void applyZoom(int zoomVal) {
        try {
            // The value is stored even when no camera is open, so the next onResume restores it.
            CameraUtils.putIntPref(ActMain.this, "KEY_LAST_ZOOM_SETTING_VALUE", zoomVal);
            final int zoomConvert = zoomVal / zoomDivisor;
            // Example: zoomDivisor 2 and zoomVal 7 give zoom index 3; a later value of 6 also
            // gives 3, so the parameters are not rewritten.
            if (camera != null && zoomConvert != zoomLevel) {
                zoomLevel = zoomConvert;
                Camera.Parameters parameters;
                parameters = camera.getParameters();
                parameters.setZoom(zoomLevel);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the camera's parameters back after a seek bar change.
     */
    public final void updateCameraParameters(boolean autoFocus) {
        try {
            if (camera == null) return;
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void displayNewMenuItems(){
        try {
            Menu menu = mNavigationView.getMenu();
            // The badge is the item's action view, a red dot while the feedback item is new and
            // empty otherwise.
            ImageView mnuFeedback = (ImageView) menu.findItem(R.id.nav_feedback).getActionView();
            try{
                if (feedbackNew) {
                    mnuFeedback.setImageResource(R.drawable.shape_red_circle_16dp);
                }else{
                    mnuFeedback.setImageDrawable(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // The feedback item is hidden when the config turns feedback off or on legacy Android;
            // a null adConfig throws here and leaves the item visible.
            if (!adConfig.userFeedback || CameraUtils.isLegacyAndroid()){
                menu.findItem(R.id.nav_feedback).setVisible(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void updateMirrorFrameMenuItem(){
        try {
            ImageView mnuImage = (ImageView) mNavigationView.getMenu().findItem(R.id.nav_mirror_frame).getActionView();
            try{
                if (mirrorFrameNew) {
                    mnuImage.setImageResource(R.drawable.shape_red_circle_16dp);
                }else{
                    mnuImage.setImageDrawable(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void refreshMenuButtonIndicator() {
        try {
            // The menu button is redrawn only once both items are no longer new, which removes the
            // badge layer that setMenuButtonColor adds.
            boolean result = mirrorFrameNew || feedbackNew;
            if (!result){
                setMenuButtonColor(themeColor);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void setBrightness(int brightness){
        try {
            this.brightness = brightness;
            CameraUtils.putIntPref(ActMain.this, "KEY_LAST_BRIGHT_SETTING_VALUE",this.brightness);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Window brightness is a fraction of 1; e.g. 200 gives 200 / 255, about 0.78. The
            // value is also stored so the next launch restores it.
            lp.screenBrightness = this.brightness/255f;
            window.setAttributes(lp);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void showColorPickerDialog(){
        try {
            // Stored first, so the first-run picker in onResume is not offered again even if this
            // dialog is cancelled.
            CameraUtils.putBooleanPref(ActMain.this, "KEY_ASKESD_COLOR_THEME", true);
            final c_2 dialog = new c_2(ActMain.this);
            final String msgText = getString(R.string.act_color_message);
            dialog.a_5.setTitle(msgText);
            dialog.p[0] = themeColor;
            d.c.a.k.c_2 renderer = a.a.b.a.a_2.a(d.c.a.c_2.c_3.CIRCLE);
            dialog.c.setRenderer(renderer);
            dialog.c.setDensity(6);
            dialog.h = true;
            dialog.i = false;
            d.c.a.e_2 colorSelectedListener = new d.c.a.e_2() {
                // Picking a colour on the wheel does nothing by itself; only the OK handler below
                // applies it.
                public void a(int selectedColor) {
                }
            };
            dialog.c.a(colorSelectedListener);
            String okText = getString(R.string.ok);
            d.c.a.j.a_2 colorClickListener = new d.c.a.j.a_2() {
                public void a(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                    try{
                        // OK stores the chosen colour as the special colour, retints all controls,
                        // shows them again and logs the choice.
                        themeColor = selectedColor;
                        CameraUtils.putIntPref(ActMain.this, "KEY_SPECIAL_COLOR", themeColor);
                        applyThemeColor();
                        showControlViews(true);
                        AdEventLogger.logThemeColor(ActMain.this, themeColor);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            AlertDialog.Builder builder = dialog.a_5;
            d.c.a.j.b_2 positiveListener = new d.c.a.j.b_2(dialog, colorClickListener);
            builder.setPositiveButton(okText, positiveListener);
            String cancelText = getString(R.string.cancel);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            };
            dialog.a_5.setNegativeButton(cancelText, cancelListener);
            dialog.a_5.setNeutralButton(getString(R.string.act_colors_more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens the colour list with request code 103, which onActivityResult handles.
                    startActivityForResult(new Intent(ActMain.this, ActColors.class), 103);
                }
            });
            dialog.a().show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void sendBugCameraResolutionToFireBase() {
        try {
            if (bugCameraResolutionSent) {
                return;
            }
            // A report is sent only when the chosen preview size is smaller than the largest in
            // both directions, e.g. 1280x720 against 1920x1080; the flag is set before the task
            // starts, so one report is made per activity instance.
            if (cameraPreview.mOptimalMeasureSize.height < cameraPreview.mMaxPreviewHeight && cameraPreview.mOptimalMeasureSize.width < cameraPreview.mMaxPreviewWidth) {
                bugCameraResolutionSent = true;
                try {
                    sendBugTask = new SendBugTask(ActMain.this).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendBugPhotoToFireBase(){
        try{
            // Called for each preview frame, but it runs at most once per instance and only after
            // previewSaveFlag has been set; legacy Android is skipped.
            if (bugPhotoSent || !previewSaveFlag) return;
            if (CameraUtils.isLegacyAndroid()) return;
            bugPhotoSent = true;
            // A preview whose aspect ratio matches needs no report, but bugPhotoSent has already
            // been set, so the check is not repeated.
            if (cameraPreview.hasMatchingRatio()){
                // preview is scaled correctly, nothing to report
                return;
            }
            saveTask = new AsyncTask() {

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public Object doInBackground(Object[] objects) {
                    try {
                        if (!isCancelled()){
                            // The task reads previewData and camera when it runs, so it sends
                            // whatever frame is current at that moment.
                            BugReporter.sendBugPhoto(ActMain.this.getApplication(), cameraPreview, previewData, camera, screenSize);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object file) {
                    super.onPostExecute(file);
                }

            }.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void setMarginBottomForBottomView(View layout, int marginBottom) {
        try {
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // Adds to the existing bottom margin rather than replacing it, e.g. 16 px plus a 126
            // px bar gives 142; the layout must have RelativeLayout parameters, otherwise the cast
            // fails and is swallowed.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + marginBottom);
            layout.setLayoutParams(params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package: URI opens this app's details page; the flags keep the settings screen
            // out of this task's history and the recents list.
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleNavigationItem(){
        // Menu actions are debounced in the same way as button clicks; the drawer item is taken
        // from selectedMenuId.
        if (CameraUtils.handleClickBlock()) return;
        switch (selectedMenuId) {
            case R.id.nav_colors:
                showColorPickerDialog();
                break;
            case R.id.nav_donate:
                try {
                    Intent intent = new Intent(ActMain.this, ActDonate.class);
                    // Request code 1101 makes onActivityResult reread the purchase state and hide
                    // the banner after a successful donation.
                    startActivityForResult(intent, 1101);
                    overridePendingTransition(R.anim.anim_expand, R.anim.anim_nothing);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_facebook_page:
                try {
                    PackageManager packageManager = getPackageManager();
                    String url = "https://www.facebook.com/ExamplePage";
                    // The Facebook app's own URI scheme is used when the app is installed, chosen
                    // by its version code; a missing app keeps the web address.
                    try {
                        int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                        if (versionCode >= 3002850) { //newer versions of fb app
                            url = "fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage";
                        } else { //older versions of fb app
                            url = "fb://page/ExamplePage";
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    facebookIntent.setData(Uri.parse(url));
                    startActivity(facebookIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.nav_feedback:
                try {
                    Intent intent = new Intent(ActMain.this, ActFeedBack.class);
                    // Sizes are sent as "height x width (ratio)"; e.g. an optimal size of 1920
                    // wide and 1080 high gives "1080 x 1920 (1.7777778)".
                    intent.putExtra("EXTRA_CAMERA_SIZE", cameraPreview.mOptimalMeasureSize.height+" x "+cameraPreview.mOptimalMeasureSize.width+" ("+((float)cameraPreview.mOptimalMeasureSize.width)/cameraPreview.mOptimalMeasureSize.height + ")");
                    intent.putExtra("EXTRA_PREVIEW_SIZE", cameraPreview.mScreenWidth+" x "+cameraPreview.mScreenHeight +" ("+((float)cameraPreview.mScreenHeight)/cameraPreview.mScreenWidth + ")");
                    startActivityForResult(intent, 105);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nav_mirror_frame:
                try {
                    Intent intent = new Intent(ActMain.this, ActMirrorFrames.class);
                    startActivityForResult(intent, 104);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.nav_more_app:
                try {
                    // The store app's URI is tried first, and the web page is opened when no
                    // activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=" + "pub:Example Developer")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format("https://play.google.com/store/search?q=%s&c=apps", "pub:Example Developer"))));
                }
                break;
            case R.id.nav_review_this_app:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.magnifier")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.magnifier")));
                }
                if (CameraUtils.canShowRateDialog(ActMain.this)) {
                    zzdlg.a(this, false);
                    zzdlg.b(this, true);
                }
                break;
            case R.id.nav_settings_how_to_use:
                try {
                    Intent intent = new Intent(ActMain.this, ActSettings.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.nav_share_this_app:
                try {
                    // The share message is formatted with this app's package name and sent through
                    // a chooser as plain text.
                    String shareMsg = getString(ResourceIds.share_app_message);
                    String packageName = getPackageName();
                    shareMsg = String.format(shareMsg, packageName);
                    Intent shareIntent;
                    shareIntent = new Intent();
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, getText(ResourceIds.share_app_title)));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
