package com.telmebex.pip.phone.cameraeffects.adapter;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmebex.pip.phone.cameraeffects.R;
import com.telmebex.pip.phone.cameraeffects.StartPip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MyPIPGallaryAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, dialogs and toasts, and cast to StartPip on thumbnail clicks,
     * so it must be a StartPip instance or those clicks throw ClassCastException.
     */
    private final Context mContext;
    ImageLoader imageLoader;
    int width = 0;
    private LayoutInflater inflater;
    /**
     * A new list filled from the constructor argument, so remove() changes only this adapter's
     * copy, not the caller's list.
     */
    ArrayList<String> data = new ArrayList<>();
    String id, bucket;

    public MyPIPGallaryAdapter(Context c, ArrayList<String> imgList, ImageLoader imgloader) {
        this.mContext = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data.addAll(imgList);
        imageLoader = imgloader;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;
        // Integer division drops the remainder: on a 1080 px wide screen each cell is 360 px wide,
        // and getView makes it 420 px tall.
        width = screen_width / 3;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Later items shift down one index, and an out-of-range pos throws IndexOutOfBoundsException.
     */
    public void remove(int pos) {
        data.remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row gets its holder and fixed size; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.mypip_row, null);
            holder = new ViewHolder();
            holder.ivThumb = convertView
                    .findViewById(R.id.ivImageThumb);
            holder.btnDel = convertView.findViewById(R.id.btnDelete);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width + 60));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.color.trans)
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        imageLoader.displayImage(Uri.parse("file://" + data.get(position)).toString(), holder.ivThumb);
        // Listeners are reattached on every bind so a recycled row captures the position it now
        // shows, not the one it was inflated for.
        holder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StartPip) mContext).callIntent(position, data.get(position));
            }
        });
        holder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; the negative case just lets the dialog
                        // close.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                deleteTmpFile(position);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Delete this Photo?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
        return convertView;
    }

    /**
     * Filesystem delete, MediaStore cleanup and list removal happen only if the file exists. The
     * toast is shown either way.
     */
    public void deleteTmpFile(int pos) {
        String dirname = mContext.getResources().getString(R.string.app_name);
        String filepath = data.get(pos);
        File f = new File(filepath);
        if (f.exists()) {
            f.delete();
            deleteFileFromMediaStore(mContext.getContentResolver(), f);
            remove(pos);
            notifyDataSetChanged();
        }
        Toast.makeText(mContext, "Delete Successfully..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes MediaStore rows whose DATA column equals the file's path. It matches the canonical
     * path first and falls back to the absolute path if resolving the canonical path throws
     * IOException.
     */
    public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = contentResolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // Retries only when nothing was deleted and the two paths differ. For example, a row
        // stored as /sdcard/x.jpg is not matched by its canonical form /storage/emulated/0/x.jpg.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath)) {
                contentResolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView ivThumb;
        Button btnDel;
    }
}
