/*
 * Checks SplashActivity's timing. The Application must be the Unity Ads listener, and by 2.8
 * seconds the logo must have faded to clear with nothing started yet. By 3.2 seconds MainActivity
 * must be started and the splash finishing. A splash finished and destroyed during the fade must
 * start nothing.
 */
package renrorio.jpegmagic

import com.unity3d.ads.UnityAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun theAdsAnswerFadesTheLogoThenOpensMainActivity() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertSame(app, UnityAds.listener)
        idle(2800)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        assertEquals(0f, splash.splashLogo.alpha)
        idle(400)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSplashClosedDuringTheFadeOpensNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle(2000)
        controller.get().finish()
        controller.pause().stop().destroy()
        // The 3 seconds after destroy pass the point where the handover to MainActivity would
        // otherwise come.
        idle(3000)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
