// Stand-in for com.esafirm.imagepicker (not served): asks the system's own picker for images and
// turns the uris it returns into Images with a file path and name.
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.esafirm.imagepicker.model.Image
import java.io.File

class ImagePicker private constructor(private val activity: Activity) {
    private var limit = Int.MAX_VALUE
    private var imageTitle: String? = null

    fun limit(limit: Int) = apply { this.limit = limit }

    fun imageTitle(title: String) = apply { imageTitle = title }

    /** The system picker shows folders its own way, so the folder options change nothing. */
    fun folderTitle(title: String) = this

    fun folderMode(folderMode: Boolean) = this

    fun start(requestCode: Int) {
        lastLimit = limit
        context = activity.applicationContext
        val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1)
                .putExtra(Intent.EXTRA_TITLE, imageTitle)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        private var lastLimit = Int.MAX_VALUE
        private var context: Context? = null

        @JvmStatic
        fun create(activity: Activity) = ImagePicker(activity)

        /** The picked images, at most the limit that start was given. */
        @JvmStatic
        fun getImages(data: Intent?): ArrayList<Image> {
            val uris = mutableListOf<Uri>()
            val clip = data?.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri)
            } else {
                data?.data?.let { uris.add(it) }
            }
            val images = ArrayList<Image>()
            // The limit trims the returned list here, after picking, whereas the library's own
            // picker screen stops further selection once the limit is reached.
            for (uri in uris.take(lastLimit)) {
                val path = filePath(uri) ?: continue
                images.add(Image(path, File(path).name))
            }
            return images
        }

        private fun filePath(uri: Uri): String? {
            if (uri.scheme == "file") return uri.path
            val cursor = context?.contentResolver?.query(uri,
                    arrayOf(MediaStore.MediaColumns.DATA), null, null, null) ?: return null
            cursor.use { return if (it.moveToFirst()) it.getString(0) else null }
        }
    }
}
