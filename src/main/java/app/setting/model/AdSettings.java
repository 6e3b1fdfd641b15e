/*
 * Holds remotely configurable ad and feature switches, parsed by Gson from the settings JSON.
 * Field names act as the JSON keys, and keys absent from the JSON keep the defaults below, since
 * Gson runs the no-argument constructor first. copyFrom and toString each cover all eleven flags,
 * so a new flag must be added to both.
 */
package app.setting.model;

import app.setting.SettingContract;

public class AdSettings implements SettingContract {

    /**
     * These defaults apply whenever no remote JSON has been received or parsed.
     */
    public boolean adInMenu = false;
    public boolean interstitialBeforeExit = true;
    public boolean admobEnabled = true;
    public boolean facebookEnabled = false;
    public boolean inmobiEnabled = false;

    public boolean rewardMirrorFrame = false; // reward ad for mirror frame
    public boolean rewardBeforeExit = false; // reward ad before exit

    //Function
    public boolean userFeedback = true;
    public boolean userRequestMirrorFrame = false;

    // banner auto size
    public boolean autoSizeBannerInMain = true;
    public boolean autoSizeBannerInMainFirstLaunch = true;

    /**
     * Overwrites every flag from other in place, so holders of this instance see the new values; a
     * null other throws NullPointerException.
     */
    public void copyFrom(AdSettings other) {
        // ad networks
        this.admobEnabled = other.admobEnabled;
        this.facebookEnabled = other.facebookEnabled;
        this.inmobiEnabled = other.inmobiEnabled;
        // functional
        this.userFeedback = other.userFeedback;
        this.userRequestMirrorFrame = other.userRequestMirrorFrame;
        //common ad
        this.adInMenu = other.adInMenu;
        this.interstitialBeforeExit = other.interstitialBeforeExit;
        this.rewardMirrorFrame = other.rewardMirrorFrame;
        this.rewardBeforeExit = other.rewardBeforeExit;
        // banner auto size
        this.autoSizeBannerInMain = other.autoSizeBannerInMain;
        this.autoSizeBannerInMainFirstLaunch = other.autoSizeBannerInMainFirstLaunch;
    }

    public boolean isUserRequestMirrorFrame() {
        return userRequestMirrorFrame;
    }

    @Override
    public String toString() {
        // The eleven %b placeholders are filled by position, so the argument list must stay in the
        // same order as the labels.
        return String.format("\nInterstitial before exit: %b\n\t- Admob: %b\n\t- Facebook: %b\n\t- Inmobi: %b" +
                        "\nAd in menu: %b " + "\nReward ad for mirror frame: %b\n\t- Reward ad before exit: %b" +
                        "\nFunction: \n\t- UserFeedback: %b" + "\n\t- User Request mirror frame: %b" +
                         "\nBanner in main: \n\t- EnableAutoSizeOfBannerInMain: %b\n\t- EnableAutoSizeOfBannerInMainFirstLaunch: %b",
                interstitialBeforeExit, admobEnabled, facebookEnabled, inmobiEnabled, adInMenu, rewardMirrorFrame, rewardBeforeExit,
                userFeedback, userRequestMirrorFrame, autoSizeBannerInMain, autoSizeBannerInMainFirstLaunch);
    }

    public boolean isRewardBeforeExit() {
        return rewardBeforeExit;
    }
}
