package app.magnifier.listener;

import com.google.android.material.navigation.NavigationView;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Only stores the activity and declares no methods.
 */
public class NavigationListener implements NavigationView.b_2 {

    public final ActMain main;

    public NavigationListener(ActMain main) {
        this.main = main;
    }
}
