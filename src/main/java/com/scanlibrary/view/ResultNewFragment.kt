/*
 * Shows a scanned page under a set of color filters, lets the user pick one and adjust contrast
 * and brightness, then writes the result as a JPEG and finishes the host activity with the saved
 * location. The source bitmap arrives through the activity-scoped ScanViewModel's previewBitmap.
 * Each arrival stores the original, derives the display height, and builds every filtered variant
 * once, caching each in its own field and showing it in a thumbnail. The filter buttons copy one
 * cached variant into editedBitmap, which both the slider preview and saveResult start from. The
 * ViewModel's forRetake flag decides whether back closes the activity or navigates up, and whether
 * saving replaces an existing page file or creates a new one.
 */
package com.scanlibrary.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.scanlibrary.ProgressDialogFragment
import com.scanlibrary.R
import com.scanlibrary.t.ScanViewModel as PicturesViewModel
import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.round

class ResultNewFragment : Fragment() {

    /**
     * Obtained from the activity in onViewCreated, so it is shared with other fragments of the
     * same activity; it supplies previewBitmap, forRetake, retakeImagePath, fileName and
     * imageIndex.
     */
    private lateinit var picturesViewModel: PicturesViewModel
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * True only inside resetSeekBars; the seek bar listeners check it before rendering a preview.
     */
    private var isUpdating = false
    /**
     * Screen width in pixels, set in onCreateView; every filtered, previewed and saved bitmap is
     * scaled to this width.
     */
    private var iWidth: Int? = null
    /**
     * Height matching iWidth at the source's aspect ratio, computed when previewBitmap emits; it
     * stays null until then, and the !! uses in the filter methods need it set.
     */
    private var iHeight: Int? = null
    private lateinit var viewMain: View
    private var originalBitmap: Bitmap? = null
    /**
     * Cached filter results, each built from originalBitmap the first time its apply method runs
     * and reused afterwards.
     */
    private var magicBitmap: Bitmap? = null
    private var bwBitmap: Bitmap? = null
    private var bw2Bitmap: Bitmap? = null
    private var grayBitmap: Bitmap? = null
    /**
     * The variant the user last picked; previewFilters and saveResult apply the slider adjustments
     * to it, and it is null until a filter is chosen or applyMagicFilter runs.
     */
    private var editedBitmap: Bitmap? = null
    private var lightenBitmap: Bitmap? = null
    private var lighten2Bitmap: Bitmap? = null

    companion object {
        /**
         * Runs once when the class is initialized, so the native code behind Filter.processFilter
         * is available before any filter is applied.
         */
        init {
            System.loadLibrary("NativeImageProcessor")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to requireActivity() rather than this fragment is what lets the bitmap and flags
        // set elsewhere in the activity reach this screen.
        picturesViewModel = ViewModelProvider(requireActivity()).get(PicturesViewModel::class.java)

        // Unlike the other filter buttons, this one goes through applyMagicFilter, which builds
        // the variant itself if it is not cached yet.
        view.findViewById<RelativeLayout>(R.id.magicColorFilter).setOnClickListener {
            applyMagicFilter()
        }

        // These buttons only show an already cached variant after returning the sliders to
        // neutral; if the observer has not run yet the field is null, so the ImageView is cleared
        // and editedBitmap becomes null.
        view.findViewById<RelativeLayout>(R.id.grayscaleFilter).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(grayBitmap)

            editedBitmap = grayBitmap
        }

        view.findViewById<RelativeLayout>(R.id.blackWhiteFilter).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(bwBitmap)

            editedBitmap = bwBitmap
        }

        view.findViewById<RelativeLayout>(R.id.blackWhiteFilter2).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(bw2Bitmap)

