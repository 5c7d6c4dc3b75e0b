// Stand-in for the Mobile Ads SDK's ad format enum (minified name).
package f3;

public enum a_2 {
    INTERSTITIAL, REWARDED, APP_OPEN_AD
}
