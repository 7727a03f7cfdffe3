/*
 * Drives MainActivity under Robolectric through its header controls and row swipes: the storage
 * permission card, picking images up to MAX_IMAGES, swiping a row away, converting to JPEG, buying
 * no-ads, opening settings and the rating dialog. Each test builds on Support's helpers, which
 * start the activity, grant storage and answer the picker the way the system does. The checks rest
 * on effects a test can observe: started intents, view alpha and visibility, Application fields,
 * and log lines written by the analytics and ads code.
 */
package renrorio.jpegmagic

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import android.widget.RelativeLayout
import com.crashlytics.android.Crashlytics
import hotchemi.android.rate.AppRate
import io.fabric.sdk.android.Fabric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import renrorio.jpegmagic.Constants.ALPHA_DISABLED
import renrorio.jpegmagic.Constants.ALPHA_ENABLED
import renrorio.jpegmagic.Constants.MAX_IMAGES
import renrorio.jpegmagic.Constants.PURCHASE_SKU_NO_ADS
import renrorio.jpegmagic.Constants.SAVE_DIRECTORY
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun withoutStoragePermissionTheCardAsksForItAndAddDoesNothing() {
        val main = startMain()
        // Starting MainActivity must have registered the Crashlytics kit with Fabric.
        assertNotNull(Fabric.getKit(Crashlytics::class.java))
        assertEquals(View.VISIBLE, main.header().permissionsView.visibility)
        // Without the permission, the add button is dimmed to ALPHA_DISABLED and a tap starts no
        // picker.
        assertEquals(ALPHA_DISABLED, main.header().addImageButton.alpha)
        main.header().addImageButton.performClick()
        assertNull(shadowOf(main).nextStartedActivity)

        // Clears the request made at start, so the next assertion sees only the one that the
        // card's tap makes.
        ReflectionHelpers.setField(shadowOf(main), "lastRequestedPermission", null)
        main.header().permissionsView.performClick()
        assertEquals(Constants.PERMISSIONS_STORAGE.toList(), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())

        grantStorage()
        // Calls the handler directly with 0, PERMISSION_GRANTED. grantStorage runs first, so any
        // permission check the handler makes also passes.
        main.onRequestPermissionsResult(Constants.REQUEST_EXTERNAL_STORAGE, Constants.PERMISSIONS_STORAGE, intArrayOf(0))
        idle(100)
        assertEquals(View.GONE, main.header().permissionsView.visibility)
        assertEquals(ALPHA_ENABLED, main.header().addImageButton.alpha)
    }

    @Test
    fun pickedPicturesAreListedUpToMaxImages() {
        grantStorage()
        val main = startMain()
        // Convert stays dimmed while no picture is listed.
        assertEquals(ALPHA_DISABLED, main.header().convertButton.alpha)
        main.pick(png("a.png"), png("b.png"))
        assertEquals("a.png", main.row(0).filenameLabel.text)
        assertEquals("b.png", main.row(1).filenameLabel.text)
        assertEquals(ALPHA_ENABLED, main.header().convertButton.alpha)
        assertEquals(ALPHA_ENABLED, main.header().addImageButton.alpha)

        // The picker is given the room left, and more answers than that are cut to it.
        main.pick(*Array(MAX_IMAGES) { png("more$it.png") })
        // Two were already picked and MAX_IMAGES more were offered: with MAX_IMAGES at 10, only 8
        // of the 10 are kept, so the list is exactly full.
        assertEquals(MAX_IMAGES, main.images.size)
        // At the cap the add button dims, and a tap starts nothing, as it does without the
        // permission.
        assertEquals(ALPHA_DISABLED, main.header().addImageButton.alpha)
        main.header().addImageButton.performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun swipingARowRemovesThatPictureAndTheHeaderCannotBeSwiped() {
        grantStorage()
        val main = startMain()
        main.pick(png("a.png"), png("b.png"), png("c.png"))
        val callback = main.recyclerTouchCallback
        // The header reports no swipe directions, so ItemTouchHelper never removes it, while
        // picture rows allow left and right.
        assertEquals(0, callback.getSwipeDirs(main.imagesRecycler, main.header()))
        assertEquals(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, callback.getSwipeDirs(main.imagesRecycler, main.row(1)))
        // row(1) is b.png, the second picture. Calling onSwiped directly must remove only it and
        // keep a and c in order.
        callback.onSwiped(main.row(1), ItemTouchHelper.LEFT)
        assertEquals(listOf("a.png", "c.png"), main.images.map { it.filename })
    }

    /**
     * NATIVE graphics and DecodingMediaShadow let the test decode real PNGs and read the written
     * JPEG's pixels back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [DecodingMediaShadow::class])
    fun convertWritesJpegsOnWhiteSkipsUnreadableOnesAndOpensTheResults() {
        grantStorage()
        val main = startMain()
        // Converting with no pictures must start nothing, even after a second of looper time.
        main.header().convertButton.performClick()
        idle(1000)
        assertNull(shadowOf(main).nextStartedActivity)

        // A file holding text instead of image data sits between two real pictures, to show that a
        // failed decode skips only that file.
        val unreadable = File(app.cacheDir, "broken.png").apply { writeText("not a picture") }
        main.pick(png("a.png"), unreadable, png("b.png"))
        main.header().convertButton.performClick()
        // Pumps the looper until the results screen is started, which must happen once conversion
        // has finished.
        val results = runUntilStarted(main)
        assertEquals(CompletedActivity::class.java.name, results.component!!.className)
        assertTrue(ShadowLog.getLogsForTag("Answers").any { it.msg == Constants.EVENT_CONVERT })

        // Only the two readable pictures were written, and their names match what the Application
        // now holds for the results screen.
        val written = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SAVE_DIRECTORY).listFiles()!!
        assertEquals(2, written.size)
        assertEquals(written.map { it.name }.toSet(), app.convertedImages.map { it.filename }.toSet())
        val jpeg = written[0].inputStream().use { BitmapFactory.decodeStream(it) }
        // png() left rows 0 to 9 transparent and rows 10 to 19 red. Row 2 must come out near
        // white, which shows transparency was laid on white, and row 17 must stay red. The 245 and
        // 10 limits leave room for JPEG loss.
        val top = jpeg.getPixel(5, 2)
        val bottom = jpeg.getPixel(5, 17)
        assertTrue(Color.red(top) > 245 && Color.green(top) > 245 && Color.blue(top) > 245)
        assertTrue(Color.red(bottom) > 245 && Color.green(bottom) < 10)
        // Each written file must also have been inserted through the content resolver, once per
        // file.
        assertEquals(2, shadowOf(main.contentResolver).insertStatements.size)

        // Closing an interstitial also opens the results; coming back from them empties the list.
        app.interstitialAd.getAdListener()!!.onAdClosed()
        assertNotNull(shadowOf(main).nextStartedActivity)
        // Returning RESULT_OK for the first results intent must empty the picked list.
        shadowOf(main).receiveResult(results, Activity.RESULT_OK, null)
        assertTrue(main.images.isEmpty())
    }

    @Test
    fun removeAdsAsksBillingAndAPurchaseHidesTheAdsForGood() {
        val main = startMain()
        // With ads on, the ads code must have logged under the "Ads" tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").isNotEmpty())
        val banner = main.findViewById<RelativeLayout>(R.id.bannerContainer)
        main.header().removeAdsButton.performClick()
        // The remove-ads tap must log an Answers line that contains noAds.
        assertTrue(ShadowLog.getLogsForTag("Answers").any { it.msg.contains("noAds") })
        // A purchase of another product id must leave the flag off and keep both the banner and
        // the remove-ads button shown.
        main.onProductPurchased("another_item", null)
        idle(100)
        assertFalse(app.noAdsPurchased)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.VISIBLE, main.header().removeAdsButton.visibility)

        main.onProductPurchased(PURCHASE_SKU_NO_ADS, null)
        idle(100)
        assertEquals(View.GONE, banner.visibility)
        assertEquals(View.GONE, main.header().removeAdsButton.visibility)
        // A fresh Application attached to the same base context reads the flag back in onCreate,
        // which shows that the purchase is kept beyond the running instance.
        val restarted = ApplicationActivity()
        ReflectionHelpers.callInstanceMethod<Any>(restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(android.content.Context::class.java, app.baseContext))
        restarted.onCreate()
        assertTrue(restarted.noAdsPurchased)
        ShadowLog.clear()
        startMain()
        // With the flag on, a new MainActivity must log nothing under Ads.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty())

        // Billing owns nothing here, so its start clears the flag again.
        main.onBillingInitialized()
        assertFalse(app.noAdsPurchased)
    }

    @Test
    fun theSettingsButtonOpensSettings() {
        val main = startMain()
        main.header().settingsButton.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // Building SettingsActivity from that intent must not throw, which exercises its layout
        // and string resource.
        Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
    }

    @Test
    fun theRatingDialogShowsOnTheThirdLaunchAfterTwoDaysAndLogsTheTap() {
        // Clears AppRate's static instance, so that it reads this test's preferences afresh
        // instead of a state left by another test.
        ReflectionHelpers.setStaticField(AppRate::class.java, "singleton", null)
        // One launch is stored and the install date is three days back. The first startMain makes
        // it two launches and shows nothing; the second makes it three and shows the dialog.
        app.getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3))
                .putInt("android_rate_launch_times", 1).commit()
        startMain()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        val main = startMain()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // DialogInterface.BUTTON_NEGATIVE is -2, the value the activity must log under its class
        // name after this tap.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        idle(0)
        assertTrue(ShadowLog.getLogsForTag(main.javaClass.toString()).any { it.msg == "-2" })
    }
}
