/*
 * Turns one comma-separated record into six numbers followed by a type and a unit id. Spaces are
 * stripped from every field and the type is lower-cased. A record with fewer than eight fields, or
 * with any of the first six fields not parsing as a long, leaves every number at 0 and both
 * strings empty.
 */
package com.hd.boatwallpaper.boatpicture.wallpaper;

public class AdConfig {
    long cooldown;
    long interval;
    long maxCount;
    long minCount;
    long priority;
    String adType;
    String adUnitId;
    long weight;

    /**
     * Example: " 2, 3, 10, 60, 0, 1, Admob , abc 1" gives minCount 2, interval 3, maxCount 10,
     * cooldown 60, weight raised from 0 to 1, priority 1, adType "admob" and adUnitId "abc1".
     * Fields after the eighth are ignored. String.split drops trailing empty fields, so a record
     * ending in ",," can fall below eight fields.
     */
    public AdConfig(String str) {
        String[] split = str.split(",");
        if (split.length > 7) {
            // Fields 0 to 5 must all be numeric; an empty or non-numeric one gives the zero
            // fallback below.
            if (isNumeric(split[0].replace(" ", "")) && isNumeric(split[1].replace(" ", "")) && isNumeric(split[2].replace(" ", "")) && isNumeric(split[3].replace(" ", "")) && isNumeric(split[4].replace(" ", "")) && isNumeric(split[5].replace(" ", ""))) {
                this.minCount = Long.parseLong(split[0].replace(" ", ""));
                this.interval = Long.parseLong(split[1].replace(" ", ""));
                this.maxCount = Long.parseLong(split[2].replace(" ", ""));
                this.cooldown = Long.parseLong(split[3].replace(" ", ""));
                this.weight = Long.parseLong(split[4].replace(" ", ""));
                // The weight is clamped to at least 1 only on a successful parse; both fallback
                // paths leave it at 0.
                if (this.weight < 1) {
                    this.weight = 1;
                }
                this.priority = Long.parseLong(split[5].replace(" ", ""));
                this.adType = split[6].replace(" ", "").toLowerCase();
                this.adUnitId = split[7].replace(" ", "");
                return;
            }
            this.minCount = 0;
            this.interval = 0;
            this.maxCount = 0;
            this.cooldown = 0;
            this.weight = 0;
            this.priority = 0;
            this.adType = "";
            this.adUnitId = "";
            return;
        }
        this.minCount = 0;
        this.interval = 0;
        this.maxCount = 0;
        this.cooldown = 0;
        this.weight = 0;
        this.priority = 0;
        this.adType = "";
        this.adUnitId = "";
    }

    /**
     * Returns true exactly when Long.parseLong accepts the text, meaning an optional sign and
     * decimal digits within long range. An empty string or an overflowing value returns false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }
}
