package app.service;

/**
 * Limits for the full-screen ads that QuickJobPromoteService loads. A fresh instance holds the
 * defaults.
 */
public class AdConfig {
    /**
     * Least time between two shown full-screen ads: one hour.
     */
    public long minIntervalShowFullAds = 60 * 60 * 1000L;
}
