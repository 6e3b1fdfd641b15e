package app.magnifier.listener;

import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

public class ActMainLightToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final ActMain main;

    public ActMainLightToggleListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The controls are shown again and their fade timer restarted before the background
            // animation starts. Any exception is only printed, so a failed toggle leaves the
            // activity running.
            ActMain.callShowControlViews(main, false);
            main.animateLightBackground(isChecked, main.mLayoutRootLightBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
