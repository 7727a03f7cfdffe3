/*
 * Callbacks for the adapter's five tappable header views, one each.
 */
package renrorio.jpegmagic.adapters

interface ImagesAdapterDelegate {
    fun onAddImageTapped()
    fun onSettingsTapped()
    fun onConvertTapped()
    fun onPermissionsTapped()
    fun onRemoveAdsTapped()
}
