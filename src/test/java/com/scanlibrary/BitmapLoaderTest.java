/*
 * Checks BitmapLoader against real files under Robolectric with native graphics. A written PNG
 * must decode to the same size and colour, while an unreadable file and a missing file must both
 * fail with IOException, even though getBitmap declares no exception.
 */
package com.scanlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    @Test
    public void decodesFileUriAndFailsOnUnreadable() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File png = new File(context.getCacheDir(), "page.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // PNG is lossless, so the decoded pixel must be exactly GREEN.
        Bitmap loaded = BitmapLoader.getBitmap(context, Uri.fromFile(png));
        assertEquals(30, loaded.getWidth());
        assertEquals(20, loaded.getHeight());
        assertEquals(Color.GREEN, loaded.getPixel(5, 5));

        File text = new File(context.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        // Here the stream opens but decodeStream returns null, so getBitmap throws its own
        // IOException.
        assertThrows(IOException.class, () -> BitmapLoader.getBitmap(context, Uri.fromFile(text)));
        File missing = new File(context.getCacheDir(), "missing.jpg");
        // Here openInputStream itself fails; a missing file gives FileNotFoundException, which
        // assertThrows accepts as an IOException.
        assertThrows(IOException.class, () -> BitmapLoader.getBitmap(context, Uri.fromFile(missing)));
    }
}
