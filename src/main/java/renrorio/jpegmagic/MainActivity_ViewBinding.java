/*
 * Copies MainActivity's image list, swipe-refresh container and banner ad view from the inflated
 * layout into the activity's fields, and unbind sets them back to null. findRequiredViewAsType
 * throws at once if an id is missing or names a view of another type, so a layout change fails on
 * bind rather than later.
 */
package renrorio.jpegmagic;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

/**
 * Assigns the main screen's list, its spinner container and the banner. Each id is required.
 */
public final class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.imagesRecycler = Utils.findRequiredViewAsType(source, R.id.imagesRecycler, "field 'imagesRecycler'", RecyclerView.class);
        target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refreshContainer, "field 'refreshContainer'", SwipeRefreshLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is set to null at the
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imagesRecycler = null;
        target.refreshContainer = null;
        target.adView = null;

        this.target = null;
    }
}
