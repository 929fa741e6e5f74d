/*
 * Backs a grid of picture-in-picture frames from a copied list of FrameModel entries. Each cell is
 * a third of the screen width wide and 50 px taller than wide. The image loader shows FramePath,
 * and a download icon is visible while IsAvailable is false. A click on a cell reports its
 * position to the hosting PIPGridAcivity, and notifyData swaps in a new list.
 */
package com.telmebex.pip.phone.cameraeffects.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmebex.pip.phone.cameraeffects.PIPGridAcivity;
import com.telmebex.pip.phone.cameraeffects.R;
import com.telmebex.pip.phone.cameraeffects.model.FrameModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class PIPFrameAdapter extends BaseAdapter {

    /**
     * The adapter's own list, filled by copying; only notifyData changes it after construction.
     */
    ArrayList<FrameModel> pipList = new ArrayList<FrameModel>();
    private LayoutInflater mInflater;
    private Context mContext;
    int width;
    ImageLoader imgLoader;

    public PIPFrameAdapter(Context c, ArrayList<FrameModel> frameList, ImageLoader imgLoader) {
        mInflater = LayoutInflater.from(c);
        pipList.addAll(frameList);
        this.mContext = c;
        DisplayMetrics displayMetrics = mContext.getResources()
                .getDisplayMetrics();
        int screen_width = displayMetrics.widthPixels;
        // For example, a 720 px wide screen gives 240 px cells that are 290 px tall.
        width = screen_width / 3;
        this.imgLoader = imgLoader;
    }

    public int getCount() {
        return pipList.size();
    }

    public Object getItem(int position) {
        return pipList.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pip_img_raw, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width + 50));
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.ivpip_tiny);
            holder.iv_download = convertView.findViewById(R.id.iv_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so recycled rows get the same fit-to-bounds stretching.
        holder.icon.setAdjustViewBounds(true);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. Power-of-two sampling
        // decodes at a reduced size, and both caches keep scrolling from reloading.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.color.trans)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // FramePath is passed unchanged, so it must already be a URI string the loader
        // understands.
        imgLoader.displayImage(pipList.get(position).FramePath, holder.icon, options);

        // IsAvailable is a boxed Boolean; a null value throws NullPointerException when unboxed
        // here.
        if (pipList.get(position).IsAvailable)
            holder.iv_download.setVisibility(View.GONE);
        else
            holder.iv_download.setVisibility(View.VISIBLE);

        // The whole cell is clickable. The context must be a PIPGridAcivity or the cast throws.
        convertView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                ((PIPGridAcivity) mContext).itemClickOnGrid(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView icon, iv_download;
        TextView title;
    }

    /**
     * Clears and refills the copy, then redraws the grid.
     */
    public void notifyData(ArrayList<FrameModel> updateframeList) {
        pipList.clear();
        pipList.addAll(updateframeList);
        notifyDataSetChanged();
    }


}
