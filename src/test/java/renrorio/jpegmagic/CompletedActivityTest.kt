/*
 * Fills the Application's convertedImages with two images, opens CompletedActivity and checks that
 * both are listed, with the second row's label. It then taps that row's share button and checks
 * that a chooser starts, wrapping an ACTION_SEND of type image/jpeg that carries that row's uri.
 */
package renrorio.jpegmagic

import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import renrorio.jpegmagic.adapters.ConvertedImagesAdapter
import renrorio.jpegmagic.models.InputImage

@RunWith(RobolectricTestRunner::class)
class CompletedActivityTest {
    @Test
    fun listsTheConvertedFilesAndSharesTheTappedOne() {
        // This is set before the activity is built, because onCreate hands this list to the
        // adapter.
        app.convertedImages = listOf("one.jpg", "two.jpg").map { name ->
            InputImage().apply { filename = name; imageUri = Uri.parse("file:///pictures/$name") }
        }
        val completed = Robolectric.buildActivity(CompletedActivity::class.java).setup().get()
        // Lets the RecyclerView lay out, so its view holders exist before
        // findViewHolderForAdapterPosition is called.
        idle(100)
        val list = completed.findViewById<RecyclerView>(R.id.convertedRecycler)
        val row = list.findViewHolderForAdapterPosition(1) as ConvertedImagesAdapter.ConvertedImageViewHolder
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("two.jpg", row.filenameLabel.text)

        row.shareButton.performClick()
        // The started intent is the chooser, and the send intent is nested inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(completed).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        assertEquals(Uri.parse("file:///pictures/two.jpg"), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
