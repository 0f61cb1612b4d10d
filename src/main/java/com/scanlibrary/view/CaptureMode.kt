/*
 * The two modes that decide where CameraFragment sends each capture.
 */
package com.scanlibrary.view

enum class CaptureMode {
    SINGLE, MULTI
}
