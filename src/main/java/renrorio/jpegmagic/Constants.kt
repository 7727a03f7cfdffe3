/*
 * App-wide constants: alpha values for enabled and dimmed buttons, the billing product id for
 * removing ads, the analytics event name, the cap on picked images, request codes and the storage
 * permission to ask for.
 */
package renrorio.jpegmagic

import android.Manifest

object Constants {
    const val ALPHA_ENABLED = 1.0f
    const val ALPHA_DISABLED = 0.3f

    /** Placeholder: the app's real Play licence key is not part of this project. */
    const val BILLING_LICENSE_KEY = "YOUR_BILLING_LICENSE_KEY"
    const val PURCHASE_SKU_NO_ADS = "no_ads"

    const val EVENT_CONVERT = "Convert"

    const val MAX_IMAGES = 10

    const val INTENT_PICK_IMAGE = 1
    const val REQUEST_EXTERNAL_STORAGE = 2
    const val REQUEST_COMPLETED_ACTIVITY = 3
    val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Folder under the public Pictures directory that converted files are written to. */
    const val SAVE_DIRECTORY = "JPEG Converter"
}
