/*
 * Shows a live android.hardware.Camera preview on a SurfaceView and ties the camera's life to the
 * surface. When the surface is created it sets the focus mode, the display and picture rotation,
 * and the preview and picture size, resizing the view to the camera's aspect ratio. It then
 * attaches the callback and display and starts the preview and face detection. surfaceChanged and
 * resumeCamera restart the preview, and surfaceDestroyed releases the camera and sets it to null.
 * Start failures go to the listener, which is cast to CameraFailListener.
 */
package camera.preview;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.ads.analytics.AdEventLogger;
import app.magnifier.listener.CameraFailListener;

import java.util.ArrayList;
import java.util.List;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * A CameraPreview is a class that handle showing the camera mFramePreview
 * on the device screen.
 *
 */
public class CameraPreview extends SurfaceView
        implements SurfaceHolder.Callback {

    /**
     * Set by the constructor or setCamera and set to null by releaseCamera, after which the
     * surface callbacks and resumeCamera return early.
     */
    public Camera                               mCamera;
    /**
     * Optional, but when set it must also be a CameraFailListener, because the start paths cast it
     * to that type.
     */
    public PreviewCreatedListener               mPreviewCreatedListener;
    public Camera.PreviewCallback               mPreviewCallback;
    public Activity                             mActivity;

    public SurfaceHolder                        mHolder;
    /**
     * Filled once from the first camera's supported sizes and then kept, so a camera passed in
     * through setCamera reuses this list.
     */
    public List<Camera.Size>                    mCameraPreviewSizes;
    public ArrayList<String>                    mCameraPreviewLabels;
    /**
     * The supported preview size with the largest area, chosen once in configureSizes and used as
     * both preview and picture size; hasMatchingRatio needs it to be set.
     */
    public Camera.Size                          mOptimalMeasureSize;

    /**
     * configureSizes sets these to the view's size, then resizeSurface overwrites the dimension it
     * scales.
     */
    public int                                  mScreenHeight;
    public int                                  mScreenWidth;
    public int                                  mPreviewWidth;
    public int                                  mPreviewHeight;
    /**
     * Both start at 0, so the first supported size with a positive area replaces them.
     */
    public int                                  mMaxPreviewWidth;
    public int                                  mMaxPreviewHeight;
    public int                                  mCameraId =         0;
    public String                               mFocusMode;

    /**
     * Picture rotation in degrees passed to Camera.Parameters.setRotation and returned by
     * getRotate.
     */
    public int                                  mRotation;

    /***********************************************************************
     * CONSTRUCTOR
     */
    public CameraPreview(Activity pActivity, Camera pCamera, Camera.PreviewCallback pCallback, int cameraId) {
        super(pActivity);
        mCameraId = cameraId;
        mActivity = pActivity;
        mPreviewCallback = pCallback;
        mCamera = pCamera;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Older Android versions require push buffers for a camera preview; newer ones ignore this
        // setting.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Combines the sensor orientation with the display rotation. Without isBentLens the display
     * rotation is subtracted: sensor 90 at ROTATION_90 gives display orientation (90 - 90 + 360) %
     * 360 = 0 and picture rotation 0, and at ROTATION_0 both are 90. With isBentLens the two
     * angles are added. All errors are printed and swallowed.
     */
    private void setRotation(boolean isBentLens) {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            int camRotation = info.orientation;

            int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0: degrees = 0; break;
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
            }

            // Calculate the display orientation
            int displayRotation = 0;
            // Example: sensor 270 at ROTATION_90 gives (360 - (360 % 360)) % 360 = 0; the outer %
            // 360 turns a full 360 into 0.
            if (isBentLens) {
                // mirrored: compensate the camera rotation together with the display rotation
                displayRotation = (360 - ((camRotation + degrees) % 360)) % 360;
            } else {
                displayRotation = (camRotation - degrees + 360) % 360;
            }

            // Set mCamera display orientation
            mCamera.setDisplayOrientation(displayRotation);

            // Compensate the screenshot
            mRotation = 0;
            if (isBentLens) {
                mRotation = (camRotation + 360 + degrees) % 360;
            } else {
                mRotation = (camRotation + 360 - degrees) % 360;
            }
            parameters.setRotation(mRotation);
            mCamera.setParameters(parameters);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***********************************************************************
     * MUTATOR METHODS
     */
    public int getRotate() { return this.mRotation;  }

    /**
     * Only swaps the reference; the preview is not restarted, and the cached size list and optimal
     * size stay from the earlier camera.
     */
    public void setCamera(Camera camera){
        try {
            mCamera = camera;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setOnCameraPreviewCreated (PreviewCreatedListener previewCreatedListener) {
        this.mPreviewCreatedListener = previewCreatedListener;
    }

    /***********************************************************************
     * INTERNAL METHODS
     */
    public final void resizeSurface(float snapShotRatio, float cameraPreviewRatio, boolean isPortraitMode) {
        // check if scale it by width or scale it with height
        if (Float.compare(snapShotRatio, cameraPreviewRatio) != 0 ) {
            // scale the mFramePreview to the best fill the snapshot
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
            // The ratios are compared exactly, and equal ratios leave the layout untouched. The
            // view must sit in a FrameLayout or the cast throws. With isPortraitMode false, a 1080
            // x 1920 screen (ratio 1.778) and a 1280 x 960 camera (ratio 1.333) take the height
            // branch: height 1920, width round(1920 / 1.333) = 1440, and mScreenWidth becomes
            // 1440.
            if (cameraPreviewRatio > snapShotRatio) { //scale with width
                params.width = mScreenWidth;
                // Example: a square 1080 screen (ratio 1.0) with camera ratio 1.333 keeps width
                // 1080 and gets height round(1080 * 1.333) = 1440.
                params.height = Math.round(isPortraitMode ? params.width / cameraPreviewRatio : params.width * cameraPreviewRatio);
                mScreenHeight = params.height;
            } else if (cameraPreviewRatio < snapShotRatio) { // scale with height
                params.height = mScreenHeight;
                params.width = Math.round(isPortraitMode ? params.height * cameraPreviewRatio : params.height / cameraPreviewRatio);
                mScreenWidth = params.width;
            }
            // Centered, so the dimension that grows past the screen extends equally on both sides.
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);
            requestLayout();
        }
    }

    /**
     * Needs the view laid out, because getWidth and getHeight serve as the screen size. The screen
     * ratio is height over width and the camera ratio is width over height, so a 1080 x 1920
     * screen and a 1920 x 1080 camera both give 1.778.
     */
    public void configureSizes() {
        try {
            // Adjust surface size to match the aspect ratio of the mFramePreview
            // - get the mCamera parameters
            Camera.Parameters params = mCamera.getParameters();
            mPreviewWidth = params.getPreviewSize().width;
            mPreviewHeight = params.getPreviewSize().height;
            if(mCameraPreviewSizes == null) {
                mCameraPreviewSizes = params.getSupportedPreviewSizes();
            }
            mScreenHeight = getHeight();
            mScreenWidth = getWidth();
            float screenRatio = (float) mScreenHeight / mScreenWidth;
            // Runs only on the first call; later calls reuse the chosen size and the labels.
            if (mOptimalMeasureSize == null) {
                mCameraPreviewLabels = new ArrayList<String>();
                // use the largest supported size
                for (Camera.Size i : mCameraPreviewSizes) {
                    // Only a strictly larger area replaces the pick, so on a tie the earlier size
                    // in the list stays.
                    if(mOptimalMeasureSize == null) {
                        mOptimalMeasureSize = i;
                    } else if (mOptimalMeasureSize.width * mOptimalMeasureSize.height < i.width * i.height) {
                        mOptimalMeasureSize = i;
                    }
                    // The label is the width, a tab, "x " and the height.
                    mCameraPreviewLabels.add(i.width + "\tx " + i.height);
                    if ((i.width * i.height) > (mMaxPreviewWidth * mMaxPreviewHeight)) {
                        mMaxPreviewWidth = i.width;
                        mMaxPreviewHeight = i.height;
                    }
                }
            }
            float cameraRatio = (float)mOptimalMeasureSize.width / mOptimalMeasureSize.height;
            // resized the surfaceview base on the settings
            resizeSurface(screenRatio, cameraRatio, false);
            // Picture and preview get the same size where the camera takes it as a picture size,
            // applied in one setParameters call after the surface has been resized.
            if (params.getSupportedPictureSizes().contains(mOptimalMeasureSize)) {
                // contains depends on Camera.Size equality of width and height; an unsupported
                // size leaves the picture size unchanged.
                params.setPictureSize(mOptimalMeasureSize.width, mOptimalMeasureSize.height);
            }
            params.setPreviewSize(mOptimalMeasureSize.width, mOptimalMeasureSize.height);
            mCamera.setParameters(params);
        } catch (Exception e) {  e.printStackTrace();}
    }
    /**
     * Picks the best focus mode the camera supports
     */
    public final void configureFocus()
    {
        // The preference order is continuous-picture, then continuous-video, then auto. Otherwise
        // the mode is left as it is and mFocusMode only records "none - " with the current mode,
        // or "none - empty".
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<String> supportedFocusModes = params.getSupportedFocusModes();

            if (supportedFocusModes.contains("continuous-picture")) {
                mFocusMode = "continuous-picture";
                params.setFocusMode(mFocusMode);
            } else if (supportedFocusModes.contains("continuous-video")) {
                mFocusMode = "continuous-video";
                params.setFocusMode(mFocusMode);
            } else if (supportedFocusModes.contains("auto")) {
                mFocusMode = "auto";
                params.setFocusMode(mFocusMode);
            } else {
                if (supportedFocusModes.size() > 0) {
                    mFocusMode = "none - " + params.getFocusMode();
                } else {
                    mFocusMode = "none - empty";
                }
            }
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts face detection only when the camera reports at least one detectable face. Each path
     * here calls it after startPreview, and any failure is silently ignored.
     */
    public void enableFaceDetection() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            int maxFaceNum = parameters.getMaxNumDetectedFaces()  ;
            if (maxFaceNum > 0) {
                mCamera.startFaceDetection();
            }
        } catch (Exception e) { }
    }

    /**
     * Clears the preview callback and removes this view's holder callback before stopping, so no
     * frames or surface events arrive during release. Stopping and releasing are caught
     * separately, so release still runs if stopping fails.
     */
    public void releaseCamera(){
        // stop and release mCamera
        try {
            if (mCamera != null){
                try {
                    mCamera.setPreviewCallback(null);
                    getHolder().removeCallback(this);
                    mCamera.stopPreview();
                } catch (Exception e1){
                    e1.printStackTrace();
                }
                try {
                    mCamera.release();
                } catch (Exception e1){
                    e1.printStackTrace();
                }
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focus, rotation and sizes are set before the display is attached. A failure among them is
     * printed, but the preview is still started. The camera-info call at the end runs whenever a
     * listener is set, even after a failed start, but is skipped when mCamera was null at entry.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (mCamera == null) {
                return;
            }
            try {
                if (mCamera != null) {
                    configureFocus();
                    setRotation(false);
                    configureSizes();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mCamera.setPreviewCallback(mPreviewCallback);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            enableFaceDetection();

        } catch (Exception e){
            e.printStackTrace();
            AdEventLogger.logException(e);
            if(mPreviewCreatedListener != null) {
                ((CameraFailListener) mPreviewCreatedListener).onCameraStartPreviewFailed(e);
            }
        }
        if(mPreviewCreatedListener != null) {
            ActMain.callLogCameraInfo(((CameraFailListener) mPreviewCreatedListener).main);
        }
    }

    /**
     * After this, a new Camera must come through setCamera before resumeCamera or surfaceChanged
     * can show a preview again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (mCamera != null) {
                releaseCamera();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If notifying the listener throws, the method returns before logging; otherwise the failure
     * is also logged.
     */
    public void resumeCamera() {
        try {
            // If your mPreviewSurfaceView is swapped out you need to validate that fact.
            if (mHolder == null) {
                return;
            }
            if (mHolder.getSurface() == null) {
                return;
            }
            if (mCamera == null) {
                return;
            }
            try {
                if (mPreviewCallback != null) {
                    mCamera.setPreviewCallback(mPreviewCallback);
                }
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
                enableFaceDetection();
            } catch (Exception e) {
                e.printStackTrace();
                if(mPreviewCreatedListener != null ) {
                    try {
                        ((CameraFailListener) mPreviewCreatedListener).onCameraStartPreviewFailed(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                try {
                    AdEventLogger.logException(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops the preview before reattaching the display, and a failed stop is printed while the
     * restart still runs. w and h are unused, so the sizes stay as configureSizes set them.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        try {
            // If your mPreviewSurfaceView is swapped out you need to validate that fact.
            if (mHolder == null) {
                return;
            }
            if (mHolder.getSurface() == null) {
                return;
            }
            if (mCamera == null) {
                return;
            }
            try {
                mCamera.stopPreview();
            } catch (Exception e){
                e.printStackTrace();
            }

            try {
                if (mPreviewCallback != null) {
                    mCamera.setPreviewCallback(mPreviewCallback);
                }
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
                enableFaceDetection();
            } catch (Exception e) {
                e.printStackTrace();
                if(mPreviewCreatedListener != null) {
                    try {
                        ((CameraFailListener) mPreviewCreatedListener).onCameraStartPreviewFailed(e);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                try {
                    AdEventLogger.logException(e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads mOptimalMeasureSize without a null check, so configureSizes must run first. For
     * example, ratios 1.3333 and 1.3350 differ by 0.0017 and still match within 0.002.
     */
    public boolean hasMatchingRatio() {
        float cameraRatio = (float)mOptimalMeasureSize.width / mOptimalMeasureSize.height;
        float previewRatio = (float) mScreenHeight / mScreenWidth;

        final float THRESHHOLD = 0.002f;
        return Math.abs(cameraRatio - previewRatio) <= THRESHHOLD;
    }

}
