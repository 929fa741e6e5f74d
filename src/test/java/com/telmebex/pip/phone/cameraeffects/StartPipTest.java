/*
 * Robolectric tests for the StartPip gallery, driven by real files placed in the app-named folder
 * on external storage. They check an empty grid when no folder exists and one cell per saved
 * photo. They also check that tapping a thumbnail opens an image viewer intent. Finally they run
 * the delete flow through its confirmation dialog for both answers, and check the toast and
 * content resolver delete that a confirmed delete produces.
 */
package com.telmebex.pip.phone.cameraeffects;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPipTest {

    /**
     * Creates the folder on demand and an empty photo in the same place StartPip lists; fails if
     * the file already exists.
     */
    private File savePhoto(String name) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        File photo = new File(folder, name);
        assertTrue(photo.createNewFile());
        return photo;
    }

    private GridView launchGallery() {
        StartPip activity = Robolectric.buildActivity(StartPip.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.gridView);
    }

    /**
     * Always uses the first cell's delete button, then presses the dialog button given by which,
     * such as BUTTON_NEGATIVE or BUTTON_POSITIVE. It idles the looper so the grid and toast
     * updates apply before the caller asserts.
     */
    private void clickDelete(GridView grid, int which) {
        grid.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this Photo?", shadowOf(dialog).getMessage());
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void galleryShowsSavedPhotosAndNothingWithoutFolder() throws IOException {
        // Launched before any photo is saved, so the folder does not exist yet and the grid must
        // be empty.
        assertEquals(0, launchGallery().getCount());

        File photo = savePhoto("a.jpg");
        GridView grid = launchGallery();
        assertEquals(1, grid.getChildCount());
        assertEquals(photo.getAbsolutePath(), grid.getItemAtPosition(0));
    }

    @Test
    public void tapOnThumbnailOpensPhotoInViewer() throws IOException {
        File photo = savePhoto("a.jpg");
        GridView grid = launchGallery();

        grid.getChildAt(0).findViewById(R.id.ivImageThumb).performClick();
        Intent intent = shadowOf((StartPip) grid.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(photo), intent.getData());
        assertEquals("image/*", intent.getType());
    }

    @Test
    public void deleteRemovesPhotoOnYesAndKeepsItOnNo() throws IOException {
        File photo = savePhoto("a.jpg");
        GridView grid = launchGallery();

        clickDelete(grid, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(photo.exists());
        assertEquals(1, grid.getCount());
        // Cancelling must leave the file, the grid and the toast untouched.
        assertNull(ShadowToast.getTextOfLatestToast());

        clickDelete(grid, DialogInterface.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        assertEquals(0, grid.getCount());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
        // A confirmed delete must also issue a content resolver delete whose first selection
        // argument is the photo's canonical path.
        assertEquals(photo.getCanonicalPath(), shadowOf(grid.getContext().getContentResolver())
                .getDeleteStatements().get(0).getSelectionArgs()[0]);
    }
}
