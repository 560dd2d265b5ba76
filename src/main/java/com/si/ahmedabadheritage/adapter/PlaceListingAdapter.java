/*
 * Binds place rows for a ListView from string maps keyed place_name, place_desc, place_image,
 * place_color and id_place. getView recycles rows through a ViewHolderItem stored in the view tag.
 * It sizes a full-width image and a half-width text panel from the screen width, then derives the
 * panel's margins and paddings from those sizes. Each row's click opens PlaceDetailActivity with
 * that place's id and name. The context must be an Activity, since the inflater and window manager
 * are taken from it by cast.
 */
package com.si.ahmedabadheritage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.si.ahmedabadheritage.PlaceDetailActivity;
import com.si.ahmedabadheritage.R;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaceListingAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    ArrayList<HashMap<String, String>> data;
    /**
     * Shared across getView calls and clicks, so it holds only the last row touched.
     */
    HashMap<String,String> result;

    public PlaceListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aPlaceList) {
        mContext = c;
        this.layout = resource;
        data=aPlaceList;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        // Child views are looked up only when a row is first inflated; reused rows read them back
        // from the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.ivPlaces=(ImageView)convertView.findViewById(R.id.row_places_iv_place);
            viewHolder.tvPlacesName=(SiTextView)convertView.findViewById(R.id.row_places_tv_places);
            viewHolder.tvPlaceDesc=(SiTextView)convertView.findViewById(R.id.row_places_tv_description);
            viewHolder.rlContentShape =(RelativeLayout)convertView.findViewById(R.id.row_places_rl_content_shape);
            viewHolder.rlContent =(RelativeLayout)convertView.findViewById(R.id.row_places_rl_content);
            viewHolder.rlMainLayout =(RelativeLayout)convertView.findViewById(R.id.row_places_rl_main_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
         result = data.get(position);
        // place_color must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        viewHolder.rlMainLayout.setBackgroundColor(Color.parseColor(result.get("place_color")));
         DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int nScreenWidth = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams rlImageParams = (RelativeLayout.LayoutParams)viewHolder.rlContent.getLayoutParams();
        // The text panel is half the screen wide and as tall as the image. On a 1080-pixel screen
        // that is 540 by 590. The shape's top margin is then 88 and its left padding 147 (15% and
        // 25% of the height). The name gets padding 81 top and 27 right, and the description 27
        // top and right (15% and 5% of the width).
        rlImageParams.width = nScreenWidth/2;
        rlImageParams.height = (nScreenWidth * 590)/1080;

        RelativeLayout.LayoutParams rlShapeParams = (RelativeLayout.LayoutParams)viewHolder.rlContentShape.getLayoutParams();
        rlShapeParams.setMargins(0, (rlImageParams.height * 15 / 100), 0, 0);
        viewHolder.rlContentShape.setPadding((rlImageParams.height * 25 / 100), 0, 0, 0);
        viewHolder.tvPlacesName.setPadding(0, (rlImageParams.width * 15 / 100), (rlImageParams.width * 5 / 100), 0);
        viewHolder.tvPlaceDesc.setPadding(0, (rlImageParams.width * 5 / 100), (rlImageParams.width * 5 / 100), 0);

        RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams)viewHolder.ivPlaces.getLayoutParams();
        placeImageParams.width = nScreenWidth;
        // Full screen width at a 1080:590 ratio, matching the panel height so the two line up.
        placeImageParams.height = (nScreenWidth * 590)/1080;

        viewHolder.tvPlacesName.setSimpleCustomText(result.get("place_name"),"webkit/arial.ttf");
        // The description goes through SiTextView's HTML setter, while the name uses the plain
        // one.
        viewHolder.tvPlaceDesc.setCustomHTMLText(result.get("place_desc"),"webkit/arial.ttf");

        // A failing Glide call is caught so the row is still returned with its text.
        try{
            Glide.with(mContext)
                    .load(result.get("place_image"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.ivPlaces);

        } catch(Exception e){
            e.toString();
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the row up again by the captured position, because the shared result field
                // may since have been overwritten.
                result = data.get(position);
                Intent intentPlaceDetail = new Intent(mContext, PlaceDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentPlaceDetail.putExtra("id_place", result.get("id_place"));
                intentPlaceDetail.putExtra("place_name", result.get("place_name"));
                mContext.startActivity(intentPlaceDetail);
            }
        });
        return convertView;
    }

    static class ViewHolderItem {
        ImageView ivPlaces;
        SiTextView tvPlacesName;
        SiTextView tvPlaceDesc;
        RelativeLayout rlContentShape;
        RelativeLayout rlContent;
        RelativeLayout rlMainLayout;

    }
}
