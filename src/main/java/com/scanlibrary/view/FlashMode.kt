/*
 * Enumerates flash modes; FLASH_AUTO is its only value.
 */
package com.scanlibrary.view

enum class FlashMode {
    FLASH_AUTO
}
