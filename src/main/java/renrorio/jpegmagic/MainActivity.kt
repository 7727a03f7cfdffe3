package renrorio.jpegmagic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.AddToCartEvent
import com.crashlytics.android.answers.Answers
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.model.Image
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso

import renrorio.jpegmagic.Constants.ALPHA_DISABLED
import renrorio.jpegmagic.Constants.ALPHA_ENABLED
import renrorio.jpegmagic.Constants.BILLING_LICENSE_KEY
import renrorio.jpegmagic.Constants.EVENT_CONVERT
import renrorio.jpegmagic.Constants.INTENT_PICK_IMAGE
import renrorio.jpegmagic.Constants.MAX_IMAGES
import renrorio.jpegmagic.Constants.PURCHASE_SKU_NO_ADS
import renrorio.jpegmagic.Constants.REQUEST_COMPLETED_ACTIVITY
import renrorio.jpegmagic.Constants.REQUEST_EXTERNAL_STORAGE
import renrorio.jpegmagic.adapters.ImagesAdapter
import renrorio.jpegmagic.adapters.ImagesAdapterDelegate
import renrorio.jpegmagic.models.InputImage
import renrorio.jpegmagic.tasks.Converter

import hotchemi.android.rate.AppRate
import hotchemi.android.rate.OnClickButtonListener

import io.fabric.sdk.android.Fabric

import java.io.File

/**
 * Activity that holds the list of picked images and routes three kinds of callbacks: the adapter's
 * delegate taps, billing results and returns from other activities.
 */
class MainActivity : AppCompatActivity(), ImagesAdapterDelegate, BillingProcessor.IBillingHandler {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * This list is shared with the adapter and the converter. Adapter position 0 is a header, so
     * list index i is adapter position i + 1. For example, swiping the row at adapter position 3
     * removes images[2].
     */
    val images = mutableListOf<InputImage>()
    /**
     * Bound to the main looper so that the background thread in addNewInputImages can hand its
     * results back to the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    lateinit var adapter : ImagesAdapter

    lateinit var billing: BillingProcessor

    @BindView(R.id.imagesRecycler) lateinit var imagesRecycler : RecyclerView
    @BindView(R.id.refreshContainer) lateinit var refreshContainer: SwipeRefreshLayout
    @BindView(R.id.adView) lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The billing processor reports back through onBillingInitialized and onProductPurchased
        // on this activity, which is why it is created before anything else.
        billing = BillingProcessor(this, BILLING_LICENSE_KEY, this)
        // Fabric ignores every with() after the first, so both kits go in one call.
        Fabric.with(this, Answers(), Crashlytics())
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        applicationInstance().showFacebookInterstitial(this)

        // The banner loads only if the application reports no purchase at this point.
        // onBillingInitialized later updates only the application's flag and does not call
        // removeAds itself.
        if (!applicationInstance().noAdsPurchased) {
            loadBanner()
        }
        Picasso.with(this).setLoggingEnabled(true)
        Functions.verifyStoragePermissions(this)
        // The refresh layout serves only as a loading spinner, set through isRefreshing, so the
        // user's pull gesture is switched off.
        refreshContainer.isEnabled = false
        adapter = ImagesAdapter(this, images)
        adapter.delegate = this
        val layoutManager = LinearLayoutManager(this)
        imagesRecycler.layoutManager = layoutManager
        val animator = DefaultItemAnimator()
        // With change animations off, the notifyItemChanged(0) header reloads redraw in place
        // instead of crossfading.
        animator.supportsChangeAnimations = false
        imagesRecycler.itemAnimator = animator
        imagesRecycler.adapter = adapter
        imagesRecycler.addOnItemTouchListener(recyclerTouchIntercept)
        val itemTouchHelper = ItemTouchHelper(recyclerTouchCallback)
        itemTouchHelper.attachToRecyclerView(imagesRecycler)
        checkRating()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection that was opened for this activity in onCreate.
        billing.release()
    }

    fun applicationInstance() : ApplicationActivity {
        return application as ApplicationActivity
    }

    override fun onBillingInitialized() {
        val noAdsPurchased = billing.isPurchased(PURCHASE_SKU_NO_ADS)
        applicationInstance().changeNoAdsPurchased(noAdsPurchased)
    }

    override fun onProductPurchased(productId: String?, details: TransactionDetails?) {
        // productId is nullable. The String? equals extension returns false for null, so a null id
        // is ignored rather than throwing.
        if (productId.equals(PURCHASE_SKU_NO_ADS)) {
            applicationInstance().changeNoAdsPurchased(true)
            removeAds()
        }
    }

    override fun onPurchaseHistoryRestored() { }

    override fun onBillingError(errorCode: Int, error: Throwable?) { }

    /**
     * After the banner is destroyed and its container hidden, a new adapter is built over the same
     * images list. Its delegate must be set again, otherwise row taps would reach no one.
     */
    fun removeAds() {
        adView.destroy()
        findViewById<RelativeLayout>(R.id.bannerContainer).visibility = View.GONE
        adapter = ImagesAdapter(this, images)
        adapter.delegate = this
        imagesRecycler.adapter = adapter
    }

