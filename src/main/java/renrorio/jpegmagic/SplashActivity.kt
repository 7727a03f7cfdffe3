/*
 * Keeps the splash logo up until the shared interstitial held by the application either loads or
 * fails, then waits, fades the logo and opens MainActivity. Before leaving, it swaps in a listener
 * that only reloads the ad after dismissal, so a later load or error does not run the transition
 * again.
 */
package renrorio.jpegmagic

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.unity3d.ads.UnityAds
import renrorio.jpegmagic.misc.Animations

class SplashActivity : AppCompatActivity() {
  @BindView(R.id.splashLogo)
  lateinit var splashLogo: ImageView
  var handler: Handler = Handler()
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)
    ButterKnife.bind(this)
    // The application object receives the Unity ads callbacks, and the last argument leaves test
    // mode off.
    UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", app, false)
    // If the interstitial is null, no listener is set and makeTransition is never called, so the
    // splash stays on screen.
    app.facebookInterstitial?.setAdListener(object : InterstitialAdListener {
      override fun onAdClicked(ad: Ad?) {}
      override fun onInterstitialDisplayed(ad: Ad?) {}
      override fun onLoggingImpression(ad: Ad?) {}
      override fun onError(ad: Ad?, error: AdError?) {
        makeTransition()
      }

      override fun onAdLoaded(ad: Ad?) {
        makeTransition()
      }

      override fun onInterstitialDismissed(ad: Ad?) {
        // Reloading after dismissal keeps the shared ad ready to show again.
        app.facebookInterstitial?.loadAd()
      }
    })
  }

  fun makeTransition() {
    // Timing after the ad callback is 1500 ms of waiting, 1000 ms of fade and 500 ms more, so
    // MainActivity opens about 3 s later.
    handler.postDelayed({
      Animations.fade(splashLogo, true, 1000) {
        handler.postDelayed({ startMainActivity() }, 500)
      }
    }, 1500)
  }

  override fun onDestroy() {
    // A closed splash drops its pending transition and fade, so it opens nothing later. A recreated
    // one (rotation) gets no new ad callback, so the old one's transition still runs.
    if (isFinishing) {
      handler.removeCallbacksAndMessages(null)
      splashLogo.animate().cancel()
    }
    super.onDestroy()
  }

  fun startMainActivity() {
    val intent = Intent(this, MainActivity::class.java)
    app.facebookInterstitial?.setAdListener(object : InterstitialAdListener {
      override fun onAdClicked(ad: Ad?) {}
      override fun onInterstitialDisplayed(ad: Ad?) {}
      override fun onLoggingImpression(ad: Ad?) {}
      override fun onError(ad: Ad?, error: AdError?) {}
      override fun onAdLoaded(ad: Ad?) {}
      override fun onInterstitialDismissed(ad: Ad?) {
        app.facebookInterstitial?.loadAd()
      }
    })
    startActivity(intent)
    // Finishing removes the splash from the back stack and makes isFinishing true, so onDestroy
    // cancels any leftover work.
    finish()
  }
}
