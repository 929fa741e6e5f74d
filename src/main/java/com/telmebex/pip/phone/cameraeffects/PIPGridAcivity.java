/*
 * Shows a grid of picture-in-picture frames and lets the user pick one or download it first.
 * onCreate builds one FrameModel per entry in PIPFrameDimensions.models, pointing at a local copy
 * in the app's files directory when one exists and at the frame server otherwise. itemClickOnGrid
 * returns the position of a frame already on the device to the caller and finishes. For any other
 * frame it copies the server file to that same local path on a worker thread. Then, back on the UI
 * thread, it swaps in a local entry and refreshes the adapter, or shows a toast if the copy
 * failed.
 */
package com.telmebex.pip.phone.cameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.telmebex.pip.phone.cameraeffects.adapter.PIPFrameAdapter;
import com.telmebex.pip.phone.cameraeffects.bitmapUtils.Utils;
import com.telmebex.pip.phone.cameraeffects.dimensions.PIPFrameDimensions;
import com.telmebex.pip.phone.cameraeffects.model.FrameModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class PIPGridAcivity extends Activity {
    /**
     * Index in this list is the frame number, which is also the local file name and the server URL
     * suffix, so entries must stay in models order.
     */
    ArrayList<FrameModel> frameList = new ArrayList<FrameModel>();
    PIPFrameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_grid);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // Created before the static models list is read, so any setup its constructor does happens
        // before the loop sizes the grid.
        new PIPFrameDimensions();
        for (int i = 0; i < PIPFrameDimensions.models.size(); i++) {
            File file = frameFile(i);
            if (file.exists())
                frameList.add(new FrameModel("file://" + file, true));
            else
                frameList.add(new FrameModel(Utils.frameServerUrl + i + ".png", false));
        }
        adapter = new PIPFrameAdapter(this, frameList, imageLoader);
        ((GridView) findViewById(R.id.gridView)).setAdapter(adapter);
    }

    /**
     * Single naming rule shared by the existence check in onCreate and the download target, so a
     * downloaded frame is found on the next launch.
     */
    File frameFile(int position) {
        return new File(getFilesDir(), position + ".png");
    }

    public void itemClickOnGrid(final int position) {
        if (frameList.get(position).IsAvailable) {
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
            return;
        }
        // Read on the UI thread before the worker starts, so the worker never touches frameList.
        final String framePath = frameList.get(position).FramePath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = frameFile(position);
                boolean downloaded = true;
                // Try-with-resources closes both streams whether the copy completes or throws.
                try (InputStream in = new URL(framePath).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read reports end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // Removes any partial file so a later launch does not treat the frame as
                    // available.
                    file.delete();
                    downloaded = false;
                }
                final boolean success = downloaded;
                // frameList and the adapter are changed only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // Replacing the entry makes the next tap on this frame take the
                            // return-position path.
                            frameList.set(position, new FrameModel("file://" + file, true));
                            adapter.notifyData(frameList);
                        } else {
                            Toast.makeText(PIPGridAcivity.this, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }
}
