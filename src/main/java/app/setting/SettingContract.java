package app.setting;

/**
 * Marks the classes that hold or load the app settings (AdSettings, SettingLoader). It declares no
 * members.
 */
public interface SettingContract {
}
