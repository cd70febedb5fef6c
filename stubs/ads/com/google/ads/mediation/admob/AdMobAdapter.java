// Stand-in for the AdMob mediation adapter class; the app only names it as the key of the
// non-personalized extras.
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the SDK's adapter class.
 */
public final class AdMobAdapter {
}
