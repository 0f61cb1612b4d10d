// Stands for ML Kit's com.google.mlkit.vision.common.InputImage (not served; ML Kit runs only on a
// device): just fromFilePath, holding the image file that the tesseract-based TextRecognizer reads.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;

public class InputImage {
    private final String filePath;

    private InputImage(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Throws IOException when the file is missing or does not decode as an image.
     */
    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        String path = imageUri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Cannot read image " + imageUri);
        }
        return new InputImage(path);
    }

    // Not in ML Kit: the file handed to tesseract.
    public String getFilePath() {
        return filePath;
    }
}
