/*
 * Holds the settings every screen reads: whether a banner ad is built, which ad unit ids it uses,
 * and the scheme and host put in front of each API request.
 */
package indian.railway.train.status.appcompany;

/**
 * App-wide settings: the ad switch, the ad unit ids and the base address of the railway web API.
 */
public class AppCompany_const {

    /**
     * When false, the screens make no AdView at all, and their adView container stays empty.
     */
    public static final boolean isActive_adMob = true;
    // placeholders, like the API's YOUR_API_KEY: put the AdMob unit ids here
    public static final String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Scheme and host of every request URL. The start command and the tests point it at the
     * stand-in server on this machine.
     */
    public static String API_URL = "https://api.railwayapi.com";
}
