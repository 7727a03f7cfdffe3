/*
 * Lets a host receive the InputImage whose share action was tapped.
 */
package renrorio.jpegmagic.adapters

import renrorio.jpegmagic.models.InputImage

interface ConvertedImagesDelegate {
  fun onShareTapped(image: InputImage)
}
