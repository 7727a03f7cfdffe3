/*
 * Fills the image row holder's filename label and thumbnail from the row view by id and type.
 * unbind later nulls both fields and the holder reference, and throws if called twice.
 */
package renrorio.jpegmagic.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrorio.jpegmagic.R;

public final class ImagesAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private ImagesAdapter.ImageViewHolder target;

    @UiThread
    public ImagesAdapter$ImageViewHolder_ViewBinding(ImagesAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.filenameLabel = Utils.findRequiredViewAsType(source, R.id.filenameLabel, "field 'filenameLabel'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagesAdapter.ImageViewHolder target = this.target;
        // A null reference means unbind already ran, so a repeat call is refused rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filenameLabel = null;
        target.thumbnail = null;

        this.target = null;
    }
}
