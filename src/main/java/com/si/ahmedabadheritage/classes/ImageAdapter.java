/*
 * Feeds a ViewPager with one ImageView per map in the list. Each view is built when the pager asks
 * for its position and removed when the pager releases it. The view serves as both the page and
 * the key object that isViewFromObject compares. The list is held as given, so changes to it need
 * notifyDataSetChanged before the pager sees them.
 */
package com.si.ahmedabadheritage.classes;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gallery pages: one page per item, the image at "place_media" drawn on the colour
 * "place_detail_color".
 */
public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    ArrayList<HashMap<String, String>> data;

    public ImageAdapter(Context context, ArrayList<HashMap<String, String>> aImageList) {
        mContext = context;
        data = aImageList;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page's own view as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HashMap<String, String> result = data.get(position);
        ImageView ivImage = new ImageView(mContext);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // parseColor runs outside the try, so each item needs a valid place_detail_color string or
        // building the page throws.
        ivImage.setBackgroundColor(Color.parseColor(result.get("place_detail_color")));
        // As in the listings, a failed load leaves the colour showing.
        try {
            // Glide loads asynchronously into the view. RESULT caches the final decoded image on
            // disk, so revisiting a page reuses it.
            Glide.with(mContext)
                    .load(result.get("place_media"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(ivImage);
        } catch (Exception e) {
            e.toString();
        }
        // The pager expects the view to be added to the container here and the same object to be
        // returned.
        container.addView(ivImage);
        return ivImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
