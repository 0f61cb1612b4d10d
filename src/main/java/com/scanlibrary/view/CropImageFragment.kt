/*
 * Shows one page image for cropping and lets the user adjust a four-corner polygon over it.
 * onCreate picks the page source from a view model shared with the parent fragment. After layout,
 * initViews either restores a bitmap and points already stored for this position, or loads the
 * source, fits it to the frame, detects corners and stores the result. ScanListener actions rotate
 * the image or reset the polygon, and applyCrop and onPause write the polygon's points back under
 * the same position key.
 */
package com.scanlibrary.view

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.scanlibrary.BitmapLoader
import com.scanlibrary.PolygonView
import com.scanlibrary.R
import com.scanlibrary.ScanActivity
import com.scanlibrary.p.ScanListener
import com.scanlibrary.s.ScanConstants
import com.scanlibrary.t.ScanCropViewModel as CropImagesViewModel
import java.io.IOException

/**
 * Implements ScanListener so a host can drive rotation, a full-frame reset and a crop commit for
 * the page at position.
 */
class CropImageFragment : Fragment(), ScanListener {

    /**
     * Read from the "position" argument; it is the key for every view-model read and write, and
     * the !! uses assume it was supplied through newInstance.
     */
    private var position: Int? = null
    private lateinit var rootView: View
    private lateinit var viewModel: CropImagesViewModel

    private var source: Any? = null // Holds either a Uri or a Bitmap depending on the source.
    /**
     * Last bitmap fitted to the frame; this is the bitmap handed to putBitmap.
     */
    private var scaledBitmap: Bitmap? = null
    /**
     * Bitmap that rotations start from: the loaded source on a fresh load, or the stored bitmap
     * when saved points are restored.
     */
    private var currentBitmap: Bitmap? = null

