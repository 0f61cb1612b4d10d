/*
 * Camera captures and gallery picks both end up in the activity-scoped ScanViewModel, which the
 * crop screens read after navigation. A capture first needs a target file: the capture click
 * creates it under cacheDir/pictures, keeps it in pictureFile, and passes a FileProvider Uri to
 * the TakePicture launcher, whose callback decodes that same file. Captures are stored as bitmaps
 * with isPickedFromGallery false, and gallery picks as Uris with it true. The count label shows
 * how many bitmaps are stored.
 */
package com.scanlibrary.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.scanlibrary.BitmapLoader
import com.scanlibrary.IdResources
import com.scanlibrary.R
import com.scanlibrary.t.ScanViewModel
import java.io.File

/**
 * Start screen of a scan: pages come from the device's camera app or from the gallery. One capture
 * in SINGLE mode (always in a retake) goes to the single crop screen; MULTI mode collects captures
 * until done, and gallery picks go to the multi-page crop.
 */
class CameraFragment : Fragment() {

    /**
     * Taken from the activity, so the crop screens reached by navigation see the same pages and
     * flags.
     */
    private lateinit var picturesViewModel: ScanViewModel
    /**
     * Set by each capture click and read back by the takePicture callback.
     */
    private lateinit var pictureFile: File

    /**
     * Launchers are registered as property initializers because registration has to happen before
     * the fragment is started. taken is false when the camera app is left without a picture, and
     * then nothing is stored.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) {
            // getBitmap throws an undeclared IOException if the file cannot be opened or decoded.
            onPictureTaken(BitmapLoader.getBitmap(requireContext(), Uri.fromFile(pictureFile)))
        }
    }

    /**
     * The list is empty when the picker is dismissed, and then nothing changes.
     */
    private val pickImages = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) {
            picturesViewModel.isPickedFromGallery.value = true
            uris.forEach { picturesViewModel.addImageUri(it) }
            // The same action the Done button uses, taken at once, whatever the capture mode.
            findNavController().navigate(IdResources.actionCameraToScanNew)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        picturesViewModel = ViewModelProvider(requireActivity()).get(ScanViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here, not in onCreateView, because showCount looks the label up through
        // requireView.
        showCount()
        view.findViewById<View>(IdResources.camera_capture_button).setOnClickListener {
            // The camera app writes the picture into a file of this app shared through the FileProvider.
            val folder = File(requireContext().cacheDir, "pictures").apply { mkdirs() }
            // The timestamp gives each capture its own file, so an earlier capture is not
            // overwritten.
            pictureFile = File(folder, "capture_${System.currentTimeMillis()}.jpg")
            val context = requireContext()
            // getUriForFile requires this authority to match a declared FileProvider whose paths
            // cover the pictures folder, or it throws IllegalArgumentException.
            takePicture.launch(FileProvider.getUriForFile(context, context.packageName + ".provider", pictureFile))
        }
        view.findViewById<View>(IdResources.pickImageGalary).setOnClickListener {
            pickImages.launch("image/*")
        }
        view.findViewById<View>(IdResources.singleImageSelect).setOnClickListener {
            // Only the mode value changes here; it takes effect at the next capture.
            picturesViewModel.captureMode.value = CaptureMode.SINGLE
        }
        view.findViewById<View>(IdResources.multiImageSelect).setOnClickListener {
            picturesViewModel.captureMode.value = CaptureMode.MULTI
        }
        view.findViewById<View>(IdResources.doneButton).setOnClickListener {
            // Counts only stored bitmaps, so with none the press does nothing.
            if (!picturesViewModel.bitmaps.value.isNullOrEmpty()) {
                findNavController().navigate(IdResources.actionCameraToScanNew)
            }
        }
    }

    private fun onPictureTaken(bitmap: android.graphics.Bitmap) {
        picturesViewModel.isPickedFromGallery.value = false
        picturesViewModel.addBitmap(bitmap)
        // == true treats a null retake flag as false. A retake goes to the single crop screen even
        // in MULTI mode.
        if (picturesViewModel.forRetake.value == true || picturesViewModel.captureMode.value == CaptureMode.SINGLE) {
            findNavController().navigate(IdResources.actionScanSingleFragment)
        } else {
            showCount()
        }
    }

    private fun showCount() {
        // A null bitmap list shows 0.
        requireView().findViewById<TextView>(IdResources.countOfImage).text =
            "${picturesViewModel.bitmaps.value?.size ?: 0}"
    }
}
