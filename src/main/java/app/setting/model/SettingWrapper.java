/*
 * Outer JSON object; Gson maps its "settings" member into AdSettings.
 */
package app.setting.model;

public class SettingWrapper {
    public AdSettings settings;
}
