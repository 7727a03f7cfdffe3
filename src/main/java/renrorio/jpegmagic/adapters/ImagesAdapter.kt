/*
 * Feeds a RecyclerView with one header row followed by one row per input image, so each position
 * past 0 maps to images[position - 1]. Position 0 gets the header type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either fills an image row through
 * loadThumbnail or wires the header's buttons to the delegate. The header's state comes from the
 * purchase flag, storage permission and image count. Changes to the delegate or images list show
 * up on the next bind.
 */
package renrorio.jpegmagic.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.squareup.picasso.Picasso

import renrorio.jpegmagic.ApplicationActivity
import renrorio.jpegmagic.Constants
import renrorio.jpegmagic.Functions
import renrorio.jpegmagic.R
import renrorio.jpegmagic.storagePermissionGranted
import renrorio.jpegmagic.models.InputImage

class ImagesAdapter(
        context: Activity,
        images: List<InputImage>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type ids shared by getItemViewType and onCreateViewHolder: header is 0, every other row 1.
     */
    val TYPE_IMAGE = 1
    val TYPE_HEADER = 0

    /**
     * Receives the header's taps; while null the taps do nothing, since each listener uses a safe
     * call.
     */
    var delegate: ImagesAdapterDelegate? = null

    var context: Context = context
    var images: List<InputImage> = images
    var application: ApplicationActivity? = null

    init {
        // The activity's application must be an ApplicationActivity or this cast throws; its
        // noAdsPurchased flag is read when the header binds.
        this.application = context.application as ApplicationActivity
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder

        if( viewType == TYPE_HEADER ) {
            val rootView = LayoutInflater.from(context).inflate(R.layout.images_header, parent, false)
            holder = HeaderViewHolder(rootView)
        } else if( viewType == TYPE_IMAGE) {
            val rootView = LayoutInflater.from(context).inflate(R.layout.row_image, parent, false)
            holder = ImageViewHolder(rootView)
        } else {
            throw RuntimeException("Could not inflate layout")
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if( holder is ImageViewHolder) {
            // Position 0 is the header, so images start at position 1
            val image = images[position - 1]

            holder.filenameLabel.text = image.filename

            // Picasso loads asynchronously into the recycled ImageView, so the placeholder shows
            // until the new picture is ready.
            loadThumbnail(context, image.imageUri, holder.thumbnail)
        }
        else if( holder is HeaderViewHolder) {
            // Listeners are set again on each header bind, replacing earlier ones, and read the
            // delegate only when tapped.
            holder.addImageButton.setOnClickListener {
                delegate?.onAddImageTapped()
            }

            holder.convertButton.setOnClickListener {
                delegate?.onConvertTapped()
            }

            holder.permissionsView.setOnClickListener {
                delegate?.onPermissionsTapped()
            }

            holder.removeAdsButton.setOnClickListener {
                delegate?.onRemoveAdsTapped()
            }

            holder.settingsButton.setOnClickListener {
                delegate?.onSettingsTapped()
            }

            if( application!!.noAdsPurchased ) {
                holder.removeAdsButton.visibility = View.GONE
            }

            // With storage permission, enable the convert button when there are images
            // and the add image button while below the image limit
            if( Functions.storagePermissionGranted(context) ) {
                holder.permissionsView.visibility = View.GONE

                // Example: with 0 images convert is dimmed and the empty card shown; with 1 or
                // more it is at full alpha and the card hidden.
                if( images.size > 0 ) {
                    holder.convertButton.alpha = Constants.ALPHA_ENABLED
                    holder.emptyView.visibility = View.GONE
                } else {
                    holder.convertButton.alpha = Constants.ALPHA_DISABLED
                    holder.emptyView.visibility = View.VISIBLE
                }

                // Adding stays at full alpha while the count is below MAX_IMAGES and is dimmed
                // once it reaches it.
                if (images.size < Constants.MAX_IMAGES) {
                    holder.addImageButton.alpha = Constants.ALPHA_ENABLED

                } else {
                    holder.addImageButton.alpha = Constants.ALPHA_DISABLED
                }
            }
            else {
                // Without permission the permission card replaces the empty card and adding is
                // dimmed whatever the count.
                holder.permissionsView.visibility = View.VISIBLE
                holder.emptyView.visibility = View.GONE
                holder.addImageButton.alpha = Constants.ALPHA_DISABLED
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        when( position ) {
            0 -> return TYPE_HEADER
        }

        return TYPE_IMAGE
    }

    override fun getItemCount(): Int {
        // One extra item for the header, so an empty list still shows one row; 3 images give 4
        // items.
        return images.size + 1;
    }

    class HeaderViewHolder(view: View): RecyclerView.ViewHolder(view) {
        @BindView(R.id.convertButton) lateinit var convertButton: LinearLayout
        @BindView(R.id.addImageButton) lateinit var addImageButton: LinearLayout
        @BindView(R.id.settingsButton) lateinit var settingsButton: LinearLayout
        @BindView(R.id.emptyView) lateinit var emptyView: CardView
        @BindView(R.id.removeAdsButton) lateinit var removeAdsButton: LinearLayout
        @BindView(R.id.permissionsView) lateinit var permissionsView: CardView

        init {
            // Fills the lateinit view fields, which must be set here before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view)
        }
    }

    class ImageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        @BindView(R.id.filenameLabel) lateinit var filenameLabel: TextView
        @BindView(R.id.thumbnail) lateinit var thumbnail: ImageView

        init {
            ButterKnife.bind(this, view)
        }

    }
}

/**
 * Loads the picture into the view as a 270x270 centre-cropped thumbnail, with the placeholder
 * until it is ready.
 */
fun loadThumbnail(context: Context, uri: Uri?, thumbnail: ImageView) {
    // RGB_565 uses two bytes per pixel, so a 270x270 thumbnail holds about 146 KB.
    Picasso.with(context)
            .load(uri)
            .config(Bitmap.Config.RGB_565)
            .placeholder(R.drawable.icon_placeholder)
            .resize(270, 270)
            .centerCrop()
            .into(thumbnail)
}
