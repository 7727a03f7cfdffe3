/*
 * Replaces MediaStore.Images.Media.getBitmap in the tests configured with it. It reads the uri
 * through the ContentResolver and decodes the real pixels, so a test can check colours in the
 * files it writes.
 */
package renrorio.jpegmagic;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Decodes the file as Android's MediaStore.Images.Media.getBitmap does; Robolectric's own shadow
 * hands back a blank 100x100 bitmap whatever the file holds.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMediaShadow {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream input = resolver.openInputStream(uri)) {
            // decodeStream gives null for data that is not an image rather than throwing.
            return BitmapFactory.decodeStream(input);
        }
    }
}
