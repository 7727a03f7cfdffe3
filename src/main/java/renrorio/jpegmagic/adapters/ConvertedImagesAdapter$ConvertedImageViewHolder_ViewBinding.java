/*
 * Copies a converted-image row's file name label, thumbnail and share button into the holder's
 * fields when the holder is built, and unbind sets them back to null. ButterKnife finds this class
 * by the holder's class name, so renaming the holder or its fields needs this class changed too.
 */
package renrorio.jpegmagic.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import renrorio.jpegmagic.R;

/**
 * Assigns the converted row's label, thumbnail and share button. Each id is required.
 */
public final class ConvertedImagesAdapter$ConvertedImageViewHolder_ViewBinding implements Unbinder {
    private ConvertedImagesAdapter.ConvertedImageViewHolder target;

    @UiThread
    public ConvertedImagesAdapter$ConvertedImageViewHolder_ViewBinding(ConvertedImagesAdapter.ConvertedImageViewHolder target, View source) {
        this.target = target;

        target.filenameLabel = Utils.findRequiredViewAsType(source, R.id.filenameLabel, "field 'filenameLabel'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.shareButton, "field 'shareButton'", Button.class);
    }

    @Override
    public void unbind() {
        ConvertedImagesAdapter.ConvertedImageViewHolder target = this.target;
        // Unbinding twice throws instead of passing silently, because target is set to null at the
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.filenameLabel = null;
        target.thumbnail = null;
        target.shareButton = null;

        this.target = null;
    }
}
