/*
 * Holds per-page crop state, with every map keyed by page position: source bitmaps, gallery URIs,
 * crop corner points, the dimensions the points were measured in, and previews. The constructor
 * creates empty maps and the put methods fill them page by page. The screen width must be set
 * before getCroppedBitmap, which either scales the whole image to that width or crops it through
 * cropBitmap. reset clears page data between sessions and returns the source to camera mode.
 */
package com.scanlibrary.t;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.scanlibrary.BitmapLoader;
import com.scanlibrary.ScanActivity;
import com.scanlibrary.s.ScanConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ScanCropViewModel extends ScanBaseViewModel {
/**
 * Page position to its corner points, keyed 0 to 3 in the order cropBitmap reads them.
 */
private final MutableLiveData<Map<Integer, Map<Integer, PointF>>> cropPoints = new MutableLiveData();
private final MutableLiveData<Map<Integer, Bitmap>> bitmaps = new MutableLiveData();
private final MutableLiveData<Map<Integer, Uri>> imageUris = new MutableLiveData();
/**
 * Target width in pixels for uncropped pages; unset until the screen writes it, and
 * getCroppedBitmap throws without it.
 */
private final MutableLiveData<Integer> widthOfScreen = new MutableLiveData();
/**
 * Width and height of the view the crop points were picked in, per page; cropBitmap uses them to
 * scale points to bitmap pixels.
 */
private final MutableLiveData<Map<Integer, Integer>> originalWidths = new MutableLiveData();
private final MutableLiveData<Map<Integer, Integer>> originalHeights = new MutableLiveData();
private final MutableLiveData<Map<Integer, Bitmap>> previewBitmaps = new MutableLiveData();
private final MutableLiveData<Boolean> isGalleryImage = new MutableLiveData(false);

/**
 * Counts entries only; cropBitmap still expects keys 0 to 3 and throws if one is missing.
 */
private final boolean hasFourPoints(Map<Integer, ? extends PointF> points) {
return points.size() == 4;
}

/**
 * Returns the stored bitmap for the position, or null if none was put; throws only if the map
 * itself has no value.
 */
public final Bitmap getBitmap(int position) {
Object value = this.bitmaps.getValue();
if (value == null) {
Intrinsics.throwNpe();
}

return (Bitmap)((Map)value).get(position);
}

public final MutableLiveData<Map<Integer, Bitmap>> getBitmaps() {
return this.bitmaps;
}

public final Map<Integer, PointF> getPoints(int position) {
Object value = this.cropPoints.getValue();
if (value == null) {
Intrinsics.throwNpe();
}

return (Map)((Map)value).get(position);
}

public final MutableLiveData<Map<Integer, Uri>> getImageUris() {
return this.imageUris;
}

/**
 * Scales the four points from view coordinates into the bitmap's pixels and passes them to
 * ScanActivity.getScannedBitmap to produce the cropped bitmap. For a 2000×3000 bitmap measured at
 * 1000×1500 both ratios are 2, so a corner at (150, 40) becomes (300, 80). Logs the points and
 * returns null when there are not exactly four.
 */
public final Bitmap cropBitmap(Bitmap original, Map<Integer, ? extends PointF> points, int originalWidth, int originalHeight) {
Intrinsics.checkNotNullParameter(original, "original");
Intrinsics.checkNotNullParameter(points, "points");
if (!this.hasFourPoints(points)) {
ScanConstants.logDebug("CROPIMAGEVIEWMODEL", String.valueOf(points));
return null;
} else {
float xRatio = (float)original.getWidth() / originalWidth;
float yRatio = (float)original.getHeight() / originalHeight;
PointF point = points.get(0);
if (point == null) {
Intrinsics.throwNpe();
}

float x1 = point.x * xRatio;
point = points.get(1);
if (point == null) {
Intrinsics.throwNpe();
}

float x2 = point.x * xRatio;
point = points.get(2);
if (point == null) {
Intrinsics.throwNpe();
}

float x3 = point.x * xRatio;
point = points.get(3);
if (point == null) {
Intrinsics.throwNpe();
}

float x4 = point.x * xRatio;
point = points.get(0);
if (point == null) {
Intrinsics.throwNpe();
}

float y1 = point.y * yRatio;
point = points.get(1);
if (point == null) {
Intrinsics.throwNpe();
}

float y2 = point.y * yRatio;
point = points.get(2);
if (point == null) {
Intrinsics.throwNpe();
}

float y3 = point.y * yRatio;
point = points.get(3);
if (point == null) {
Intrinsics.throwNpe();
}

float y4 = point.y * yRatio;
Log.d("", "POints(" + x1 + "," + y1 + ")(" + x2 + "," + y2 + ")(" + x3 + "," + y3 + ")(" + x4 + "," + y4 + ")");
return (new ScanActivity()).getScannedBitmap(original, x1, y1, x2, y2, x3, y3, x4, y4);
}
}

public final MutableLiveData<Integer> getWidthOfScreen() {
return this.widthOfScreen;
}

public final MutableLiveData<Boolean> getIsGalleryImage() {
return this.isGalleryImage;
}

/**
 * With no crop points for the page, loads the full image (from its URI for gallery picks, else the
 * stored bitmap) and scales it to the screen width keeping its aspect ratio; otherwise hands the
 * stored bitmap, its points and recorded dimensions to cropBitmap.
 */
public final Bitmap getCroppedBitmap(int position) {
Object value = this.cropPoints.getValue();
if (value == null) {
Intrinsics.throwNpe();
}

if (!((Map)value).containsKey(position)) {
// No crop points yet: scale the full image to the screen width
Boolean isGallery = this.isGalleryImage.getValue();
if (isGallery == null) {
Intrinsics.throwNpe();
}

Intrinsics.checkNotNullExpressionValue(isGallery, "isGalleryImage.value!!");
Bitmap bitmap;
if (isGallery) {
Application application = this.getApplication();
Object uris = this.imageUris.getValue();
if (uris == null) {
Intrinsics.throwNpe();
}

bitmap = BitmapLoader.getBitmap(application, (Uri)((Map)uris).get(position));
Intrinsics.checkNotNullExpressionValue(bitmap, "Utils.getBitmap(getAppli…geUris.value!![position])");
} else {
Object bitmapMap = this.bitmaps.getValue();
if (bitmapMap == null) {
Intrinsics.throwNpe();
}

Object stored = ((Map)bitmapMap).get(position);
if (stored == null) {
Intrinsics.throwNpe();
}

bitmap = (Bitmap)stored;
}

if (bitmap == null) {
Intrinsics.throwNpe();
}

// A 3000×4000 bitmap on a 1080-pixel-wide screen gives ratio 1.333 and a 1080×1440 result.
double ratio = (double)bitmap.getHeight() / bitmap.getWidth();
Object screenWidth = this.widthOfScreen.getValue();
if (screenWidth == null) {
Intrinsics.throwNpe();
}

int scaledHeight = (int)Math.rint(ratio * ((Number)screenWidth).intValue());
ScanConstants.logDebug("CROPIMAGEVIEWMODEL", scaledHeight + " & " + position);
Object targetWidth = this.widthOfScreen.getValue();
if (targetWidth == null) {
Intrinsics.throwNpe();
}

Intrinsics.checkNotNullExpressionValue(targetWidth, "widthofScreen.value!!");
return Bitmap.createScaledBitmap(bitmap, ((Number)targetWidth).intValue(), scaledHeight, true);
}

Object bitmapMap = this.bitmaps.getValue();
if (bitmapMap == null) {
Intrinsics.throwNpe();
}

Object stored = ((Map)bitmapMap).get(position);
if (stored == null) {
Intrinsics.throwNpe();
}

Bitmap bitmap = (Bitmap)stored;
Object pointMaps = this.cropPoints.getValue();
if (pointMaps == null) {
Intrinsics.throwNpe();
}

Object storedPoints = ((Map)pointMaps).get(position);
if (storedPoints == null) {
Intrinsics.throwNpe();
}

Map pointMap = (Map)storedPoints;
Object heights = this.originalHeights.getValue();
if (heights == null) {
Intrinsics.throwNpe();
}

Object height = ((Map)heights).get(position);
if (height == null) {
Intrinsics.throwNpe();
}

int heightValue = ((Number)height).intValue();
Object widths = this.originalWidths.getValue();
if (widths == null) {
Intrinsics.throwNpe();
}

Object width = ((Map)widths).get(position);
if (width == null) {
Intrinsics.throwNpe();
}

return this.cropBitmap(bitmap, pointMap, heightValue, ((Number)width).intValue());
}

/**
 * Empties the URI map, and for gallery sessions also the bitmaps, crop points and recorded widths,
 * then marks the source as camera. isGalleryImage must hold a value, which its false default
 * provides.
 */
public final void reset() {
this.imageUris.setValue(new LinkedHashMap());
Boolean isGallery = this.isGalleryImage.getValue();
if (isGallery == null) {
Intrinsics.throwNpe();
}

Intrinsics.checkNotNullExpressionValue(isGallery, "isGalleryImage.value!!");
if (isGallery) {
this.bitmaps.setValue(new LinkedHashMap());
this.cropPoints.setValue(new LinkedHashMap());
this.originalWidths.setValue(new LinkedHashMap());
this.originalWidths.setValue(new LinkedHashMap());
}

this.isGalleryImage.setValue(false);
}

/**
 * The put methods add to the map the LiveData already holds without setting it again, so observers
 * are not notified; they do nothing if the map has no value.
 */
public final void putBitmap(int position, Bitmap bitmap) {
Intrinsics.checkNotNullParameter(bitmap, "bitmap");
Map map = this.bitmaps.getValue();
if (map != null) {
map.put(position, bitmap);
}

}

public final void putPoints(int position, Map<Integer, ? extends PointF> points) {
Intrinsics.checkNotNullParameter(points, "points");
Map map = this.cropPoints.getValue();
if (map != null) {
map.put(position, points);
}

}

public final void putImageUri(int position, Uri imgUri) {
Intrinsics.checkNotNullParameter(imgUri, "imgUri");
Map map = this.imageUris.getValue();
if (map != null) {
map.put(position, imgUri);
}

}

public final void putDimensions(int position, int width, int height) {
Map map = this.originalWidths.getValue();
if (map != null) {
map.put(position, width);
}

map = this.originalHeights.getValue();
if (map != null) {
map.put(position, height);
}

}

/**
 * Gives each per-page map an empty value so the put methods and lookups have one to use.
 */
public ScanCropViewModel(Application application) {
super(application);
Intrinsics.checkNotNullParameter(application, "application");
this.bitmaps.setValue(new LinkedHashMap());
this.cropPoints.setValue(new LinkedHashMap());
this.imageUris.setValue(new LinkedHashMap());
this.previewBitmaps.setValue(new LinkedHashMap());
this.originalWidths.setValue(new LinkedHashMap());
this.originalHeights.setValue(new LinkedHashMap());
}
}
