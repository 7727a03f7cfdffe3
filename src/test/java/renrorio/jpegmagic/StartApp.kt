/*
 * Builds SplashActivity and saves its window as a PNG, then waits for the intent it starts and
 * asserts that it targets MainActivity. MainActivity is then built from that same intent and saved
 * as well.
 */
package renrorio.jpegmagic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, as the host does it: the manifest's Application, then SplashActivity, the main looper
 * run until the splash hands over to MainActivity. Saves each screen under target/screens.
 * Run it with the README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash, "splash")
        val intent = runUntilStarted(splash)
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        show(main, "main")
    }

    private fun show(activity: Activity, name: String) {
        // Lets posted layout work run, so the decor view has a size before it is drawn.
        idle(0)
        val view = activity.window.decorView
        // createBitmap throws for a zero width or height, so this needs the window to have been
        // laid out.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        // Creates target/screens under the working directory when it is missing.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("reached ${activity.javaClass.simpleName}: $file")
    }
}
