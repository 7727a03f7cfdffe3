/*
 * Shows the images of the last conversion in a vertical list, taken from the Application's
 * convertedImages. The adapter calls back here when a row's share button is tapped, and this
 * screen builds a share chooser for that image.
 */
package renrorio.jpegmagic

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import renrorio.jpegmagic.adapters.ConvertedImagesAdapter
import renrorio.jpegmagic.adapters.ConvertedImagesDelegate
import renrorio.jpegmagic.models.InputImage

/**
 * Lists the files of the last conversion (app.convertedImages), each with a share button.
 */
class CompletedActivity : AppCompatActivity(), ConvertedImagesDelegate {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_completed)
        // The adapter keeps the list it is handed here, so it shows what the Application held when
        // this screen was created.
        val adapter = ConvertedImagesAdapter(this, app.convertedImages)
        adapter.delegate = this
        val convertedRecycler = findViewById<RecyclerView>(R.id.convertedRecycler)
        convertedRecycler.layoutManager = LinearLayoutManager(this)
        convertedRecycler.adapter = adapter
    }

    override fun onShareTapped(image: InputImage) {
        // ACTION_SEND with EXTRA_STREAM hands the image's uri to whichever app the user picks in
        // the chooser.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, image.imageUri)
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }
}
