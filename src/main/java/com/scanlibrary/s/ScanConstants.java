/*
 * Holds the string keys used to pass an image folder path, image index, retake flag, retake image
 * path and edit flag between screens, exposed through static getters, plus a helper that writes a
 * debug log line.
 */
package com.scanlibrary.s;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class ScanConstants {
    private static final String folderPathKey = "imageFolderPath";
    private static final String indexPathKey = "imageIndexPath";
    private static final String retakeImageKey = "retakeImage";
    private static final String retakeImagePathKey = "retakeImagePath";
    private static final String editKey = "edit";

    public static final String getFolderPathKey() {
        return folderPathKey;
    }

    public static final String getIndexPathKey() {
        return indexPathKey;
    }

    public static final String getEditKey() {
        return editKey;
    }

    public static final String getRetakeImageKey() {
        return retakeImageKey;
    }

    public static final String getRetakeImagePathKey() {
        return retakeImagePathKey;
    }

    /**
     * Rejects a null title or message, then logs msg at debug level with title as the tag.
     */
    public static final void logDebug(String title, String msg) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Log.d(title, msg);
    }
}
