/*
 * Holds the state every screen shares through the Application: a no-ads flag kept in the private
 * "settings" preferences, the list of the last converted images, and two interstitials. onCreate
 * reads the flag back and starts loading the Google interstitial, so a purchase stored by
 * changeNoAdsPurchased survives a restart. Both show methods check the flag first and show nothing
 * once ads are bought off.
 */
package renrorio.jpegmagic;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;

import java.util.ArrayList;
import java.util.List;

import renrorio.jpegmagic.models.InputImage;

/**
 * The app's Application: the no-ads flag, the last converted images and the interstitials that
 * every screen shares.
 */
public class ApplicationActivity extends Application implements IUnityAdsListener {
    private static final String PREFERENCES = "settings";
    private static final String KEY_NO_ADS = "noAdsPurchased";

    public boolean noAdsPurchased;
    public List<InputImage> convertedImages = new ArrayList<>();
    public InterstitialAd interstitialAd;
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        // Defaults to false, so a fresh install shows ads until a purchase has been stored.
        noAdsPurchased = preferences().getBoolean(KEY_NO_ADS, false);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        reloadInterstitial();
        facebookInterstitial = ExtensionsKt.generateFacebookInterstitial(this, "YOUR_FACEBOOK_PLACEMENT_ID");
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    public void changeNoAdsPurchased(boolean purchased) {
        // The field is set first, so callers see the new value at once while apply writes the
        // preferences in the background.
        noAdsPurchased = purchased;
        preferences().edit().putBoolean(KEY_NO_ADS, purchased).apply();
    }

    public void reloadInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the Google interstitial; false when none is loaded or ads are bought off. */
    public boolean showInterstitial() {
        if (noAdsPurchased || !interstitialAd.isLoaded()) return false;
        interstitialAd.show();
        return true;
    }

    public void showFacebookInterstitial(Activity activity) {
        // Shows nothing unless ads are still on and the Facebook ad reports that its load has
        // finished.
        if (!noAdsPurchased && facebookInterstitial.isAdLoaded()) facebookInterstitial.show();
    }
}
