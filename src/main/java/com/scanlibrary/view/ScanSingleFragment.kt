/*
 * Shows one loaded page so the user can adjust a four-corner crop polygon, rotate the image and
 * then crop it. Observers registered in onCreate copy the first bitmap from the activity-scoped
 * pictures view model into loadedBitmap. onCreateView posts a setup step that restores the saved
 * bitmap and points from the fragment-scoped crop view model, or else displays loadedBitmap,
 * scales it to the frame and detects corners. Points stay in the coordinates of the bitmap on
 * screen and are written to the crop view model by displayBitmap and onPause. Confirming maps them
 * back to originalBitmap's size, crops, hands the result to the pictures view model and navigates
 * on.
 */
package com.scanlibrary.view

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.scanlibrary.DimenIds
import com.scanlibrary.IdResources
import com.scanlibrary.LayoutIds
import com.scanlibrary.PolygonView
import com.scanlibrary.ProgressDialogFragment
import com.scanlibrary.ScanActivity
import com.scanlibrary.t.ScanCropViewModel as CropImagesViewModel
import com.scanlibrary.t.ScanViewModel as PicturesViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanSingleFragment : Fragment() {

    private lateinit var picturesViewModel: PicturesViewModel
    private lateinit var cropImagesViewModel: CropImagesViewModel
    private lateinit var viewMain: View

    /**
     * The bitmap that is rotated and cropped, either loadedBitmap or, after a restore, the
     * frame-sized bitmap saved in the crop view model.
     */
    private var originalBitmap: Bitmap? = null
    /**
     * The copy fitted to the source frame, shown in the image view and saved so a restore can skip
     * scaling and detection.
     */
    private var scaledBitmap: Bitmap? = null
    /**
     * First bitmap delivered by the pictures view model; the setup path in setupSourceFrame reads
     * it only when no crop state was saved.
     */
    private var loadedBitmap: Bitmap? = null
    private var imageUri: Uri? = null

    /**
     * Key under which points and bitmap are stored in the crop view model.
     */
    private var position = 0
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Discarding clears every page held by the shared pictures view model before going up, so the
     * pages are not kept for other screens; Cancel only closes the dialog.
     */
    private fun showDiscardDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Warning")
        builder.setMessage("All data will be lost." + " Are you sure to discard?")

        builder.setPositiveButton("Discard") { _, _ ->
            picturesViewModel.clearPages()
            findNavController().navigateUp()
        }
        builder.setNegativeButton("Cancel", CancelClickListener.instance)

        val alert = builder.create()
        alert.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the system back press is intercepted only while
        // this screen is active and always asks before discarding.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showDiscardDialog()
            }
        })
        // Activity scope shares the page list with the other screens, while the crop state below
        // lives only as long as this fragment.
        picturesViewModel = ViewModelProvider(requireActivity()).get(PicturesViewModel::class.java)
        cropImagesViewModel = ViewModelProvider(this).get(CropImagesViewModel::class.java)
        observeViewModels()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setupSourceFrame runs before the view is returned, so it looks views up through viewMain
        // rather than requireView.
        viewMain = inflater.inflate(LayoutIds.fragment_scan_single, container, false)
        setupSourceFrame()
        return viewMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LinearLayout>(IdResources.changeRotationRight).setOnClickListener {
            rotateRight()
        }
        view.findViewById<LinearLayout>(IdResources.changeRotationLeft).setOnClickListener {
            rotateLeft()
        }
        view.findViewById<LinearLayout>(IdResources.fillAllCrop).setOnClickListener {
            resetPoints()
        }
        view.findViewById<LinearLayout>(IdResources.backToCamera).setOnClickListener {
            showDiscardDialog()
        }
        // getCroppedResult returns null after an invalid polygon, and then the user stays here
        // with the toast shown.
        view.findViewById<LinearLayout>(IdResources.gotoScanScreen).setOnClickListener {
            getCroppedResult()?.let { bitmap ->
                picturesViewModel.setPreviewBitmap(bitmap)
                Navigation.findNavController(viewMain).navigate(ScanFragmentDirections.toScanScreen())
            }
        }
    }

    /**
     * A new ScanActivity is created only to reach its getPoints call; the four points come back in
     * native order and are sorted later by validatePoints.
     */
    private fun detectPoints(bitmap: Bitmap): List<PointF> {
        val scanActivity = ScanActivity()
        // The native result holds the four x coordinates followed by the four y coordinates
        val points = scanActivity.getPoints(bitmap)

        val point1X = points[0]
        val point2X = points[1]
        val point3X = points[2]
        val point4X = points[3]
        val point1Y = points[4]
        val point2Y = points[5]
        val point3Y = points[6]
        val point4Y = points[7]
        val cropPoints: MutableList<PointF> = ArrayList()

        cropPoints.add(PointF(point1X, point1Y))
        cropPoints.add(PointF(point2X, point2Y))
        cropPoints.add(PointF(point3X, point3Y))
        cropPoints.add(PointF(point4X, point4Y))
        return cropPoints
    }

    /**
     * Detected corners are used only if they form a valid shape; otherwise the whole-bitmap
     * corners are returned.
     */
    private fun getDetectedPoints(bitmap: Bitmap): Map<Int, PointF> {
        val pointFList = detectPoints(bitmap)
        return validatePoints(bitmap, pointFList)
    }

    /**
     * Keys 0 to 3 are top-left, top-right, bottom-left and bottom-right; for an 800x600 bitmap
     * they are (0,0), (800,0), (0,600) and (800,600).
     */
    private fun getDefaultPoints(bitmap: Bitmap): Map<Int, PointF> {
        val pointFMap: MutableMap<Int, PointF> = HashMap()
        pointFMap[0] = PointF(0f, 0f)
        pointFMap[1] = PointF(bitmap.width.toFloat(), 0f)
        pointFMap[2] = PointF(0f, bitmap.height.toFloat())
        pointFMap[3] = PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
        return pointFMap
    }

    /**
     * Returns null and shows a toast for an invalid polygon. Otherwise each point is scaled from
     * image-view size to the full bitmap: with a 2000-pixel-wide bitmap in a 1000-pixel-wide view
     * the ratio is 2, so x = 150 becomes 300. Any of keys 0 to 3 missing throws.
     */
    private fun cropBitmap(original: Bitmap, rectangle: Map<Int, PointF>): Bitmap? {
        val polygonView = requireView().findViewById<PolygonView>(IdResources.polygonView)

        val isValid = polygonView.isValidShape(rectangle)
        if (!isValid) {
            Toast.makeText(requireContext(), "Please select valid points", Toast.LENGTH_LONG).show()
            return null
        } else {
            val scanActivity = ScanActivity()
            // Map the points from view coordinates back to the bitmap's size
            val widthRatio = original.width.toFloat() / requireView().findViewById<ImageView>(IdResources.sourceImageView).width
            val heightRatio = original.height.toFloat() / requireView().findViewById<ImageView>(IdResources.sourceImageView).height
            val point1X = rectangle[0]?.x!! * widthRatio
            val point2X = rectangle[1]?.x!! * widthRatio
            val point3X = rectangle[2]?.x!! * widthRatio
            val point4X = rectangle[3]?.x!! * widthRatio
            val point1Y = rectangle[0]?.y!! * heightRatio
            val point2Y = rectangle[1]?.y!! * heightRatio
            val point3Y = rectangle[2]?.y!! * heightRatio
            val point4Y = rectangle[3]?.y!! * heightRatio
            Log.d("", "POints($point1X,$point1Y)($point2X,$point2Y)($point3X,$point3Y)($point4X,$point4Y)")
            return scanActivity.getScannedBitmap(original, point1X, point1Y, point2X, point2Y, point3X, point3Y, point4X, point4Y)
        }
    }

    /**
     * The work is posted to the frame so it runs after layout, when the frame has the width and
     * height that displayBitmap scales to. Saved points mean this fragment already scaled and
     * detected once, so that bitmap and those points are reused directly.
     */
    private fun setupSourceFrame() {
        showProgress("Just a moment")
        Log.d("SCANNNBBY", "IN Init")
        (viewMain.findViewById<View>(IdResources.sourceFrame) as FrameLayout).post {
            // Reuse the saved crop state if there is one, otherwise show the first loaded picture
            val selectedPoints = cropImagesViewModel.getPoints(position)
            if (selectedPoints != null) {
                val bitmap = cropImagesViewModel.getBitmap(position)!!
                setBitmapAndPoints(bitmap, selectedPoints)
                hideProgress()
            } else {
                // The bitmap is read off the main thread and the view work is switched back to the
                // UI thread, since views may only be touched there.
                GlobalScope.launch {
                    loadedBitmap?.let { bitmap ->
                        originalBitmap = bitmap
                        activity?.runOnUiThread {
                            if (originalBitmap != null) {
                                displayBitmap(originalBitmap!!)
                            }
                            hideProgress()
                        }
                    }
                }
            }
        }
    }

    /**
     * Observers follow this fragment's lifecycle. Only the first URI and the first bitmap are kept.
     * A null or empty list leaves the previous value in place.
     */
    private fun observeViewModels() {
        picturesViewModel.imageUris.observe(this, Observer<List<Uri>> { loadedImageUris ->
            if (loadedImageUris != null && loadedImageUris.isNotEmpty()) {
                imageUri = loadedImageUris[0]
            }
        })
        picturesViewModel.bitmaps.observe(this, Observer<List<Bitmap>> { loadedBitmaps ->
            if (loadedBitmaps != null && loadedBitmaps.isNotEmpty()) {
                loadedBitmap = loadedBitmaps[0]
            }
        })
    }

    /**
     * PolygonView orders the raw points into its corner keys before the shape check; a failed
     * check yields the full-bitmap rectangle instead.
     */
    private fun validatePoints(bitmap: Bitmap, pointFList: List<PointF>): Map<Int, PointF> {
        val rectangle = requireView().findViewById<PolygonView>(IdResources.polygonView).getOrderedPoints(pointFList)
        val isValid = requireView().findViewById<PolygonView>(IdResources.polygonView).isValidShape(rectangle)

        return if (isValid) rectangle else getDefaultPoints(bitmap)
    }

    /**
     * CENTER keeps the aspect ratio and fits inside the target, so a 4000x3000 bitmap for a
     * 1000x1000 frame is scaled by 0.25 to 1000x750.
     */
    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val matrix = Matrix()
        matrix.setRectToRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Detection runs on the bitmap the image view actually holds, so the points are in on-screen
     * bitmap coordinates. Both points and scaled bitmap are saved for a later restore. The polygon
     * view is sized to the bitmap plus padding on each side and centered: with padding 20 a
     * 1000x750 bitmap gives 1040x790, keeping the handles aligned with the centered image.
     */
    private fun displayBitmap(bitmap: Bitmap) {
        Log.d("HELOOOO", (bitmap.height.toString() + " HELO " + requireView().findViewById<FrameLayout>(IdResources.sourceFrame).width))
        scaledBitmap = scaleBitmap(bitmap, requireView().findViewById<FrameLayout>(IdResources.sourceFrame).width, requireView().findViewById<FrameLayout>(IdResources.sourceFrame).height)

        requireView().findViewById<ImageView>(IdResources.sourceImageView).setImageBitmap(scaledBitmap)

        val tempScannedBitmap = (requireView().findViewById<ImageView>(IdResources.sourceImageView).drawable as BitmapDrawable).bitmap
        val pointFMap = getDetectedPoints(tempScannedBitmap)
        Log.d("SCANNPOINTS", pointFMap.toString())
        Log.d("SCANNPOINTS", scaledBitmap!!.width.toString() + " --")
        Log.d("SCANNPOINTS", scaledBitmap!!.height.toString() + " ++")
        cropImagesViewModel.putPoints(position, pointFMap)
        cropImagesViewModel.putBitmap(position, scaledBitmap!!)
        val polyView = requireView().findViewById<PolygonView>(IdResources.polygonView)
        polyView.setPoints(pointFMap)
        requireView().findViewById<PolygonView>(IdResources.polygonView).visibility = View.VISIBLE
        val padding = resources.getDimension(DimenIds.scanPadding).toInt()
        val layoutParams = FrameLayout.LayoutParams(tempScannedBitmap.width + 2 * padding, tempScannedBitmap.height + 2 * padding)
        layoutParams.gravity = Gravity.CENTER
        requireView().findViewById<PolygonView>(IdResources.polygonView).layoutParams = layoutParams
    }

    /**
     * Needs originalBitmap, set by setup or a restore; before that the !! throws. The polygon's
     * points are in view coordinates and cropBitmap rescales them.
     */
    fun getCroppedResult(): Bitmap? {
        val bitmap = originalBitmap!!
        val points = requireView().findViewById<PolygonView>(IdResources.polygonView).points
        return cropBitmap(bitmap, points)
    }

    /**
     * Rotation applies to the full bitmap, and displayBitmap then rescales, detects corners again
     * and overwrites the saved points and bitmap.
     */
    fun rotateRight() {
        originalBitmap = rotateBitmap(originalBitmap!!, 90f)
        displayBitmap(originalBitmap!!)
    }

    fun rotateLeft() {
        originalBitmap = rotateBitmap(originalBitmap!!, -90f)
        displayBitmap(originalBitmap!!)
    }

    /**
     * Filtering is on for smoother output; a 90 degree turn swaps the sides, so 4000x3000 becomes
     * 3000x4000.
     */
    fun rotateBitmap(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    /**
     * Sets the polygon to the displayed bitmap's corners; these reach the crop view model only
     * when onPause saves the polygon's points.
     */
    fun resetPoints() {
        val tempScannedBitmap = (requireView().findViewById<ImageView>(IdResources.sourceImageView).drawable as BitmapDrawable).bitmap!!
        val pointFMap = getDefaultPoints(tempScannedBitmap)
        val polyView = requireView().findViewById<PolygonView>(IdResources.polygonView)
        polyView.setPoints(pointFMap)
        Log.d("SCANNPOINTSSS", pointFMap.toString())
        Log.d("SCANNPOINTSSS", tempScannedBitmap.width.toString() + " --")
        Log.d("SCANNPOINTSSS", tempScannedBitmap.height.toString() + " ++")

        requireView().findViewById<PolygonView>(IdResources.polygonView).visibility = View.VISIBLE
        val padding = resources.getDimension(DimenIds.scanPadding).toInt()
        val layoutParams = FrameLayout.LayoutParams(tempScannedBitmap.width + 2 * padding, tempScannedBitmap.height + 2 * padding)
        layoutParams.gravity = Gravity.CENTER
        requireView().findViewById<PolygonView>(IdResources.polygonView).layoutParams = layoutParams

    }

    /**
     * The saved bitmap is already frame-sized, so it is shown without scaling and becomes
     * originalBitmap for later rotation and cropping.
     */
    private fun setBitmapAndPoints(originalBitmap: Bitmap, savedPoints: Map<Int, PointF>) {
        this.originalBitmap = originalBitmap
        val padding = resources.getDimension(DimenIds.scanPadding).toInt()
        requireView().findViewById<ImageView>(IdResources.sourceImageView).setImageBitmap(originalBitmap)
        val tempScannedBitmap = (requireView().findViewById<ImageView>(IdResources.sourceImageView).drawable as BitmapDrawable).bitmap
        val polyView = requireView().findViewById<PolygonView>(IdResources.polygonView)
        polyView.setPoints(savedPoints)
        requireView().findViewById<PolygonView>(IdResources.polygonView).visibility = View.VISIBLE
        val layoutParams = FrameLayout.LayoutParams(tempScannedBitmap.width + 2 * padding, tempScannedBitmap.height + 2 * padding)
        layoutParams.gravity = Gravity.CENTER
        requireView().findViewById<PolygonView>(IdResources.polygonView).layoutParams = layoutParams
    }

    /**
     * The message doubles as the dialog's fragment tag.
     */
    protected fun showProgress(message: String?) {
        progressDialog = ProgressDialogFragment(message)
        progressDialog!!.show(fragmentManager!!, message)
    }

    /**
     * Works only after showProgress has set progressDialog; otherwise the !! throws.
     */
    protected fun hideProgress() {
        progressDialog!!.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeping the user's edited points lets setupSourceFrame restore them when the view is rebuilt
     * while this fragment survives.
     */
    override fun onPause() {
        super.onPause()
        val points = requireView().findViewById<PolygonView>(IdResources.polygonView).points
        cropImagesViewModel.putPoints(position, points)
    }

    /**
     * Has no state, so the one shared instance serves every discard dialog.
     */
    private class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }

        companion object {
            val instance = CancelClickListener()
        }
    }
}
