/*
 * Mutable holder pairing a filename with an optional image Uri.
 */
package renrorio.jpegmagic.models

import android.net.Uri

class Image(){

    var filename: String = ""
    var imageUri: Uri? = null


}
