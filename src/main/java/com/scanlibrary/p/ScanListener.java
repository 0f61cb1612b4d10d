package com.scanlibrary.p;

/**
 * Callbacks for the stages of a scan: start, completion, retry and cancel.
 */
public interface ScanListener {

    void onStart();

    void onComplete();

    void onRotate();

    void onRetry();

    void onCancel();
}
