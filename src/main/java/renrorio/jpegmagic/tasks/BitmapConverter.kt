/*
 * Re-encodes one image from a content Uri as a quality-100 JPEG in a subfolder of the public
 * Pictures directory, then registers it with the media store. The source is painted over a white
 * canvas of the same size before compression. The result is an InputImage naming the new file.
 * IOExceptions propagate out of call, so Converter sees them through the Future.
 */
package renrorio.jpegmagic.tasks

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

import renrorio.jpegmagic.Constants
import renrorio.jpegmagic.models.InputImage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable

class BitmapConverter(var uri: Uri, var contentResolver: ContentResolver) : Callable<InputImage> {

    @Throws(IOException::class)
    override fun call(): InputImage {

        // mkdirs failure is not checked here; it surfaces later when FileOutputStream cannot open
        // the file.
        val directory = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString() + '/' + Constants.SAVE_DIRECTORY)

        if (!directory.exists()) {
            directory.mkdirs()
        }

        // A random UUID name makes a clash unlikely; the delete below covers one anyway.
        val filename = UUID.randomUUID().toString() + ".jpg"

        val finalFile = File(directory, filename)

        if (finalFile.exists()) {
            finalFile.delete()
        }


        val imageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        // A null config (possible for some decoded formats) falls back to ARGB_8888 so
        // createBitmap gets a valid argument.
        val config = if (imageBitmap.config != null) imageBitmap.config else Bitmap.Config.ARGB_8888
        val outputBitmap = Bitmap.createBitmap(imageBitmap.width, imageBitmap.height, config)
        // white background under transparent pixels
        outputBitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(outputBitmap)
        canvas.drawBitmap(imageBitmap, 0f, 0f, null)
        val os = FileOutputStream(finalFile)
        try {
            // Any compress or flush failure still reaches the finally block before propagating.
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            os.flush()
        } finally {
            os.close()
            // Both bitmaps are recycled once the file is written, or its writing failed, and are
            // not used afterwards.
            imageBitmap.recycle()
            outputBitmap.recycle()
        }
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.TITLE, finalFile.name)
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, finalFile.name)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, finalFile.lastModified())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        // The row points at the absolute file path, so the media store indexes the file already
        // written.
        values.put(MediaStore.MediaColumns.DATA, finalFile.absolutePath)
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)



        val inputImage = InputImage()

        inputImage.filename = finalFile.name
        // A file Uri, not the content Uri the insert may return.
        inputImage.imageUri = Uri.fromFile(finalFile)

        return inputImage

    }


}