    companion object {
        /**
         * Passing position through arguments lets it survive fragment recreation, since the
         * framework restores arguments.
         */
        fun newInstance(position: Int) = CropImageFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
        // Scoping to the parent fragment makes all sibling crop pages share one view model and its
        // per-position data.
        viewModel = ViewModelProvider(requireParentFragment())[CropImagesViewModel::class.java]

        // isGalleryImage decides whether source is a Uri from imageUris or a Bitmap from
        // bitmaps. loadBitmap branches on that type.
        source = if (viewModel.isGalleryImage.value!!) {
            // If gallery mode is on but no URIs are set, onCreate returns here and source stays
            // null.
            val uris = viewModel.imageUris.value ?: return
            Log.d("SCANN22CROP", "MOnkey $position Hell")
            uris[position!!]
        } else {
            Log.d("SCANN22", "Bitmap Hell")
            // Camera captures are indexed by the same position as gallery URIs.
            viewModel.bitmaps.value!![position]
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are set up before the fragment's view is returned, so initViews defers its real
        // work with post.
        rootView = inflater.inflate(R.layout.fragment_crop_image, container, false)
        // WE INIT VIEWS HERE
        initViews()

        return rootView
    }

    private fun initViews() {
        Log.d("SCANNNBBY", "IN Init")
        (rootView.findViewById<View>(R.id.sourceFrame) as FrameLayout).post {
            Log.d("SCANNNBBY", "IN Post")
            val points = viewModel.getPoints(position!!)
            // Stored points mean this position was already laid out once, so the stored scaled
            // bitmap and points are reused instead of running detection again.
            if(points != null){
                Log.d("POINTS", points.toString())
                val bitmap = viewModel.getBitmap(position!!)
                applyBitmapAndPoints(bitmap!!, points)
            }
            else {
                Log.d("POINTS", "Not Available")
                currentBitmap = loadBitmap()
                if (currentBitmap != null) {
                    displayScaledBitmap(currentBitmap!!)
                }
                (requireParentFragment() as ScanNewFragment).dismissLoadingDialog()
            }
        }
    }

    private fun loadBitmap(): Bitmap? {
        // A Uri is decoded through BitmapLoader, and an IOException yields null, which makes
        // initViews skip displaying anything.
        return if(source is Uri) {
            Log.d("SCANFUCK", "URI RIR URI JAI")
            try {
                val context = requireContext()
                BitmapLoader.getBitmap(context, source as Uri)
            } catch(e: IOException) {
                e.printStackTrace()
                null
            }
        }
        else {
            source as Bitmap
        }
    }

    private fun applyBitmapAndPoints(bitmap: Bitmap, points: Map<Int, PointF>) {
        currentBitmap = bitmap
        rootView.findViewById<ImageView>(R.id.sourceImageView).setImageBitmap(currentBitmap)
        // The bitmap is read back from the ImageView's drawable so the polygon is sized to exactly
        // what is shown.
        val tempBitmap = (rootView.findViewById<ImageView>(R.id.sourceImageView).drawable as BitmapDrawable).bitmap

        val polygonView = rootView.findViewById<PolygonView>(R.id.polygonView)
        // Set Points.
        polygonView.setPoints(points)
        polygonView.visibility = View.VISIBLE
        val padding = resources.getDimension(R.dimen.scanPadding).toInt()

        // The polygon view is the bitmap size plus padding on every side, centred in the frame.
        // For example, a 600x800 bitmap with 16 px padding gives 632x832.
        val layoutParams = FrameLayout.LayoutParams(tempBitmap.width + 2 * padding, tempBitmap.height + 2 * padding)
        layoutParams.gravity = Gravity.CENTER
        polygonView.layoutParams = layoutParams
    }

    private fun displayScaledBitmap(bitmap: Bitmap) {
        Log.d("HELOOOO", bitmap.height.toString() + " HELO " + rootView.findViewById<FrameLayout>(R.id.sourceFrame).width)
        // Detection runs on the scaled bitmap, so the detected points are in displayed-image
        // coordinates rather than source coordinates.
        scaledBitmap = scaleBitmap(bitmap, rootView.findViewById<FrameLayout>(R.id.sourceFrame).width, rootView.findViewById<FrameLayout>(R.id.sourceFrame).height)!!

        // Set bitmap to the ImageView
        val image = rootView.findViewById<ImageView>(R.id.sourceImageView)
        image.setImageBitmap(scaledBitmap)

        val tempBitmap = (rootView.findViewById<ImageView>(R.id.sourceImageView).drawable as BitmapDrawable).bitmap
        val pointFMap = detectCropPoints(tempBitmap)
        Log.d("SCANNPOINTS", "${pointFMap}")
        Log.d("SCANNPOINTS", "${scaledBitmap!!.width} --")
        Log.d("SCANNPOINTS", "${scaledBitmap!!.height} ++")
        // Storing points, bitmap and dimensions here is what lets initViews take its restore
        // branch later; putDimensions takes height before width.
        viewModel.putPoints(position!!, pointFMap)
        viewModel.putBitmap(position!!, scaledBitmap!!)
        viewModel.putDimensions(position!!, scaledBitmap!!.height, scaledBitmap!!.width)
        val polygonView = rootView.findViewById<PolygonView>(R.id.polygonView)
        // Set Points.
        polygonView.setPoints(pointFMap)
        polygonView.visibility = View.VISIBLE
        val padding = resources.getDimension(R.dimen.scanPadding).toInt()
        val layoutParams = FrameLayout.LayoutParams(tempBitmap.width + 2 * padding, tempBitmap.height + 2 * padding)
        layoutParams.gravity = Gravity.CENTER
        polygonView.layoutParams = layoutParams
    }

    /**
     * With filtering on, a 90 or -90 degree turn swaps the sides, so a 600x800 bitmap becomes
     * 800x600.
     */
    fun Bitmap.rotate(angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }

    override fun rotateRight() {
        // Rotate the Bitmap
        currentBitmap = currentBitmap!!.rotate(90f)

        // Display the rotated Bitmap
        displayScaledBitmap(currentBitmap!!)
    }

    override fun fillAllCrop() {
        // Reset the polygon to the full bounds of the displayed image.
        val tempBitmap = (rootView.findViewById<ImageView>(R.id.sourceImageView).drawable as BitmapDrawable).bitmap!!
        // Corners come from the displayed bitmap, so they match the polygon view's sizing below.
        val pointFMap = defaultPoints(tempBitmap)
        val polygonView = rootView.findViewById<PolygonView>(R.id.polygonView)
        // Set Points.
        polygonView.setPoints(pointFMap)
        Log.d("SCANNPOINTSSS", "${pointFMap}")
        Log.d("SCANNPOINTSSS", "${tempBitmap.width} --")
        Log.d("SCANNPOINTSSS", "${tempBitmap.height} ++")
        polygonView.visibility = View.VISIBLE
        val padding = resources.getDimension(R.dimen.scanPadding).toInt()

        val layoutParams = FrameLayout.LayoutParams(tempBitmap.width + 2 * padding, tempBitmap.height + 2 * padding)

        layoutParams.gravity = Gravity.CENTER

        polygonView.layoutParams = layoutParams
    }

    override fun applyCrop() {
        // Store the current polygon points for this position.
        val points =
            rootView.findViewById<PolygonView>(R.id.polygonView).getPoints()
        // Commits the polygon as the user left it, overwriting any detected or default points for
        // this position.
        viewModel.putPoints(position!!, points)
    }

    override fun rotateLeft() {
        // This turns the bitmap back by 90 degrees, which undoes one rotateRight.
        currentBitmap = currentBitmap!!.rotate(-90f)
        displayScaledBitmap(currentBitmap!!)
    }

    private fun detectPoints(bitmap: Bitmap): List<PointF> {
        // Use this to detect points in the Bitmap
        val scanActivity = ScanActivity()
        // The returned array holds the four x values at indices 0 to 3 and the four y values at
        // indices 4 to 7; they are paired by index into four points in that order.
        val points = scanActivity.getPoints(bitmap)
        // Extract the coordinates from the array
        val x1 = points[0]
        val x2 = points[1]
        val x3 = points[2]
        val x4 = points[3]
        val y1 = points[4]
        val y2 = points[5]
        val y3 = points[6]
        val y4 = points[7]


        val pointFList = mutableListOf<PointF>()

        pointFList.add(PointF(x1, y1))
        pointFList.add(PointF(x2, y2))
        pointFList.add(PointF(x3, y3))
        pointFList.add(PointF(x4, y4))

        return pointFList
    }

    private fun detectCropPoints(bitmap: Bitmap): Map<Int, PointF> {
        val pointFMap = detectPoints(bitmap)
        return validatePoints(bitmap, pointFMap)
    }

    /**
     * Keys 0 to 3 are top-left, top-right, bottom-left and bottom-right. A 600x800 bitmap gives
     * (0,0), (600,0), (0,800) and (600,800).
     */
    private fun defaultPoints(bitmap: Bitmap): Map<Int, PointF> {
        val pointFMap = HashMap<Int, PointF>()

        pointFMap[0] = PointF(0f, 0f)
        pointFMap[1] = PointF(bitmap.width.toFloat(), 0f)
        pointFMap[2] = PointF(0f, bitmap.height.toFloat())
        pointFMap[3] = PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
        return pointFMap
    }


    /**
     * Orders the raw points through the PolygonView and falls back to the full-bitmap corners when
     * isValidShape rejects the ordered shape.
     */
    private fun validatePoints(bitmap: Bitmap, pointFList: List<PointF>): Map<Int, PointF> {
        // Validate Points here.
        val polygonView = requireView().findViewById<PolygonView>(R.id.polygonView)
        val orderedPoints = polygonView.getOrderedPoints(pointFList)
        return if (polygonView.isValidShape(orderedPoints)) {
            orderedPoints
        } else {
            defaultPoints(bitmap)
        }
    }

    /**
     * ScaleToFit.CENTER keeps the aspect ratio with scale = min(maxWidth/width, maxHeight/height),
     * and it can enlarge as well as shrink. For example, 2000x3000 into a 1000x1000 frame uses a
     * scale of 1/3 and gives about 667x1000. createBitmap drops the centering offset and keeps
     * only the scaled size.
     */
    private fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap? {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height

        val matrix = Matrix()
        matrix.setRectToRect(
            RectF(0f, 0f, originalWidth.toFloat(), originalHeight.toFloat()),
            RectF(0f, 0f, maxWidth.toFloat(), maxHeight.toFloat()),
            Matrix.ScaleToFit.CENTER
        )

        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Set Points to ViewModel for this pos.
        val points = rootView.findViewById<PolygonView>(R.id.polygonView).getPoints()
        // Saving here keeps the user's edits when the pager moves away from this page.
        viewModel.putPoints(position!!, points)

        val bitmapOut = rootView.findViewById<ImageView>(R.id.sourceImageView)
        val activeImageH = bitmapOut.height
        val activeImageW = bitmapOut.width

        // Overwrites the dimensions stored by displayScaledBitmap with the ImageView's measured
        // size, which can differ from the scaled bitmap's size.
        viewModel.putDimensions(position!!, activeImageH, activeImageW)

        val dimens = rootView.findViewById<ImageView>(R.id.sourceImageView)
        ScanConstants.logDebug("CROPIMAGEVIEWMODEL", "${dimens.height} & ${dimens.width} pause")
    }

}
