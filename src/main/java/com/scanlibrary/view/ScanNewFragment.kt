/*
 * Shows the pages of one scan in a ViewPager, lets the user rotate a page or reset its crop, then
 * crops, filters and saves every page as a JPEG before returning a result to the host activity.
 * Pages arrive through the activity-scoped pictures view model, as gallery URIs or as camera
 * bitmaps. The observers copy them into the fragment-scoped crop view model under keys 0..n-1 and
 * refill pageIndexes, which the pager adapter is built from. completeScan reads the cropped
 * bitmaps back by those same indices. onCreateView must build the pager before onViewCreated adds
 * its page listener.
 */
package com.scanlibrary.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.scanlibrary.IdResources
import com.scanlibrary.LayoutIds
import com.scanlibrary.ProgressDialogFragment
import com.scanlibrary.q.ProcessingProgressDialog
import com.scanlibrary.pager.ImagePagerAdapter as CropSlidePageAdapter
import com.scanlibrary.o.ScalePageTransformer
import com.scanlibrary.t.ScanCropViewModel as CropImagesViewModel
import com.scanlibrary.t.ScanViewModel as PicturesViewModel
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanNewFragment : Fragment() {
    private lateinit var viewMain: View
    private var currentPage: Int = 0
    private lateinit var picturesViewModel: PicturesViewModel
    private lateinit var cropImagesViewModel: CropImagesViewModel
    /**
     * Holds one entry per page, 0..n-1. The observers clear and refill this same instance and then
     * notify the adapter, so the list must not be replaced.
     */
    private val pageIndexes = arrayListOf<Int>()
    private lateinit var viewPager: ViewPager
    private var pagerAdapter: CropSlidePageAdapter? = null
    /**
     * Set in onViewCreated to the time to the second; saveBitmap uses it to name the folder when
     * the pictures view model has no fileName.
     */
    private lateinit var timeStamp: String
    private var loadingDialog: ProgressDialogFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The crop view model lives only as long as this fragment, while the pictures view model
        // is shared through the activity.
        cropImagesViewModel = ViewModelProvider(this).get(CropImagesViewModel::class.java)
        picturesViewModel = ViewModelProvider(requireActivity()).get(PicturesViewModel::class.java)
        // Registered with this fragment as owner, so it only intercepts back presses while the
        // fragment is alive. Gallery picks ask for confirmation first; camera captures go straight
        // back up.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (picturesViewModel.isPickedFromGallery.value!!) {
                    showDiscardDialog()
                } else {
                    findNavController().navigateUp()
                }
            }
        })
        observeViewModels()
    }

    /**
     * Shared by every discard dialog; it only cancels the dialog and keeps all state.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }

    private fun showDiscardDialog() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle("Warning")
        builder.setMessage("All data will be lost. Are you sure to discard?")
        // Ends the scan in the shared model and clears the crop model before leaving, so no pages
        // remain when the user returns.
        builder.setPositiveButton("Discard", DialogInterface.OnClickListener { _, _ ->
            picturesViewModel.finishScan()
            cropImagesViewModel.reset()
            findNavController().navigateUp()
        })
        builder.setNegativeButton("Cancel", CancelClickListener)
        builder.create().show()
    }

    /**
     * Acts only on the page fragment at the pager's current item; other pages keep their crops.
     */
    private fun resetCurrentPageCrop() {
        val currentPage = viewPager.currentItem
        val adapter = viewPager.adapter as CropSlidePageAdapter
        val pagerFragment = adapter.getFragment(currentPage)
        pagerFragment.fillAllCrop()
    }

    /**
     * Saves every page and finishes the activity, or stops at the first failing page and leaves
     * the user on this screen.
     */
    private fun completeScan() {
        var invalidCrop = false
        val currentPage = viewPager.currentItem
        val adapter = viewPager.adapter as CropSlidePageAdapter
        val pagerFragment = adapter.getFragment(currentPage)

        // Commits the visible page's crop edits before any page is read back through
        // getCroppedBitmap.
        pagerFragment.applyCrop()

        val transaction = childFragmentManager.beginTransaction()
        val progressDialogFragment = ProcessingProgressDialog()
        progressDialogFragment.isCancelable = false
        progressDialogFragment.show(transaction, "Hello")
        // The save work starts 2000 ms after the non-cancelable progress dialog is shown.
        Handler().postDelayed({
            progressDialogFragment.setMaxProgress(pageIndexes.size)
            // The loop runs in a coroutine off the main thread, so Toasts and progress updates are
            // posted back through runOnUiThread.
            GlobalScope.launch {
                val uriList = arrayListOf<String>()
                for (i in 0 until pageIndexes.size) {
                    val bitmap = cropImagesViewModel.getCroppedBitmap(i)
                    if (bitmap == null) {
                        requireActivity().runOnUiThread {
                            Toast.makeText(
                                requireContext(),
                                "Crop is not valid at ${i + 1}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        invalidCrop = true
                        // The loop stops at the first page without a valid crop, or that could not
                        // be saved; pages saved before it stay on disk.
                        break
                    }
                    val path = processAndSave(bitmap, i)
                    if (path == null) {
                        requireActivity().runOnUiThread {
                            Toast.makeText(requireContext(), "Page ${i + 1} could not be saved", Toast.LENGTH_LONG).show()
                        }
                        invalidCrop = true
                        break
                    }
                    uriList.add(path)
                    requireActivity().runOnUiThread {
                        // With 3 pages the dialog shows 1/3, 2/3 and then 3/3.
                        progressDialogFragment.updateProgress(i + 1, pageIndexes.size)
                    }
                }
                // On failure only the dialog is dismissed; no result is set and the activity stays
                // open.
                if (invalidCrop) {
                    progressDialogFragment.dismiss()
                    return@launch
                } else {
                    delay(500)
                }
                val data = Intent()
                // Every page of one scan goes into the same folder, and saveBitmap returns that
                // folder's path. The first entry therefore names the folder holding all saved
                // pages.
                data.putExtra("urilist", uriList[0])
                requireActivity().setResult(Activity.RESULT_OK, data)
                progressDialogFragment.dismiss()
                requireActivity().finish()
                progressDialogFragment.dismiss()
            }
        }, 2000)
    }

    companion object {
        init {
            // The photofilters Filter used in applyFilter needs this native library. It is loaded
            // once, when the class is initialized.
            System.loadLibrary("NativeImageProcessor")
        }
    }

    private fun applyFilter(bitmap: Bitmap): Bitmap {
        // Rescaling to the same size and copying gives a new mutable ARGB_8888 bitmap, so the
        // filter never changes the cropped bitmap it was given.
        val dest = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true).copy(
            Bitmap.Config.ARGB_8888, true
        )
        // Tone-curve knots for the combined RGB channel. Input level 90 maps to 35 and 142 maps to
        // 209, so darker tones are pushed down and midtones pushed up, which raises contrast.
        val rgbKnots1 = arrayOf(
            Point(0F, 0F),
            Point(90F, 35F),
            Point(142F, 209F)
        )
        val vibranceBeforeFilter = Filter()
        vibranceBeforeFilter.addSubFilter(ToneCurveSubFilter(rgbKnots1, null, null, null))
        return vibranceBeforeFilter.processFilter(dest)
    }

    private fun observeViewModels() {
        // This fragment is the lifecycle owner, so these observers go when it is destroyed; they
        // outlive its view.
        picturesViewModel.pageCounter.observe(
            this,
            Observer<Int> { idx: Int -> currentPage = idx })
        // Reacts only while isPickedFromGallery is true; the bitmaps observer handles the false
        // case. If the flag is null, neither observer does anything.
        picturesViewModel.imageUris.observe(
            this,
            Observer<List<Uri>?> { pictures ->
                val isPickedFromGallery = picturesViewModel.isPickedFromGallery.value
                if (isPickedFromGallery != null) {
                    if (isPickedFromGallery) {
                        pageIndexes.clear()
                        // An empty or null list leaves pageIndexes cleared but returns before the
                        // adapter is notified.
                        if (pictures == null || pictures.isEmpty()) {
                            return@Observer
                        } else {
                            Log.d("SCANN22", "${pictures.size} Hell")
                            cropImagesViewModel.isGalleryImage.value = true
                            for (i in pictures.indices) {
                                // Keys 0..n-1 match the indices completeScan passes to
                                // getCroppedBitmap.
                                cropImagesViewModel.putImageUri(i, pictures[i])
                                pageIndexes.add(i)
                            }
                            pagerAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            })
        // Camera path: stores the bitmaps themselves under keys 0..n-1, in the same way the
        // gallery path stores URIs.
        picturesViewModel.bitmaps.observe(
            this,
            Observer<List<Bitmap>?> { pictures ->
                val isPickedFromGallery = picturesViewModel.isPickedFromGallery.value
                if (isPickedFromGallery != null) {
                    if (!isPickedFromGallery) {
                        pageIndexes.clear()
                        if (pictures == null || pictures.isEmpty()) {
                            return@Observer
                        } else {
                            Log.d("SCANN", "${pictures.size} Hell")
                            cropImagesViewModel.isGalleryImage.value = false
                            for (i in pictures.indices) {
                                cropImagesViewModel.putBitmap(i, pictures[i])
                                pageIndexes.add(i)
                            }
                            pagerAdapter?.notifyDataSetChanged()
                        }
                    }
                }

            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewMain = inflater.inflate(LayoutIds.fragment_scan_new, container, false)
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        // Publishes the screen width in pixels through the crop view model, where it can be read
        // by whatever observes that model.
        cropImagesViewModel.widthOfScreen.value = width
        // Must run here, because onViewCreated uses viewPager right after this returns.
        setupViewPager()
        return viewMain
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun rotateCurrentPageLeft() {
        val currentPage = viewPager.currentItem
        val adapter = viewPager.adapter as CropSlidePageAdapter
        val pagerFragment = adapter.getFragment(currentPage)
        pagerFragment.rotateLeft()
    }

    private fun rotateCurrentPageRight() {
        val currentPage = viewPager.currentItem
        val adapter = viewPager.adapter as CropSlidePageAdapter
        val pagerFragment = adapter.getFragment(currentPage)
        pagerFragment.rotateRight()
    }

    /**
     * Returns the folder path from saveBitmap, or null if the filtered page could not be written.
     */
    private fun processAndSave(bitmap: Bitmap, idx: Int): String? {
        val filteredBitmap = applyFilter(bitmap)
        return saveBitmap(filteredBitmap, idx)
    }

    // Writes the page into the app-private directory and returns that directory's path, or null
    // when the page could not be written
    private fun saveBitmap(bitmap: Bitmap, idx: Int): String? {
        val wrapper = ContextWrapper(requireContext())
        val directory: File
        val fileName: String
        // With a fileName set, pages go into a folder of that name and are numbered from
        // imageIndex; for example, imageIndex 4 and idx 2 give "6.jpg". Without one, the folder is
        // named after timeStamp and files are simply "idx.jpg". getDir creates the folder if it
        // does not exist.
        if (picturesViewModel.fileName.value != null) {
            directory = wrapper.getDir(picturesViewModel.fileName.value, Context.MODE_PRIVATE)
            fileName = "${picturesViewModel.imageIndex.value!!.toInt() + idx}.jpg"
            Log.d("IDNSJNSNJF", fileName)
        } else {
            directory = wrapper.getDir("scan_softScan_$timeStamp", Context.MODE_PRIVATE)
            fileName = "${idx}.jpg"
        }
        val file = File(directory, fileName)
        var fos: FileOutputStream? = null
        // Stays false if opening or compressing throws, and compress itself returns false when it
        // fails, so either failure makes the method return null.
        var saved = false
        try {
            fos = FileOutputStream(file)
            // Use the compress method on the BitMap object to write image to the OutputStream
            saved = bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100, fos
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the stream even when compress threw.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // This is the folder's path, not the file's, so every page saved in one run yields the
        // same string.
        val savedImageURI: String = Uri.parse(directory.path).toString()
        return if (saved) savedImageURI else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog stays up until dismissLoadingDialog is called.
        showLoadingDialog("Just a moment")
        timeStamp = SimpleDateFormat("ddMMyyyy_HHmmss").format(Date())
        view.findViewById<LinearLayout>(IdResources.backToCamera).setOnClickListener {
            if (picturesViewModel.isPickedFromGallery.value!!) {
                showDiscardDialog()
            } else {
                findNavController().navigateUp()
            }
        }
        view.findViewById<LinearLayout>(IdResources.changeRotationLeft).setOnClickListener {
            rotateCurrentPageLeft()
        }

        view.findViewById<LinearLayout>(IdResources.changeRotationRight).setOnClickListener {
            rotateCurrentPageRight()
        }

        view.findViewById<LinearLayout>(IdResources.fillAllCrop).setOnClickListener {
            resetCurrentPageCrop()
        }

        view.findViewById<LinearLayout>(IdResources.completeScan).setOnClickListener {
            completeScan()
        }

        // The counter is refreshed on every scroll callback. For example, position 0 of 3 pages
        // shows "1 / 3".
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val pageNumber = this@ScanNewFragment.view?.findViewById<TextView>(IdResources.showNumberOfPages)
                if (pageNumber != null) {
                    pageNumber.visibility = View.VISIBLE
                    pageNumber.text = "${position + 1} / ${pageIndexes.size}"
                }
            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun dismissLoadingDialog() {
        // dismissAllowingStateLoss still dismisses the dialog after the fragment's state has been
        // saved.
        loadingDialog!!.dismissAllowingStateLoss()
    }

    fun setupViewPager() {
        viewPager = viewMain.findViewById<View>(IdResources.picturePager) as ViewPager
        viewPager.setPageTransformer(true, ScalePageTransformer())
        // Built from pageIndexes while that list may still be empty; the observers fill it later
        // and call notifyDataSetChanged.
        pagerAdapter = CropSlidePageAdapter(childFragmentManager, pageIndexes)
        Log.d("SCANN", "HItlar Hell")
        viewPager.adapter = pagerAdapter
    }


    protected fun showLoadingDialog(message: String) {
        loadingDialog = ProgressDialogFragment(message)
        // Shown through the fragment manager this fragment belongs to, not through
        // childFragmentManager as the processing dialog is.
        loadingDialog!!.show(fragmentManager!!, message)
    }
}
