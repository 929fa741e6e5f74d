/*
 * Opens on a gallery grid of every file in a folder on external storage named after the app, shown
 * through a shared ImageLoader. A button opens the frame picker for a result. callIntent hands a
 * chosen photo to an external image viewer.
 */
package com.telmebex.pip.phone.cameraeffects;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.telmebex.pip.phone.cameraeffects.adapter.MyPIPGallaryAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

public class StartPip extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_pip);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        ArrayList<String> imgList = new ArrayList<>();
        // listFiles returns null when the folder is missing or not a directory; the grid is then
        // built from an empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                imgList.add(file.getAbsolutePath());
            }
        }
        ((GridView) findViewById(R.id.gridView)).setAdapter(new MyPIPGallaryAdapter(this, imgList, imageLoader));

        findViewById(R.id.btnFrames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0; the picker answers with RESULT_OK and the chosen frame number in
                // the "position" extra.
                startActivityForResult(new Intent(StartPip.this, PIPGridAcivity.class), 0);
            }
        });
    }

    public void callIntent(int position, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        startActivity(intent);
    }
}
