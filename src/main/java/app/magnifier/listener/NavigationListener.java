package app.magnifier.listener;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Stores the chosen item's id in the activity, closes the drawer and lets the activity handle the
 * item.
 */
public class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    public final ActMain main;

    public NavigationListener(ActMain main) {
        this.main = main;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        this.main.selectedMenuId = item.getItemId();
        this.main.closeDrawer();
        ActMain.callHandleNavigationItem(this.main);
        return true;
    }
}
