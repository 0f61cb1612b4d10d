package com.scanlibrary.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.scanlibrary.IdResources

/**
 * Directions from the single crop screen to the result screen, written as Safe Args would make them.
 */
class ScanFragmentDirections private constructor() {
    companion object {
        fun toScanScreen(): NavDirections =
            ActionOnlyNavDirections(IdResources.actionScanSingleFragmentToResultFragment)
    }
}
