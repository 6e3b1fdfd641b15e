package app.magnifier.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * All drawer callbacks are empty, so slide, open, close and state changes are ignored.
 */
public class DrawerListener implements DrawerLayout.DrawerListener {

    public final ActMain main;

    public DrawerListener(ActMain main) {
        this.main = main;
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

    public void onDrawerStateChanged(int newState) {
    }
}
