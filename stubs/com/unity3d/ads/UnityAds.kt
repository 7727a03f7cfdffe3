// Stand-in for the Unity Ads SDK (com.unity3d.ads, not served): no ad service is reachable here,
// so initialize only keeps the listener it is handed.
package com.unity3d.ads

import android.app.Activity
import android.util.Log

interface IUnityAdsListener

object UnityAds {
    var listener: IUnityAdsListener? = null
        private set

    @JvmStatic
    fun initialize(activity: Activity, gameId: String, listener: IUnityAdsListener, testMode: Boolean) {
        // The listener is only kept and is never called back, unlike in the real SDK.
        this.listener = listener
        Log.i("UnityAds", "initialize $gameId from ${activity.javaClass.simpleName}, test mode $testMode")
    }
}
