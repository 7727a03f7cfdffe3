/*
 * Helpers the Robolectric tests share. They advance the main looper only by explicit time, so each
 * test moves time forward itself. waitFor and runUntilStarted repeat that while sleeping briefly
 * between rounds so background work can post back, and pick builds on them to drive MainActivity's
 * add flow from tap to listed rows.
 */
package renrorio.jpegmagic

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import renrorio.jpegmagic.adapters.ImagesAdapter
import java.io.File
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication() as ApplicationActivity

fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper until the condition holds, giving worker threads time to post back. */
fun waitFor(condition: () -> Boolean) {
    // 600 rounds of 100 ms looper time plus a 5 ms sleep each: up to 60 seconds of looper time and
    // about 3 seconds of real waiting before it fails.
    repeat(600) {
        idle(100)
        if (condition()) return
        Thread.sleep(5)
    }
    throw AssertionError("condition never held")
}

/** Runs the main looper until the activity starts another one, and returns its intent. */
fun runUntilStarted(activity: Activity): Intent {
    var intent: Intent? = null
    waitFor {
        intent = shadowOf(activity).nextStartedActivity
        intent != null
    }
    return intent!!
}

fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** Starts MainActivity and drops what its start asked for (the permission prompt). */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    idle(0)
    shadowOf(it).clearNextStartedActivities()
}

/**
 * Adapter position 0 holds the header, so row(index) reads position index + 1.
 */
fun MainActivity.header() = imagesRecycler.findViewHolderForAdapterPosition(0) as ImagesAdapter.HeaderViewHolder

fun MainActivity.row(index: Int) = imagesRecycler.findViewHolderForAdapterPosition(index + 1) as ImagesAdapter.ImageViewHolder

/** A 20x20 PNG: transparent top half, red bottom half. */
fun png(name: String): File {
    val bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
    for (y in 10 until 20) for (x in 0 until 20) bitmap.setPixel(x, y, Color.RED)
    val file = File(app.cacheDir, name)
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Taps add and answers the picker's request with the files, as the system's picker does. */
fun MainActivity.pick(vararg files: File) {
    val count = images.size
    header().addImageButton.performClick()
    val request = shadowOf(this).nextStartedActivity
    // A single file comes back only as the intent's data. Several files also fill clipData, as
    // multi-select pickers do, with the first file in both places.
    val data = Intent().setData(Uri.fromFile(files[0]))
    if (files.size > 1) {
        data.clipData = ClipData.newRawUri(null, Uri.fromFile(files[0]))
        for (file in files.drop(1)) data.clipData!!.addItem(ClipData.Item(Uri.fromFile(file)))
    }
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, data)
    // Waits until the list has grown and the refresh spinner has stopped, that is, until the
    // picked files have been loaded.
    waitFor { images.size > count && !refreshContainer.isRefreshing }
}
