/*
 * Copies the splash screen's logo view into SplashActivity's field on construction, and unbind
 * sets it back to null. The third argument to findRequiredViewAsType only names the field in the
 * error that is thrown when the view is absent.
 */
package renrorio.jpegmagic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Assigns the splash logo. The id is required and must be an ImageView.
 */
public final class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.splashLogo = Utils.findRequiredViewAsType(source, R.id.splashLogo, "field 'splashLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Unbinding twice throws, because target is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.splashLogo = null;

        this.target = null;
    }
}
