/*
 * Keeps capture-session state as LiveData for the camera screen to observe and update. Pages are
 * appended through addBitmap and addImageUri, which create their lists on first use, and
 * getLastBitmap reads the newest bitmap. clearPages drops the captured bitmaps, finishScan drops
 * the URIs and clears the busy flag, and both reset the page counter and mark the session empty.
 */
package com.scanlibrary.t;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.scanlibrary.view.CaptureMode;
import com.scanlibrary.view.FilterType;
import com.scanlibrary.view.FlashMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Capture-session state: page count, captured bitmaps and URIs, busy and empty flags, and camera
 * settings. Defaults are flash auto, the standard filter, no retake and single capture.
 */
public final class ScanViewModel extends ViewModel {
/**
 * Set to 0 by the constructor, clearPages and finishScan; nothing in this class increments it.
 */
private final MutableLiveData<Integer> pageCounter = new MutableLiveData();
private final MutableLiveData<List<Uri>> imageUris = new MutableLiveData();
private final MutableLiveData<List<Bitmap>> bitmaps = new MutableLiveData();
/**
 * No value until a page is appended or the session is cleared; appending to an existing list sets
 * it to false.
 */
private final MutableLiveData<Boolean> isEmpty = new MutableLiveData();
private final MutableLiveData<Boolean> isBusy = new MutableLiveData(false);

private MutableLiveData<FlashMode> flashMode = new MutableLiveData(FlashMode.FLASH_AUTO);

private MutableLiveData<FilterType> filterType = new MutableLiveData(FilterType.PIXEL_STANDARD);

private MutableLiveData<String> fileName = new MutableLiveData();

private MutableLiveData<String> imageIndex = new MutableLiveData();

private final MutableLiveData<Bitmap> previewBitmap = new MutableLiveData();

private MutableLiveData<Boolean> forRetake = new MutableLiveData(false);

private MutableLiveData<String> retakeImagePath = new MutableLiveData();

/**
 * False for camera captures, true for gallery picks; no value until the first page arrives.
 */
private final MutableLiveData<Boolean> isPickedFromGallery = new MutableLiveData();

public ScanViewModel() {
this.pageCounter.setValue(0);
}

public final MutableLiveData<CaptureMode> getCaptureMode() {
return this.captureMode;
}

public final MutableLiveData<Bitmap> getPreviewBitmap() {
return this.previewBitmap;
}

public final MutableLiveData<Boolean> getForRetake() {
return this.forRetake;
}

public final MutableLiveData<List<Bitmap>> getBitmaps() {
return this.bitmaps;
}

public final MutableLiveData<String> getImageIndex() {
return this.imageIndex;
}

public final MutableLiveData<List<Uri>> getImageUris() {
return this.imageUris;
}

/**
 * Returns null when no list exists yet or it is empty; otherwise the most recently added bitmap,
 * e.g. the third of three.
 */
public final Bitmap getLastBitmap() {
Collection current = this.bitmaps.getValue();
boolean empty;
if (current != null && !current.isEmpty()) {
empty = false;
} else {
empty = true;
}

if (empty) {
return null;
} else {
Object value = this.bitmaps.getValue();
if (value == null) {
Intrinsics.throwNpe();
}

List list = (List)value;
value = this.bitmaps.getValue();
if (value == null) {
Intrinsics.throwNpe();
}

return (Bitmap)list.get(((List)value).size() - 1);
}
}

public final MutableLiveData<String> getFileName() {
return this.fileName;
}

public final MutableLiveData<Integer> getPageCounter() {
return this.pageCounter;
}

public final MutableLiveData<String> getRetakeImagePath() {
return this.retakeImagePath;
}

public final MutableLiveData<Boolean> getIsPickedFromGallery() {
return this.isPickedFromGallery;
}

public final MutableLiveData<FlashMode> getFlashMode() {
return this.flashMode;
}

public final MutableLiveData<FilterType> getFilterType() {
return this.filterType;
}

public final MutableLiveData<Boolean> isEmpty() {
return this.isEmpty;
}

public final MutableLiveData<Boolean> isBusy() {
return this.isBusy;
}

/**
 * Resets the captured pages but keeps the image URIs, the busy flag and the camera settings.
 */
public final void clearPages() {
this.bitmaps.setValue(new ArrayList());
this.pageCounter.setValue(0);
this.isEmpty.setValue(true);
}

/**
 * Ends the session: clears the image URIs rather than the bitmaps, resets the counter, and marks
 * it empty and not busy.
 */
public final void finishScan() {
Log.d("SCANIT", "DONE");
this.imageUris.setValue(new ArrayList());
this.pageCounter.setValue(0);
this.isEmpty.setValue(true);
this.isBusy.setValue(false);
}

public final void setPreviewBitmap(Bitmap bitmap) {
Intrinsics.checkNotNullParameter(bitmap, "bitmap");
this.previewBitmap.setValue(bitmap);
}

/**
 * Appends to the existing list in place and sets isEmpty to false; when no list exists yet it
 * stores a new one-element list instead. The in-place append does not set the LiveData again, so
 * bitmaps observers are not notified.
 */
public final void addBitmap(Bitmap bitmapImage) {
Intrinsics.checkNotNullParameter(bitmapImage, "bitmapImage");
List list = this.bitmaps.getValue();
if (list != null) {
list.add(bitmapImage);
this.isEmpty.setValue(false);
if (list != null) {
return;
}
}

this.bitmaps.setValue(CollectionsKt.mutableListOf(new Bitmap[]{bitmapImage}));
}

public final void addImageUri(Uri uri) {
Intrinsics.checkNotNullParameter(uri, "uri");
List list = this.imageUris.getValue();
if (list != null) {
list.add(uri);
this.isEmpty.setValue(false);
if (list != null) {
return;
}
}

this.imageUris.setValue(CollectionsKt.mutableListOf(new Uri[]{uri}));
}

/**
 * Defaults to single capture; field initializers run before the constructor body, so it holds a
 * value even though it is declared last.
 */
private final MutableLiveData<CaptureMode> captureMode = new MutableLiveData(CaptureMode.SINGLE);
}
