/*
 * Feeds a RecyclerView one row per entry of the images list it is given. Each row is inflated from
 * row_converted_image, shows the file name and a thumbnail loaded by loadThumbnail, and passes
 * taps on its share button to the delegate. The holder binds its views with ButterKnife as it is
 * built, so the lateinit fields are set before onBindViewHolder reads them.
 */
package renrorio.jpegmagic.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import renrorio.jpegmagic.R
import renrorio.jpegmagic.models.InputImage

/**
 * One row per converted image, with its thumbnail, file name and a share button.
 */
class ConvertedImagesAdapter(
        val context: Context,
        val images: List<InputImage>
) : RecyclerView.Adapter<ConvertedImagesAdapter.ConvertedImageViewHolder>() {

    /**
     * While this is null, share taps do nothing. CompletedActivity sets itself here.
     */
    var delegate: ConvertedImagesDelegate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvertedImageViewHolder {
        val rootView = LayoutInflater.from(context).inflate(R.layout.row_converted_image, parent, false)
        return ConvertedImageViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ConvertedImageViewHolder, position: Int) {
        val image = images[position]
        holder.filenameLabel.text = image.filename
        loadThumbnail(context, image.imageUri, holder.thumbnail)
        // A new listener is set on every bind, so a recycled row shares the image bound to it now,
        // not the one it showed before.
        holder.shareButton.setOnClickListener {
            delegate?.onShareTapped(image)
        }
    }

    override fun getItemCount(): Int = images.size

    class ConvertedImageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        @BindView(R.id.filenameLabel) lateinit var filenameLabel: TextView
        @BindView(R.id.thumbnail) lateinit var thumbnail: ImageView
        @BindView(R.id.shareButton) lateinit var shareButton: Button

        init {
            ButterKnife.bind(this, view)
        }
    }
}
