/*
 * Robolectric tests for the frame picker, reached the way a user would, through the StartPip
 * button. Frames are marked as on the device by creating empty files under the app's files
 * directory. Downloads are served by a local HttpServer that reads from stubs/frames. Failures
 * come from pointing the server URL at a port with nothing listening. The tests cover the download
 * mark on each cell, returning a chosen position, a successful download, and a failed one.
 */
package com.telmebex.pip.phone.cameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;
import com.telmebex.pip.phone.cameraeffects.bitmapUtils.Utils;
import com.telmebex.pip.phone.cameraeffects.dimensions.PIPFrameDimensions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PIPGridAcivityTest {

    /**
     * Builds the picker from the intent StartPip actually fired, then idles the main looper so the
     * grid has laid out its child views.
     */
    private PIPGridAcivity openFramePicker() {
        StartPip start = Robolectric.buildActivity(StartPip.class).setup().get();
        start.findViewById(R.id.btnFrames).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        PIPGridAcivity picker = Robolectric.buildActivity(PIPGridAcivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return picker;
    }

    private View frame(PIPGridAcivity picker, int position) {
        return ((GridView) picker.findViewById(R.id.gridView)).getChildAt(position);
    }

    /**
     * Reads the visibility of the iv_download view in one grid cell; VISIBLE means the frame still
     * has to be downloaded.
     */
    private int downloadMark(PIPGridAcivity picker, int position) {
        return frame(picker, position).findViewById(R.id.iv_download).getVisibility();
    }

    /**
     * Must match PIPGridAcivity.frameFile so files made here are the ones the picker checks.
     */
    private File frameFile(int position) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), position + ".png");
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so the
     * worker's runOnUiThread task can run. It returns quietly on timeout, leaving the next
     * assertion to report the failure.
     */
    private void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void frameGridMarksFramesNotOnDevice() throws Exception {
        // An empty file is enough, since the picker only checks that the file exists.
        assertTrue(frameFile(1).createNewFile());
        PIPGridAcivity picker = openFramePicker();

        assertEquals(PIPFrameDimensions.models.size(), ((GridView) picker.findViewById(R.id.gridView)).getCount());
        assertEquals(View.VISIBLE, downloadMark(picker, 0));
        assertEquals(View.GONE, downloadMark(picker, 1));
    }

    @Test
    public void choosingFrameOnDeviceReturnsItsPosition() throws Exception {
        assertTrue(frameFile(1).createNewFile());
        PIPGridAcivity picker = openFramePicker();

        frame(picker, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void tapOnMarkedFrameDownloadsIt() throws Exception {
        // Port 0 lets the system choose a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request path such as "/2.png" resolves to stubs/frames/2.png.
            byte[] body = Files.readAllBytes(Paths.get("stubs/frames", exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Set before the picker opens because onCreate builds the remote URLs from this value.
            Utils.frameServerUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            PIPGridAcivity picker = openFramePicker();

            frame(picker, 2).performClick();
            waitUntil(() -> downloadMark(picker, 2) == View.GONE);
            assertEquals(View.GONE, downloadMark(picker, 2));
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/frames/2.png")),
                    Files.readAllBytes(frameFile(2).toPath()));
            // A finished download only updates the grid; the picker stays open until the frame is
            // tapped again.
            assertFalse(picker.isFinishing());

            frame(picker, 2).performClick();
            assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("position", -1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadSaysSoAndKeepsMark() throws Exception {
        // Binding and then closing the socket leaves a port with no listener, so the download's
        // connection is refused and throws an IOException.
        try (ServerSocket closed = new ServerSocket(0)) {
            Utils.frameServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        PIPGridAcivity picker = openFramePicker();

        frame(picker, 0).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, downloadMark(picker, 0));
        // The partial file must be gone, or the next launch would show the frame as available.
        assertFalse(frameFile(0).exists());
    }
}
