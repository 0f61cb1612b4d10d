package com.scanlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the image a file or content Uri names.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Throws IOException when the Uri cannot be opened or holds no decodable image. It is not
     * declared, because the Java caller ScanCropViewModel.getCroppedBitmap declares no throws;
     * Kotlin callers (CropImageFragment) still catch it as IOException.
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode image: " + uri);
            }
            return bitmap;
        } catch (IOException e) {
            throw BitmapLoader.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
