/*
 * Starts ScanNewActivity under Robolectric with an empty intent. It then reads the NavController
 * of the NavHostFragment in the activity's fragment container and checks two things: that the
 * loaded graph is the scan navigation graph, and that the first destination shown is the camera
 * screen.
 */
package com.scanlibrary.view;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.scanlibrary.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanNewActivityTest {
    @Test
    public void opensOnTheCameraScreenOfTheScanGraph() {
        ScanNewActivity activity = Robolectric.buildActivity(ScanNewActivity.class).setup().get();
        NavController nav = ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(IdResources.fragment)).getNavController();
        assertEquals(IdResources.scan_navigation, nav.getGraph().getId());
        assertEquals(IdResources.cameraFragment, nav.getCurrentDestination().getId());
    }
}
