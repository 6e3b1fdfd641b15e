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
            // Controls are hidden before the background animation starts. Any exception is only
            // printed, so a failed toggle leaves the activity running.
            ActMain.setControlsVisibleFor(main, false);
            main.animateLightBackground(isChecked, main.mLayoutRootLightBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
