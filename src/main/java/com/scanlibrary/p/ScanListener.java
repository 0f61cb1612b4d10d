package com.scanlibrary.p;

/**
 * What the crop screen asks of its current page: start, fill the whole frame, rotate, apply the
 * crop and rotate back.
 */
public interface ScanListener {

    void onStart();

    void fillAllCrop();

    void rotateRight();

    void applyCrop();

    void rotateLeft();
}
