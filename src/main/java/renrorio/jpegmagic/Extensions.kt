/*
 * Adds helpers for activities and the application: error-level logging tagged with the activity's
 * class, typed access to the app object, and an interstitial that starts loading immediately.
 */
package renrorio.jpegmagic

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.util.Log
import com.facebook.ads.InterstitialAd

fun AppCompatActivity.log(message: Any) {
    Log.e(this.javaClass.toString(), message.toString())
}

/**
 * The cast throws ClassCastException if the running Application is not an ApplicationActivity.
 */
val AppCompatActivity.app: ApplicationActivity
    get() = application as ApplicationActivity

fun Application.generateFacebookInterstitial(unitID: String): InterstitialAd {
    val interstitial = InterstitialAd(this, unitID)
    interstitial.loadAd()
    return interstitial
}
