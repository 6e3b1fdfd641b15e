/*
 * Application subclass that sets up process-wide services at startup. attachBaseContext installs
 * MultiDex first. onCreate then starts crash reporting, turns off ButterKnife debug logging, loads
 * settings into the shared AdSettings object and starts mobile ads. Each setup step catches its
 * own exceptions, so one failure does not stop the later steps.
 */
package velnetra.app.magnifier.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;

import d.b.a.c.AnalyticsTracker;
import d.b.a.d.a_2;
import d.b.a.e.b0;

import f.a.a.a.f_2;

import app.ads.AdManager;
import app.setting.load.SettingLoader;
import app.setting.model.AdSettings;

import velnetra.app.magnifier.R;

public class MyApp extends Application {
  /**
   * setComponent copies into this object rather than reassigning it, so a reference taken from
   * getComponent sees later loads.
   */
  public AdSettings component = new AdSettings();

  public final void initCrashlytics() {
    try {
      // Set up Crashlytics
      b0 crashlyticsCore = new b0.c_2().a();
      if (crashlyticsCore == null) {
        throw new NullPointerException("CrashlyticsCore Kit must not be null.");
      }

      // Initialize Fabric with crashlytics.
      f_2.a(this,
          new d.b.a.a_2(new AnalyticsTracker(), new a_2(), crashlyticsCore == null ?
              new b0() : crashlyticsCore));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // This runs before onCreate, so classes from secondary dex files can be loaded by the setup
    // steps.
    MultiDex.install(this);
  }

  public AdSettings getComponent() {
    return component;
  }

  public final void initAdMob() {
    try {
      // The app id comes from a string resource.
      MobileAds.initialize(this, getString(R.string.admob_app_id));
      AdManager.configureTestDevices();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initCrashlytics();
    ButterKnife.setDebug(false);
    // Settings are copied in before initAdMob runs.
    setComponent(SettingLoader.loadSettings(this));
    try {
      initAdMob();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setComponent(AdSettings setting) {
    component.copyFrom(setting);
  }
}
