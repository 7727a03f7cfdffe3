/*
 * Converts a list of images on a background thread and hands the results back through a Handler.
 */
package renrorio.jpegmagic.tasks

import android.content.ContentResolver
import android.os.Handler

import renrorio.jpegmagic.models.InputImage

import java.util.concurrent.Executors
import java.util.concurrent.Future

class Converter(val images: List<InputImage>, val contentResolver: ContentResolver) {

    /**
     * One worker thread, so images convert one at a time in list order.
     */
    val executor = Executors.newFixedThreadPool(1)
    val handler = Handler()


    fun convertAll(callback: (List<InputImage>) -> (Unit)) {
        Thread() {
            val resultList = mutableListOf<Future<InputImage>>()
            val newImages = mutableListOf<InputImage>()
            for (image in images) {
                val worker = BitmapConverter(image.imageUri!!, contentResolver)
                val result = executor.submit(worker)
                resultList.add(result)

            }


            for (f in resultList) {
                try {
                    // get blocks in submission order, so newImages keeps input order, with failed
                    // images left out.
                    val inputImage = f.get()
                    newImages.add(inputImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // After shutdown, a second convertAll call on this Converter cannot submit work.
            executor.shutdown()
            // Runs the callback on the looper of the thread that constructed this Converter.
            handler.post {
                callback(newImages)
            }
        }.start()
    }


}
