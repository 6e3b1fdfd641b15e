package velnetra.app.magnifier;

import android.app.Activity;
import android.app.Dialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import velnetra.app.magnifier.view.activity.ActMain;

/**
 * Starts the app under Robolectric as the launcher does and prints what shows: the activity on
 * top, its visible controls with their texts, and the log lines the app wrote. Asserts nothing;
 * run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        Launcher.phoneCamera(30);
        ActMain main = Launcher.startMain(true).get();
        System.out.println("== Activity on top: " + main.getClass().getName());
        System.out.println("== Visible controls:");
        print(main.getWindow().getDecorView(), main, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog on top:");
            print(dialog.getWindow().getDecorView(), main, "  ");
        }
        System.out.println("== Log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("  " + item.tag + ": " + item.msg);
        }
    }

    private static void print(View view, Activity activity, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view instanceof SurfaceView ? "(surface)" : null;
        try {
            if (view.getId() != View.NO_ID) {
                name = activity.getResources().getResourceEntryName(view.getId());
            }
        } catch (RuntimeException e) {
            // not a resource id
        }
        if (name != null) {
            String line = indent + name
                    + " (" + view.getClass().getSimpleName() + ")";
            if (view instanceof CompoundButton) {
                line += " checked=" + ((CompoundButton) view).isChecked();
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line += " \"" + ((TextView) view).getText() + "\"";
            }
            System.out.println(line);
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), activity, indent);
            }
        }
    }
}