            editedBitmap = bw2Bitmap
        }

        view.findViewById<RelativeLayout>(R.id.originalFilter).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(originalBitmap)

            editedBitmap = originalBitmap
        }

        view.findViewById<RelativeLayout>(R.id.lightColorFilter).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(lightenBitmap)

            editedBitmap = lightenBitmap
        }

        view.findViewById<RelativeLayout>(R.id.lightColor2Filter).setOnClickListener {
            resetSeekBars()
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(lighten2Bitmap)

            editedBitmap = lighten2Bitmap
        }

        // The adjustment panel and the filter strip are exclusive: opening one hides the other,
        // and transparencyBack is shown when either opens and hidden when either closes.
        view.findViewById<LinearLayout>(R.id.modifyControllerToggle).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.modifyController).visibility =
                if (view.findViewById<LinearLayout>(R.id.modifyController).visibility == View.VISIBLE) {
                    view.findViewById<LinearLayout>(R.id.transparencyBack).visibility =
                        View.GONE
                    View.GONE
                } else {
                    view.findViewById<HorizontalScrollView>(R.id.filterLayout).visibility =
                        View.GONE
                    view.findViewById<LinearLayout>(R.id.transparencyBack).visibility =
                        View.VISIBLE
                    View.VISIBLE
                }
        }

        // Mirror of the toggle above with the roles of the two panels swapped.
        view.findViewById<LinearLayout>(R.id.filtersToggle).setOnClickListener {
            view.findViewById<HorizontalScrollView>(R.id.filterLayout).visibility =
                if (view.findViewById<HorizontalScrollView>(R.id.filterLayout).visibility == View.VISIBLE) {
                    view.findViewById<LinearLayout>(R.id.transparencyBack).visibility =
                        View.GONE
                    View.GONE
                } else {
                    view.findViewById<LinearLayout>(R.id.modifyController).visibility =
                        View.GONE
                    view.findViewById<LinearLayout>(R.id.transparencyBack).visibility =
                        View.VISIBLE
                    View.VISIBLE
                }
        }

        // forRetake must hold a value here; when it is true the whole activity closes instead of
        // returning to the previous destination.
        view.findViewById<LinearLayout>(R.id.backToPrevious).setOnClickListener {
            val forRetake: Boolean = picturesViewModel.forRetake.value!!
            if (forRetake) {
                requireActivity().finish()
            } else {
                findNavController().navigateUp()
            }
        }

        // Contrast slider. Only onStopTrackingTouch renders, so the preview is recomputed once per
        // drag instead of on every progress step.
        view.findViewById<SeekBar>(R.id.seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!isUpdating) {
                    editedBitmap?.let { previewFilters(it) }
                }
            }
        })
        // Brightness slider, handled the same way; both sliders render from editedBitmap using
        // both current slider values.
        view.findViewById<SeekBar>(R.id.seekbarB).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (!isUpdating) {
                    editedBitmap?.let { previewFilters(it) }
                }
            }
        })

        // The button is disabled for 1000 ms to absorb repeated taps; the re-enable lookup goes
        // through view with ?. so it does nothing if the view is gone by then.
        view.findViewById<LinearLayout>(R.id.saveFinalImage).setOnClickListener {
            view.findViewById<LinearLayout>(R.id.saveFinalImage).isEnabled = false
            saveResult()

            Handler().postDelayed({
                this@ResultNewFragment.view?.findViewById<LinearLayout>(R.id.saveFinalImage)?.isEnabled = true
            }, 1000)
        }

        // A value LiveData already holds is delivered again once this view's lifecycle starts, so
        // each new view of this fragment runs the observer.
        setupImageObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewMain = inflater.inflate(R.layout.fragment_result_new, container, false)

        val displayMetrics = DisplayMetrics()
        // Only the width is read; the image height is derived later from the bitmap's aspect
        // ratio, not from the display.
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        iWidth = displayMetrics.widthPixels

        return viewMain
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupImageObserver() {
        // The observer is bound to this view's lifecycle, so each view has one, removed with it;
        // the null check skips filtering should there be no view.
        picturesViewModel.previewBitmap.observe(viewLifecycleOwner, object : Observer<Bitmap> {
            // Example: a 1000 x 1500 source on a 1080-pixel-wide screen gives iHeight = round(1.5
            // * 1080) = 1620. The bitmap must be non-null and iWidth must have been set in
            // onCreateView.
            override fun onChanged(bitmap: Bitmap?) {
                iHeight =
                    round(bitmap!!.height.toDouble() / bitmap.width.toDouble() * getImageWidth()!!).toInt()
                originalBitmap = bitmap
                if (view?.findViewById<ImageView>(R.id.setEditImage) != null) {
                    // applyMagicFilter runs first: it shows the first progress dialog, so the
                    // later dismissProgressDialog calls in the gray and black-and-white methods
                    // find progressDialog set, and it leaves magicBitmap as editedBitmap. Cache
                    // fields are not rebuilt once set, so a later emission only updates
                    // originalBitmap and iHeight and re-shows cached results, the last call
                    // deciding what setEditImage displays.
                    applyMagicFilter()
                    applyLightenFilter()
                    applyLighten2Filter()
                    showOriginal()
                    applyBwFilter()
                    applyBw2Filter()
                    applyGrayFilter()
                }
            }
        })
    }

    /**
     * Only fills the thumbnail and hides its spinner; originalBitmap here is the unscaled source.
     */
    private fun showOriginal() {
        if (originalBitmap != null) {
            requireView().findViewById<ImageView>(R.id.imOriginal)
                .setImageBitmap(originalBitmap)
            requireView().findViewById<ProgressBar>(R.id.originalProgress).visibility =
                View.GONE
        }
    }

    /**
     * Saturation 0 removes all color. The cached branch puts the variant on the main image, while
     * the build branch only fills the imGray thumbnail; dismissProgressDialog runs in both
     * branches and needs an earlier showProgressDialog.
     */
    private fun applyGrayFilter() {
        if (grayBitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage)
                .setImageBitmap(grayBitmap)
        } else {
            val filter = Filter()
            filter.addSubFilter(SaturationSubfilter(0.0f))

            // The filter works on a mutable ARGB_8888 copy of the scaled source, so originalBitmap
            // itself is not handed to it.
            grayBitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            requireView().findViewById<ImageView>(R.id.imGray).setImageBitmap(grayBitmap)
            requireView().findViewById<ProgressBar>(R.id.grayProgress).visibility = View.GONE
        }
        dismissProgressDialog()
    }

    /**
     * Same structure as applyGrayFilter, with a tone curve added after desaturation; like the gray
     * method it shows no dialog of its own but still dismisses one.
     */
    private fun applyBwFilter() {
        if (bwBitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(bwBitmap)
        } else {
            val filter = Filter()
            filter.addSubFilter(SaturationSubfilter(0.0f));

            // Knots for the combined RGB curve; the three null arguments leave the red, green and
            // blue curves unset.
            val rgbKnots = arrayOf(
                Point(0f, 0f),
                Point(115f, 30f),
                Point(119f, 210f)
            )

            filter.addSubFilter(
                ToneCurveSubFilter(
                    rgbKnots,
                    null,
                    null,
                    null
                )
            )

            bwBitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            requireView().findViewById<ImageView>(R.id.imBw).setImageBitmap(bwBitmap)
            requireView().findViewById<ProgressBar>(R.id.bwProgress).visibility = View.GONE
        }
        dismissProgressDialog()
    }

    /**
     * Same as applyBwFilter with a different set of curve knots, filling imBw2 and its spinner.
     */
    private fun applyBw2Filter() {
        if (bw2Bitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage)
                .setImageBitmap(bw2Bitmap)
        } else {
            val filter = Filter()
            filter.addSubFilter(SaturationSubfilter(0.0f));

            val rgbKnots2 = arrayOf(
                Point(0f, 0f),
                Point(157f, 23f),
                Point(169f, 219f)
            )

            filter.addSubFilter(
                ToneCurveSubFilter(
                    rgbKnots2,
                    null,
                    null,
                    null
                )
            )

            bw2Bitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            requireView().findViewById<ImageView>(R.id.imBw2).setImageBitmap(bw2Bitmap)
            requireView().findViewById<ProgressBar>(R.id.bwProgress2).visibility = View.GONE
        }
        dismissProgressDialog()
    }

    /**
     * The only filter method that also sets editedBitmap, so the magic variant becomes the base
     * for sliders and saving whether it was cached or just built; sliders are reset first in both
     * branches.
     */
    private fun applyMagicFilter() {
        resetSeekBars()
        if (magicBitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage)
                .setImageBitmap(magicBitmap)
        } else {
            showProgressDialog("Processing")

            val filter = Filter()

            // Unlike the gray and black-and-white variants, no saturation step precedes this
            // curve, so color is kept.
            val rgbKnots = arrayOf(
                Point(0f, 0f),
                Point(90f, 35f),
                Point(142f, 209f)
            )

            filter.addSubFilter(
                ToneCurveSubFilter(
                    rgbKnots,
                    null,
                    null,
                    null
                )
            )


            magicBitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            // The build branches of the other methods touch only thumbnails, so after the first
            // emission this is what the main image shows.
            requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(magicBitmap)
            requireView().findViewById<ImageView>(R.id.imMagic).setImageBitmap(magicBitmap)
            requireView().findViewById<ProgressBar>(R.id.magicProgress).visibility = View.GONE
            dismissProgressDialog()
        }

        editedBitmap = magicBitmap
    }

    /**
     * Builds or re-shows the lighten variant but leaves editedBitmap unchanged; the
     * lightColorFilter button is what selects it. Sliders are reset in either branch.
     */
    private fun applyLightenFilter() {
        resetSeekBars()
        if (lightenBitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage)
                .setImageBitmap(lightenBitmap)
        } else {
            showProgressDialog("Processing")
            val filter = Filter()

            val rgbKnots = arrayOf(
                Point(0f, 0f),
                Point(51f, 50f),
                Point(169f, 217f)
            )

            filter.addSubFilter(
                ToneCurveSubFilter(
                    rgbKnots,
                    null,
                    null,
                    null
                )
            )

            lightenBitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            requireView().findViewById<ImageView>(R.id.imLighten)
                .setImageBitmap(lightenBitmap)
            // The spinner for this thumbnail uses the magicLighten id.
            requireView().findViewById<ProgressBar>(R.id.magicLighten).visibility = View.GONE
            dismissProgressDialog()
        }
    }

    /**
     * Same as applyLightenFilter with other knots, filling imLighten2 and the magicLighten2
     * spinner.
     */
    private fun applyLighten2Filter() {
        resetSeekBars()
        if (lighten2Bitmap != null) {
            requireView().findViewById<ImageView>(R.id.setEditImage)
                .setImageBitmap(lighten2Bitmap)
        } else {
            showProgressDialog("Processing")
            val filter = Filter()

            val rgbKnots2 = arrayOf(
                Point(0f, 0f),
                Point(109f, 13f),
                Point(220f, 219f)
            )

            filter.addSubFilter(
                ToneCurveSubFilter(
                    rgbKnots2,
                    null,
                    null,
                    null
                )
            )

            lighten2Bitmap = filter.processFilter(
                Bitmap.createScaledBitmap(
                    originalBitmap!!,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )

            requireView().findViewById<ImageView>(R.id.imLighten2)
                .setImageBitmap(lighten2Bitmap)
            requireView().findViewById<ProgressBar>(R.id.magicLighten2).visibility =
                View.GONE
            dismissProgressDialog()
        }
    }

    protected fun showProgressDialog(message: String) {
        // Each call creates a new dialog and overwrites progressDialog; the message doubles as the
        // fragment tag, and fragmentManager must be non-null, so the fragment has to be attached.
        progressDialog = ProgressDialogFragment(message)
        progressDialog!!.show(fragmentManager!!, message)

    }

    protected fun dismissProgressDialog() {
        // Needs showProgressDialog to have run at least once, because progressDialog is
        // dereferenced with !!; it acts on the dialog created last.
        progressDialog!!.dismissAllowingStateLoss()
    }

    /**
     * isUpdating stays true while progress is set in code, so the seek bar listeners do not
     * re-render the preview. 100 is the neutral position: ContrastSubFilter gets 100 / 100 = 1.0 and the
     * brightness offset is 100 - 100 = 0.
     */
    private fun resetSeekBars() {
        isUpdating = true
        // setProgress with an animate flag exists from API 24, which is what the greater-than-M
        // check selects; older versions set progress directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            requireView().findViewById<SeekBar>(R.id.seekbar).setProgress(100, true)
            requireView().findViewById<SeekBar>(R.id.seekbarB).setProgress(100, true)

        } else {
            requireView().findViewById<SeekBar>(R.id.seekbar).progress = 100
            requireView().findViewById<SeekBar>(R.id.seekbarB).progress = 100
        }
        isUpdating = false

    }

    /**
     * Lets a caller replace the height otherwise derived in the observer; the next filter, preview
     * or save scales to it.
     */
    fun setImageHeight(height: Int?) {
        this.iHeight = height
    }

    /**
     * Read by the observer to derive iHeight; null before onCreateView runs.
     */
    fun getImageWidth(): Int? {
        return iWidth
    }

    /**
     * Applies the current slider values to editedBitmap at iWidth x iHeight, then stores the
     * result through one of two paths chosen by forRetake. editedBitmap must be set. On failure
     * the dialog is dismissed and a toast shown, leaving the screen open; on success the location
     * goes back to the caller and the activity finishes.
     */
    private fun saveResult() {
        showProgressDialog("Processing")
        val filter = Filter()

        filter.addSubFilter(
            ContrastSubFilter(
                requireView().findViewById<SeekBar>(
                    R.id.seekbar
                ).progress / 100.0f
            )
        )
        filter.addSubFilter(
            BrightnessSubFilter(
                requireView().findViewById<SeekBar>(
                    R.id.seekbarB
                ).progress - 100
            )
        )

        // No mutable copy is made here, unlike previewFilters and the apply methods.
        val resultBitmap: Bitmap = filter.processFilter(
            Bitmap.createScaledBitmap(
                editedBitmap!!,
                iWidth!!,
                iHeight!!,
                true
            )
        )

        val forRetake: Boolean = picturesViewModel.forRetake.value!!
        // The two paths return different things: saveRetakeImage gives only the new file name,
        // saveBitmapToUri the directory path.
        val savePath =
            if (forRetake) {
                saveRetakeImage(
                    picturesViewModel.retakeImagePath.value!!,
                    resultBitmap
                )
            } else {
                saveBitmapToUri(resultBitmap)
            }
        // A page that could not be written is not reported: the screen stays for another try.
        if (savePath == null) {
            dismissProgressDialog()
            Toast.makeText(requireContext(), "The image could not be saved", Toast.LENGTH_LONG).show()
            return
        }

        Log.d("SCANFILE", savePath)
        val intent = Intent()
        // The caller reads the chosen path's string from the "urilist" key, with RESULT_OK set
        // before the activity finishes.
        intent.putExtra("urilist", savePath)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        dismissProgressDialog()
        requireActivity().finish()
    }

    /**
     * Returns the directory path, not the file path, or null when the page could not be written.
     */
    private fun saveBitmapToUri(bitmap: Bitmap): String? {
        var directory: File
        var fileName: String
        val wrapper = ContextWrapper(requireContext())

        // Without a file name, a new timestamped directory is created and the page is stored as
        // "0.jpg". Otherwise it goes into the directory named by fileName, as imageIndex + ".jpg".
        if (picturesViewModel.fileName.value == null) {
            // Pattern ddMMyyyy_HHmmss: day first, resolved to the second.
            val timeStamp = SimpleDateFormat("ddMMyyyy_HHmmss").format(Date())
            // getDir creates the directory in the app's private storage if it is missing, with the
            // "app_" prefix added to the name.
            directory = wrapper.getDir("scan_softScan_$timeStamp", Context.MODE_PRIVATE)
            fileName = "0.jpg"
        } else {
            directory =
                wrapper.getDir(picturesViewModel.fileName.value.toString(), Context.MODE_PRIVATE)
            // Pages of a named document are numbered by imageIndex, which must hold a value.
            fileName = picturesViewModel.imageIndex.value!! + ".jpg"
        }

        val file = File(directory, fileName)

        var fos: FileOutputStream? = null
        var saved = false
        try {
            fos = FileOutputStream(file)
            // compress at quality 100 returns false when encoding fails; an exception from opening
            // or writing also leaves saved false, and the stream is closed in finally either way.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return if (saved) Uri.parse(directory.path).toString() else null
    }


    /**
     * Writes the bitmap into the directory of oldPath under the toggled name, then deletes the file
     * at oldPath; when the write fails, the old file stays and null is returned.
     */
    private fun saveRetakeImage(oldPath: String, bitmap: Bitmap): String? {
        // Keeps everything up to and including the last '/'; a path without '/' gives an empty
        // directory part, so the whole path becomes the old file name.
        val directoryPath = oldPath.substring(
            0,
            oldPath.lastIndexOf('/') + 1
        )

        var newFileName =
            oldPath.substring(
                oldPath.lastIndexOf('/') + 1,
                oldPath.length
            )
        // Toggles a leading zero so the new name always differs from the old one: "3.jpg" becomes
        // "03.jpg" and back to "3.jpg", "0.jpg" becomes "00.jpg", and "00.jpg" becomes "0.jpg". A
        // name starting with '0' needs a second character.
        newFileName =
            if (newFileName[0] == '0') {
                if (newFileName[1] == '.') {
                    "00.jpg"
                } else if (newFileName[1] == '0') {
                    "0.jpg"
                } else {
                    newFileName.removePrefix("0")
                }
            } else {
                "0$newFileName"
            }
        Log.d("SCANRETAKING", "")

        val file = File(directoryPath + newFileName)
        var fos: FileOutputStream? = null
        var saved = false
        try {
            fos = FileOutputStream(file)
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // The old file is deleted only after the new one was written, so a failed retake keeps the
        // previous page.
        if (!saved) {
            return null
        }
        /**
         *  Hapus old file yang akan diedit
         */
        File(oldPath).delete()

        // Only the name is returned, without the directory part.
        return newFileName
    }

    /**
     * Called from both slider listeners. It renders from editedBitmap each time, so adjustments do
     * not stack, and the result is only displayed, never stored; saveResult recomputes it from the
     * slider values.
     */
    fun previewFilters(imageEdit: Bitmap) {
        val filter = Filter()

        // The slider values map the same way as in saveResult. For example, progress 150 gives
        // ContrastSubFilter(1.5), and a brightness progress of 60 gives an offset of -40.
        filter.addSubFilter(
            ContrastSubFilter(
                requireView().findViewById<SeekBar>(
                    R.id.seekbar
                ).progress / 100.0f
            )
        )
        filter.addSubFilter(
            BrightnessSubFilter(
                requireView().findViewById<SeekBar>(
                    R.id.seekbarB
                ).progress - 100
            )
        )

        requireView().findViewById<ImageView>(R.id.setEditImage).setImageBitmap(
            filter.processFilter(
                Bitmap.createScaledBitmap(
                    imageEdit,
                    iWidth!!,
                    iHeight!!,
                    true
                ).copy(Bitmap.Config.ARGB_8888, true)
            )
        )
    }

}
