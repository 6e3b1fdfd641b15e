// Stand-in for the rating dialog: it counts launches and keeps the install date, remind date and
// agree flag in the preferences file "android_rate_pref_file", and shows a plain AlertDialog with
// stars, a review box and rate / later / no-thanks buttons.
package e.a.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.android.gms.internal.ads.zzdlg;

public class a_2 {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** The shared instance, made by a(Context). */
    public static a_2 g;

    /** The application context. */
    public final Context a;
    /** The dialog's options. */
    public final h_2 b = new h_2();
    /** Days after install before the dialog may show. */
    public int c = 10;
    /** Launches before the dialog may show. */
    public int d = 10;
    /** Days after "later" before the dialog may show again. */
    public int e_3 = 1;
    /** Shows the dialog whatever the counts and dates. */
    public boolean f;

    private AlertDialog dialog;

    private a_2(Context applicationContext) {
        a = applicationContext;
    }

    /** The shared instance for the context's application. */
    public static synchronized a_2 a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (g == null || g.a != app) {
            g = new a_2(app);
        }
        return g;
    }

    /** Whether at least the given number of days has passed since the given date (ms). */
    public static boolean a(long date, int days) {
        return System.currentTimeMillis() - date >= days * DAY_MILLIS;
    }

    /** Counts a launch; the first one also stores the install date. */
    public void a() {
        SharedPreferences prefs = a.getSharedPreferences(zzdlg.PREF_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(zzdlg.KEY_INSTALL_DATE, 0L) == 0L) {
            editor.putLong(zzdlg.KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(zzdlg.KEY_LAUNCH_TIMES, prefs.getInt(zzdlg.KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /** Shows the rating dialog over the activity. */
    public void a(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        b();
        final h_2 options = b;
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        final EditText review = new EditText(activity);
        review.setHint("Write a review (optional)");
        review.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        if (options.b_4) {
            layout.addView(ratingBar, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(review, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        String appName = options.d != null ? options.d : "this app";

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate " + appName);
        builder.setMessage("If you enjoy using " + appName
                + ", would you mind taking a moment to rate it? Thanks for your support!");
        builder.setView(layout);
        builder.setCancelable(options.a);
        builder.setPositiveButton("Rate it now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                float stars = options.b_4 ? ratingBar.getRating() : 0f;
                if (stars > 0f && options.listener != null) {
                    options.listener.a(stars, review.getText().toString());
                }
                zzdlg.a(a, false);
                if (stars > 0f && stars < 4f) {
                    // few stars: the rating stays in the app
                    notifyListener(4);
                } else {
                    zzdlg.b(a, true);
                    openStore(activity);
                    notifyListener(1);
                }
            }
        });
        if (options.showLaterButton) {
            builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    a.getSharedPreferences(zzdlg.PREF_FILE, Context.MODE_PRIVATE).edit()
                            .putLong(zzdlg.KEY_REMIND_INTERVAL, System.currentTimeMillis()).apply();
                    notifyListener(3);
                }
            });
        }
        if (options.showNeverButton) {
            builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    zzdlg.a(a, false);
                    notifyListener(2);
                }
            });
        }
        dialog = builder.create();
        dialog.show();
        if (options.c != 0) {
            int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
                    DialogInterface.BUTTON_NEGATIVE};
            for (int id : buttons) {
                Button button = dialog.getButton(id);
                if (button != null) {
                    button.setTextColor(options.c);
                }
            }
            if (Build.VERSION.SDK_INT >= 21) {
                ratingBar.setProgressTintList(ColorStateList.valueOf(options.c));
            }
        }
    }

    /** Dismisses the dialog if it is showing. */
    public void b() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void notifyListener(int which) {
        if (b.listener != null) {
            b.listener.a(which);
        }
    }

    private static void openStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
