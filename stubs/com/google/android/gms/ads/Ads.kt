// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the served play-services-ads 8.4.0
// loads under Robolectric, but its worker threads deadlock once a second Application starts in
// the same JVM. No ad service is reachable here, so every load fails after its caller returns.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout

class AdRequest private constructor() {
    /** No ad is served here, test device or not, so the ids change nothing. */
    class Builder {
        fun addTestDevice(deviceId: String) = this

        fun build() = AdRequest()
    }

    companion object {
        const val ERROR_CODE_NETWORK_ERROR = 2
    }
}

abstract class AdListener {
    open fun onAdClosed() {}

    open fun onAdFailedToLoad(errorCode: Int) {}
}

/** The banner: a plain empty box, since no ad can be fetched here. */
class AdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {
        // Only logs: unlike the real AdView, this sends no request and reports no failure to any
        // listener.
        Log.i("Ads", "banner request failed: no ad service here")
    }

    fun destroy() {}
}

class InterstitialAd(context: Context) {
    private var adListener: AdListener? = null
    var adUnitId: String? = null

    fun setAdListener(listener: AdListener) {
        adListener = listener
    }

    fun getAdListener() = adListener

    fun loadAd(request: AdRequest) {
        // The request is ignored, and every load ends in a network error, where the real SDK would
        // try to fetch an ad.
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR) }
    }

    /** Never true: no ad can be loaded here. */
    fun isLoaded() = false

    fun show() {}
}
