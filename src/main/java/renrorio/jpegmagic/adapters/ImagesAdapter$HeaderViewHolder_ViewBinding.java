/*
 * Looks up each header view by id in the inflated row, checks its type and stores it in the
 * holder's matching field, so the adapter can wire clicks and visibility on them. unbind nulls all
 * six fields and then the held holder reference. Because that reference is then null, a second
 * unbind call throws instead of passing silently.
 */
package renrorio.jpegmagic.adapters;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrorio.jpegmagic.R;

public final class ImagesAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; null after unbind, which is how a repeat call is
     * caught.
     */
    private ImagesAdapter.HeaderViewHolder target;

    @UiThread
    public ImagesAdapter$HeaderViewHolder_ViewBinding(ImagesAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the id is missing from the
        // layout or the view has another type.
        target.convertButton = Utils.findRequiredViewAsType(source, R.id.convertButton, "field 'convertButton'", LinearLayout.class);
        target.addImageButton = Utils.findRequiredViewAsType(source, R.id.addImageButton, "field 'addImageButton'", LinearLayout.class);
        target.settingsButton = Utils.findRequiredViewAsType(source, R.id.settingsButton, "field 'settingsButton'", LinearLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", CardView.class);
        target.removeAdsButton = Utils.findRequiredViewAsType(source, R.id.removeAdsButton, "field 'removeAdsButton'", LinearLayout.class);
        target.permissionsView = Utils.findRequiredViewAsType(source, R.id.permissionsView, "field 'permissionsView'", CardView.class);
    }

    @Override
    public void unbind() {
        ImagesAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.convertButton = null;
        target.addImageButton = null;
        target.settingsButton = null;
        target.emptyView = null;
        target.removeAdsButton = null;
        target.permissionsView = null;

        this.target = null;
    }
}
