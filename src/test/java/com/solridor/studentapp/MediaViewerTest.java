/*
 * Exercises the MediaViewer fragment inside HomeActivity for two sources: the signed-in user's
 * remote picture and a local PNG file. It checks whether the send group is shown, whether the save
 * button is tinted, that the image loads as a BitmapDrawable, and that saving first asks for
 * storage permission. Once permission is granted, saving either queues a DownloadManager request
 * or copies the file. shownViewer returns null when no viewer is attached, so the tests poll it to
 * wait for opening and closing.
 */
package com.solridor.studentapp;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.solridor.android.utilities.PreferenceUtility;
import com.solridor.studentapp.activity.HomeActivity;
import com.solridor.studentapp.config.AppConfig;
import com.solridor.studentapp.fragment.MediaViewer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MediaViewerTest extends AppTest {

    /**
     * Searches the support fragment manager, not the framework one, for the first MediaViewer. It
     * yields null if none is attached.
     */
    private static MediaViewer shownViewer(HomeActivity home) {
        return (MediaViewer) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MediaViewer).findFirst().orElse(null);
    }

    @Test
    public void homesPictureOpensAPreviewFromTheStandInThatSavesAndGoesBack() throws Exception {
        signIn("solo", "secret");
        String picture = AppConfig.getInstance().getAppUserEntity().getPicture();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.picture).performClick();
        waitFor(() -> shownViewer(home) != null);
        View view = shownViewer(home).requireView();
        // Opened from Home's picture, the viewer hides the send group and leaves the save button's
        // background without a colour filter.
        assertEquals(View.GONE, view.findViewById(R.id.sendMessageTab).getVisibility());
        assertNull(view.findViewById(R.id.save).getBackground().getColorFilter());
        // The picture loads asynchronously, so the test waits until the ImageView holds a bitmap.
        waitFor(() -> ((ImageView) view.findViewById(R.id.viewer)).getDrawable() instanceof BitmapDrawable);

        // Without storage permission, the first save only requests write and then read access, in
        // that order, and queues no download.
        view.findViewById(R.id.save).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // After the grant, a second save queues exactly one request. That request downloads the
        // picture's own URL into a path containing Student App/images.
        view.findViewById(R.id.save).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(picture, request.getUri().toString());
        assertTrue(request.getDestination().getPath().contains("/Student App/images/"));

        view.findViewById(R.id.back).performClick();
        waitFor(() -> shownViewer(home) == null);
    }

    @Test
    public void aLocalFileShowsWithTheSendGroupAndTheAppColourAfterRecreationAndSavesACopy() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        // Copies a PNG from the directory named by the project.dir property into the cache. If
        // that property is unset, the current directory is used.
        Files.copy(Paths.get(System.getProperty("project.dir", "."), "stubs/api/pictures/alex.png"), file.toPath());
        // A red appColor preference is what gives the save button a colour filter in this test.
        PreferenceUtility.putInteger(RuntimeEnvironment.getApplication(), "appColor", Color.RED);
        ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).setup();
        MediaViewer viewer = MediaViewer.Companion.newInstance(file.getPath(), false);
        // commitNow attaches the viewer synchronously, so the fragment exists when the activity is
        // recreated. The path and false are handed to the fragment's factory.
        started.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        // After recreation the viewer is looked up in the new activity, where it was restored from
        // saved state.
        View view = shownViewer(started.recreate().get()).requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.sendMessageTab).getVisibility());
        assertNotNull(view.findViewById(R.id.save).getBackground().getColorFilter());
        waitFor(() -> ((ImageView) view.findViewById(R.id.viewer)).getDrawable() instanceof BitmapDrawable);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        view.findViewById(R.id.save).performClick();
        // Saving a local file copies it into external storage under Student App/images, so that
        // folder holds exactly one file afterwards.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Student App/images").list().length);
    }
}
