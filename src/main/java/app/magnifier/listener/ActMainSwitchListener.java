package app.magnifier.listener;

import android.widget.CompoundButton;

import velnetra.app.magnifier.view.activity.ActMain;

public class ActMainSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ActMain main;

    public ActMainSwitchListener(ActMain main) {
        this.main = main;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // Shows the controls again and restarts their fade timer first, then sets the flashlight
            // to the new checked state. Failures are only printed.
            ActMain.callShowControlViews(main, false);
            main.setFlash(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