    fun consumePurchase(sku: String) {
        billing.consumePurchase(sku)
    }

    fun loadBanner() {
        // addTestDevice makes the given device receive test ads instead of live ones.
        val adRequest = AdRequest.Builder().addTestDevice("A13DA2466D4D5BC356C1BA2284508FD6").build()
        adView.loadAd(adRequest)
    }

    fun checkRating() {
        // The dialog becomes eligible 2 days after install and after 3 launches, with a 2-day wait
        // after "later". monitor records this launch before showRateDialogIfMeetsConditions checks
        // those conditions.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(ratingListener)
                .monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    // AppRate keeps its listener only weakly, so the activity holds it.
    val ratingListener = object: OnClickButtonListener {
        override fun onClickButton(which: Int) {
            this@MainActivity.log(which)
        }
    }

    override fun onConvertTapped() {
        // With an empty list, the tap is ignored and nothing is logged.
        if (images.size > 0) {
            Answers.getInstance().logCustom(EVENT_CONVERT)
            convertImages()
        }
    }

    fun convertImages() {
        // The list is dimmed at once. The converter is created and started 100 ms later from
        // refreshContainer's message queue, and the spinner stays up until convertAll calls back.
        imagesRecycler.alpha = ALPHA_DISABLED
        refreshContainer.postDelayed({
            // The converter gets images itself, not a copy, so it sees later changes to it.
            val converter = Converter(images, contentResolver)
            refreshContainer.isRefreshing = true
            converter.convertAll {
                newImages -> run {
                    refreshContainer.isRefreshing = false
                    imagesRecycler.alpha = ALPHA_ENABLED
                    startCompletedActivity(newImages)
                }
            }
        }, 100)
    }

    fun startCompletedActivity(newImages: List<InputImage>) {
        // The results are stored on app before any navigation. The close listener is set before
        // showInterstitial, so the completed screen opens either when the ad closes or at once
        // when showInterstitial returns false.
        app.convertedImages.clear()
        app.convertedImages = newImages
        app.interstitialAd.setAdListener(object: AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                app.reloadInterstitial()
                showCompletedActivity()
            }
        })
        if (!app.showInterstitial()) showCompletedActivity()
    }

    fun showCompletedActivity() {
        val intent = Intent(this, CompletedActivity::class.java)
        // It is started for a result so that coming back, whatever the result code, reaches
        // onActivityResult and clears the list.
        startActivityForResult(intent, REQUEST_COMPLETED_ACTIVITY)
    }

    override fun onPermissionsTapped() {
        Functions.verifyStoragePermissions(this)
    }

    override fun onRemoveAdsTapped() {
        Answers.getInstance().logAddToCart(AddToCartEvent().putItemId("noAds"))
        billing.purchase(this, PURCHASE_SKU_NO_ADS)
    }

    override fun onSettingsTapped() {
        val intent = Intent(this, SettingsActivity:: class.java)
        startActivity(intent)
    }

    override fun onAddImageTapped() {
        // The picker opens only with storage permission and below MAX_IMAGES. Its limit is the
        // number of free slots: if MAX_IMAGES were 10 and 4 images were listed, the limit would be
        // 6.
        if (Functions.storagePermissionGranted(this) && images.size < MAX_IMAGES) {
            chooseImage()
        }
    }

    fun chooseImage() {
        ImagePicker.create(this)
                .limit(MAX_IMAGES - images.size)
                .imageTitle(getString(R.string.picker_tap_to_select))
                .folderTitle(getString(R.string.picker_folder))
                .folderMode(true).start(INTENT_PICK_IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick adds nothing. A return from the completed screen empties the list.
        // Every result is then offered to billing, and only results billing does not handle go to
        // super.
        if (requestCode == INTENT_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                val selectedImages = ImagePicker.getImages(data)
                addNewInputImages(selectedImages)
            }
        } else if (requestCode == REQUEST_COMPLETED_ACTIVITY) {
            images.clear()
            adapter.notifyDataSetChanged()
        }
        if (!billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun addNewInputImages(selectedImages : ArrayList<Image>) {
        // After 100 ms the spinner shows and the list dims. A plain thread then builds the
        // InputImage objects, so the mapping stays off the UI thread, and displayNewInputImages
        // posts the list changes back.
        refreshContainer.postDelayed({
            refreshContainer.isRefreshing = true
            imagesRecycler.alpha = ALPHA_DISABLED
            Thread({
                val inputImages = createInputImages(selectedImages)
                displayNewInputImages(inputImages)
            }).start()
        }, 100)
    }

    fun createInputImages(selectedImages : ArrayList<Image>): ArrayList<InputImage> {
        val inputImages = ArrayList<InputImage>()
        for (image in selectedImages) {
            // A file URI is built from the picker's path, and the name shown is the picker's own
            // name, not one taken from the path.
            val imageUri = Uri.fromFile(File(image.path))
            val filename = image.name
            val newImage = InputImage()
            newImage.imageUri = imageUri
            newImage.filename = filename
            inputImages.add(newImage)
        }
        return inputImages
    }

    fun displayNewInputImages(inputImages : ArrayList<InputImage>) {
        // The list and the adapter change only inside this main-looper post, 300 ms later. The
        // header reload and the full rebind run in the same step, so the adapter never sees a list
        // changed off the UI thread.
        handler.postDelayed({
            for (inputImage in inputImages) {
                images.add(inputImage)
            }
            reloadHeader()
            adapter.notifyDataSetChanged()
            refreshContainer.isRefreshing = false
            imagesRecycler.alpha = ALPHA_ENABLED
        }, 300)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Every row is rebound after the storage permission answer. The grant results themselves
        // are not read here.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            adapter.notifyDataSetChanged()
        }
    }

    fun removeItem(position : Int) {
        images.removeAt(position)
        // position is a list index, so the adapter is told about position + 1 to skip the header.
        // The header is then refreshed as well.
        adapter.notifyItemRemoved(position + 1)
        reloadHeader()
    }

    fun reloadHeader() {
        adapter.notifyItemChanged(0) //update the header data
    }

    /**
     * Drag is off (0 drag directions, and onMove returns false). A swipe either left or right
     * deletes the row.
     */
    val recyclerTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {
            // adapterPosition minus one turns the adapter position back into a list index.
            removeItem(viewHolder!!.adapterPosition - 1)
        }

        override fun getSwipeDirs(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
            // The header at adapter position 0 reports no swipe directions, so it can never be
            // swiped away.
            return if (viewHolder?.adapterPosition == 0) {
                0
            } else {
                super.getSwipeDirs(recyclerView, viewHolder)
            }
        }
    }

    val recyclerTouchIntercept = object: RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {
            // Returning true makes the RecyclerView take every touch for itself, so rows get no
            // taps or swipes while the spinner is up.
            return refreshContainer.isRefreshing //disables actions when the loading icon is up
        }
    }
}
