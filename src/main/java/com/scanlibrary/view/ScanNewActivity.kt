/*
 * Opens the scan flow. The activity shows its layout fullscreen and copies intent extras into an
 * activity-scoped ScanViewModel that the hosted fragments can share. It then starts the navigation
 * graph at either the single-page editor or the camera. The folder, retake and edit extras are
 * checked independently, so an intent carrying several of them writes each set of values into the
 * same model.
 */
package com.scanlibrary.view

import android.content.ComponentCallbacks2
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.scanlibrary.BitmapLoader
import com.scanlibrary.IdResources
import com.scanlibrary.LayoutIds
import com.scanlibrary.NavigationResources
import com.scanlibrary.s.ScanConstants
import com.scanlibrary.t.ScanViewModel
import java.io.File

/**
 * Activity already implements ComponentCallbacks2, so listing it here adds no new callbacks, and
 * none are overridden.
 */
class ScanNewActivity : AppCompatActivity(), ComponentCallbacks2 {

    /**
     * Assigned only when at least one of the three extras below is present; nothing else in this
     * class reads it.
     */
    private lateinit var picturesViewModel: ScanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_scan_new)
        val navFragment = supportFragmentManager.findFragmentById(IdResources.fragment)
        val navHostFragment = navFragment as NavHostFragment
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(NavigationResources.scan_navigation)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val imageIndex: String?
        val fileName: String?

        if (intent.hasExtra(ScanConstants.getFolderPathKey())) {
            fileName = intent.getStringExtra(ScanConstants.getFolderPathKey())
            imageIndex = intent.getStringExtra(ScanConstants.getIndexPathKey())
            // ViewModelProvider(this) returns the same instance for every call on this activity
            // and keeps it across configuration changes, so all three blocks below fill one model.
            picturesViewModel = ViewModelProvider(this).get(ScanViewModel::class.java)
            picturesViewModel.fileName.value = fileName
            picturesViewModel.imageIndex.value = imageIndex
        }


        if (intent.hasExtra(ScanConstants.getRetakeImageKey())) {
            picturesViewModel = ViewModelProvider(this).get(ScanViewModel::class.java)
            picturesViewModel.forRetake.value = true
            picturesViewModel.retakeImagePath.value = intent.getStringExtra(ScanConstants.getRetakeImagePathKey())
        }

        if (intent.hasExtra(ScanConstants.getEditKey())) {
            picturesViewModel = ViewModelProvider(this).get(ScanViewModel::class.java)
            picturesViewModel.forRetake.value = true
            picturesViewModel.retakeImagePath.value = intent.getStringExtra(ScanConstants.getRetakeImagePathKey())
            // Throws NullPointerException when the edit extra arrives without a retake image path.
            // A recreated activity finds the page already in the view model and adds it once only.
            if (picturesViewModel.bitmaps.value.isNullOrEmpty()) {
                val bitmap = BitmapLoader.getBitmap(applicationContext,Uri.fromFile(File(intent.getStringExtra(ScanConstants.getRetakeImagePathKey())!!)))
                picturesViewModel.addBitmap(bitmap)
            }

        }
        val fragmentDestination =
            if (intent.getBooleanExtra(ScanConstants.getEditKey(), false)) {
                IdResources.scanSingleFragment
            } else {
                IdResources.cameraFragment
            }
        // The start destination must be set before setGraph, which navigates to it immediately.
        graph.setStartDestination(fragmentDestination)
        navController.setGraph(graph)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Adds nothing beyond the superclass handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
