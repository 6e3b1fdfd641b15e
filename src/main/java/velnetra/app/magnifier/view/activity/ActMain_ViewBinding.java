/*
 * Wires ActMain's views from a layout: the constructor finds each required view under the source
 * root, casts it to the field's type and stores it on the activity, and unbind reverses this by
 * nulling each field. Both methods list the same 28 fields, so a view added to ActMain needs a
 * lookup line and a clearing line here. Binding is all-or-nothing in order: the first missing or
 * mistyped view throws, and the fields after it stay unset.
 */
package velnetra.app.magnifier.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import velnetra.app.magnifier.R;
import velnetra.app.magnifier.view.widget.VerticalSeekBar;

public class ActMain_ViewBinding implements Unbinder {
    /**
     * The activity being bound; non-null from construction until the first unbind, which uses null
     * as its already-cleared marker.
     */
    public ActMain target;

    /**
     * source is the root holding the inflated layout. Lookups run in the listed order, and each
     * fails with IllegalStateException if its id is absent or its class does not match.
     */
    public ActMain_ViewBinding(ActMain target, View source) {
        this.target = target;

        target.mFramePreview = Utils.findRequiredViewAsType(source, R.id.frame_camera_preview, "field 'mFramePreview'", FrameLayout.class);
        target.mSeekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekBarBrightness, "field 'mSeekBarBrightness'", AppCompatSeekBar.class);
        // The zoom bar is looked up as the app's own VerticalSeekBar class, so the element with
        // this id must be that widget or a subclass of it, not a plain seek bar.
        target.mSeekBarZoom = Utils.findRequiredViewAsType(source, R.id.seekBarZoom, "field 'mSeekBarZoom'", VerticalSeekBar.class);
        target.mBtnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'mBtnMenu'", ImageButton.class);
        target.mToggleButtonLight = Utils.findRequiredViewAsType(source, R.id.toggleLight, "field 'mToggleButtonLight'", ToggleButton.class);
        target.mToggleButtonFlash = Utils.findRequiredViewAsType(source, R.id.toggleFlash, "field 'mToggleButtonFlash'", ToggleButton.class);
        target.mLayoutRootLightBg = Utils.findRequiredViewAsType(source, R.id.layoutRootLightBg, "field 'mLayoutRootLightBg'", ViewGroup.class);
        target.mImgMagnifierFrame = Utils.findRequiredViewAsType(source, R.id.imgMirrorFrame, "field 'mImgMagnifierFrame'", ImageView.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mBtnCamera = Utils.findRequiredViewAsType(source, R.id.btnCamera, "field 'mBtnCamera'", ImageButton.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", ImageButton.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'mBtnShare'", ImageButton.class);
        target.mBtnSaveToPhone = Utils.findRequiredViewAsType(source, R.id.btnSaveToPhone, "field 'mBtnSaveToPhone'", ImageButton.class);
        target.mLayoutRootCaptureViews = Utils.findRequiredViewAsType(source, R.id.layout_root_control_views_capture, "field 'mLayoutRootCaptureViews'", ViewGroup.class);
        target.mLayoutRootControlViews = Utils.findRequiredViewAsType(source, R.id.layout_root_control_views, "field 'mLayoutRootControlViews'", ViewGroup.class);
        target.mLayoutRootProgress = Utils.findRequiredViewAsType(source, R.id.layoutRootProgress, "field 'mLayoutRootProgress'", ViewGroup.class);
        target.mLayoutNotGrantCameraMessage = Utils.findRequiredViewAsType(source, R.id.layoutNotGrantCameraMessage, "field 'mLayoutNotGrantCameraMessage'", ViewGroup.class);
        target.mLayoutRootActivity = Utils.findRequiredViewAsType(source, R.id.layout_root_activity, "field 'mLayoutRootActivity'", ViewGroup.class);
        // Each AdView and each banner container is a required view, so a layout without any one of
        // these slots fails binding.
        target.mAdViewBannerAdmobNormal = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobNormal, "field 'mAdViewBannerAdmobNormal'", AdView.class);
        target.mAdViewBannerAdmobFirstLaunch = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobFirstLaunch, "field 'mAdViewBannerAdmobFirstLaunch'", AdView.class);
        target.mLayoutAdBannerAdmob = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerAdmob, "field 'mLayoutAdBannerAdmob'", LinearLayout.class);
        target.mBtnCloseBannerAd = Utils.findRequiredViewAsType(source, R.id.btnCloseBannerAd, "field 'mBtnCloseBannerAd'", ImageButton.class);
        target.mLayoutAdBannerAdmobRoot = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerAdmobRoot, "field 'mLayoutAdBannerAdmobRoot'", LinearLayout.class);
        target.mLayoutAdBannerInGrantCameraPermission = Utils.findRequiredViewAsType(source, R.id.layoutAdBannerInGrantCameraPermission, "field 'mLayoutAdBannerInGrantCameraPermission'", FrameLayout.class);
        target.mBannerAdGrantCameraAdmobNormal = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobInGrantCameraPermissionXML, "field 'mBannerAdGrantCameraAdmobNormal'", AdView.class);
        target.mBannerAdGrantCameraAdmobIndian = Utils.findRequiredViewAsType(source, R.id.adViewBannerAdmobInGrantCameraPermissionXMLIndian, "field 'mBannerAdGrantCameraAdmobIndian'", AdView.class);
        // Unlike the others, this view is fetched with findRequiredView and kept as a plain View,
        // so only its presence is checked, not its class.
        target.mWhiteBgAfterShowFullAd = Utils.findRequiredView(source, R.id.whiteBgAfterShowFullAd, "field 'mWhiteBgAfterShowFullAd'");
    }

    @Override
    public void unbind() {
        ActMain target = this.target;
        // A second unbind throws because target is already null. this.target is cleared before the
        // fields, so the binding also drops its own reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity stop holding its view tree; code in ActMain that
        // reads these fields after unbind sees null.
        target.mFramePreview = null;
        target.mSeekBarBrightness = null;
        target.mSeekBarZoom = null;
        target.mBtnMenu = null;
        target.mToggleButtonLight = null;
        target.mToggleButtonFlash = null;
        target.mLayoutRootLightBg = null;
        target.mImgMagnifierFrame = null;
        target.mNavigationView = null;
        target.mDrawerLayout = null;
        target.mBtnCamera = null;
        target.mBtnCancel = null;
        target.mBtnShare = null;
        target.mBtnSaveToPhone = null;
        target.mLayoutRootCaptureViews = null;
        target.mLayoutRootControlViews = null;
        target.mLayoutRootProgress = null;
        target.mLayoutNotGrantCameraMessage = null;
        target.mLayoutRootActivity = null;
        target.mAdViewBannerAdmobNormal = null;
        target.mAdViewBannerAdmobFirstLaunch = null;
        target.mLayoutAdBannerAdmob = null;
        target.mBtnCloseBannerAd = null;
        target.mLayoutAdBannerAdmobRoot = null;
        target.mLayoutAdBannerInGrantCameraPermission = null;
        target.mBannerAdGrantCameraAdmobNormal = null;
        target.mBannerAdGrantCameraAdmobIndian = null;
        target.mWhiteBgAfterShowFullAd = null;
    }
}
