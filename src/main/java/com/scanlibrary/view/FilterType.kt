/*
 * Enumerates filter kinds; PIXEL_STANDARD is its only value.
 */
package com.scanlibrary.view

enum class FilterType {
    PIXEL_STANDARD
}
