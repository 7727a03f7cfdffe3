// Stand-in for the Facebook Audience Network interstitial (com.facebook.ads): the served SDK
// 4.99.0 fails the JVM's bytecode verifier under Robolectric, and no ad service is reachable here,
// so every load ends, after its caller returns, in the listener's onError.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Ad

class AdError(val errorMessage: String)

interface InterstitialAdListener {
    fun onError(ad: Ad?, error: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
    fun onInterstitialDisplayed(ad: Ad?)
    fun onInterstitialDismissed(ad: Ad?)
}

class InterstitialAd(context: Context, val placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            listener?.onError(this, AdError("No ad service for placement $placementId"))
        }
    }

    /** Never true: no ad can be loaded here. */
    fun isAdLoaded() = false

    /**
     * Shows nothing and always returns false, whereas the real show displays a loaded ad.
     */
    fun show() = false
}
