/*
 * Acts as a pass-through launch screen. On its first resume it records install and launch
 * bookkeeping through PrefsHelper, logs the launch, opens ActMain and finishes itself with a fade.
 * The launched flag keeps this from running twice, and Back is swallowed so the user cannot leave
 * during the hand-off.
 */
package velnetra.app.magnifier.view.activity;

import android.content.Intent;
import android.os.Bundle;

import app.ads.analytics.AdEventLogger;
import app.setting.load.SettingLoader;
import app.util.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import velnetra.app.magnifier.R;

public class ActSplash extends AppCompatActivity {

    public boolean launched = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingLoader.logElapsed("ActSplash onCreate all time: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again before finish takes effect, and the flag stops the launch count
        // and ActMain start from being repeated.
        if (!launched) {
            launched = true;
            PrefsHelper.initFirstTimeInstall(this);
            PrefsHelper.setLastTimeLaunchApp(this, System.currentTimeMillis());
            PrefsHelper.incrementLaunchCount(this);
            AdEventLogger.logAppLaunch(this);
            startActivity(new Intent(this, ActMain.class));
            finish();
            // Called right after finish so the fade animations apply to this switch instead of the
            // default transition.
            overridePendingTransition(R.anim.alpha_increase, R.anim.alpha_decrease);
            SettingLoader.logElapsed("ActSplash onResume all time: ");
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

}
