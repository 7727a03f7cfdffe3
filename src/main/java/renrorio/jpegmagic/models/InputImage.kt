/*
 * Mutable filename and nullable Uri pair that Converter reads and BitmapConverter returns.
 */
package renrorio.jpegmagic.models

import android.net.Uri

class InputImage(){

    var filename: String = ""

    var imageUri: Uri? = null


}
