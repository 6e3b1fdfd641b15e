package app.magnifier.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Both drawer callbacks are empty, so slide and state changes are ignored.
 */
public class DrawerListener implements DrawerLayout.d_2 {

    public final ActMain main;

    public DrawerListener(ActMain main) {
        this.main = main;
    }

    public void a(View drawerView, float slideOffset) {
    }

    public void a(int newState) {
    }
}
