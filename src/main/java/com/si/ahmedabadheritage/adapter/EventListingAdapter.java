/*
 * Binds event rows for a ListView from a list of string maps, one per row, keyed place_name,
 * festival_date, place_address, place_image, place_color and id_place. getView reuses recycled
 * rows through a ViewHolderItem kept in the view tag, sizes the image to the screen width, trims
 * the state-and-country suffix from the address and loads the image with Glide. Tapping a row
 * opens PlaceDetailActivity for that row's place. The context must be an Activity, because the
 * inflater and window manager are taken from it by cast.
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

public class EventListingAdapter extends BaseAdapter {
    private Context mContext;
    int layout;
    ArrayList<HashMap<String, String>> data;
    /**
     * Shared by every getView call and every click handler, so it holds only the most recently
     * touched row.
     */
    HashMap<String,String> result;

    public EventListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aPlaceList) {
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
        // Returns the position itself, not the row's map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;

        // Only freshly inflated rows look up their child views; recycled rows get them back from
        // the tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(layout, parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.ivEvents=(ImageView)convertView.findViewById(R.id.row_event_listing_iv_event);
            viewHolder.tvEventsName =(SiTextView)convertView.findViewById(R.id.row_event_listing_tv_eventname);
            viewHolder.rlContent =(RelativeLayout)convertView.findViewById(R.id.row_event_rl_main_layout);
            viewHolder.tvCalender =(SiTextView)convertView.findViewById(R.id.event_listing_tv_calender);
            viewHolder.tvAddress =(SiTextView)convertView.findViewById(R.id.row_event_listing_tv_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        result = data.get(position);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // map needs a valid color such as "#RRGGBB".
        viewHolder.rlContent.setBackgroundColor(Color.parseColor(result.get("place_color")));
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int nScreenWidth = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams)viewHolder.ivEvents.getLayoutParams();
        placeImageParams.width = nScreenWidth;
        // Keeps a 1080:590 ratio; on a 720-pixel-wide screen the height is 720*590/1080 = 393
        // after integer division.
        placeImageParams.height = (nScreenWidth * 590)/1080;

        viewHolder.tvEventsName.setSimpleCustomText(result.get("place_name"),"webkit/arial.ttf");
        viewHolder.tvCalender.setSimpleCustomText(result.get("festival_date"), "webkit/arial.ttf");
        String placeAdress[]=new String[1];
        placeAdress[0]="";
         // split drops trailing empty strings, so "A, B, Gujarat, India" yields the single piece
         // "A, B", which prints as "A, B " with a trailing space. Text after the suffix becomes a
         // further piece, joined on by a space.
         placeAdress=result.get("place_address").split(", Gujarat, India");
        String sPlaceAddress="";
        for (int placeIndex=0; placeIndex<placeAdress.length; placeIndex++){
            sPlaceAddress=sPlaceAddress+placeAdress[placeIndex].trim()+" ";
        }
        viewHolder.tvAddress.setSimpleCustomText(sPlaceAddress, "webkit/arial.ttf");
        // Exceptions from the Glide call are caught, so the row is still returned with its text
        // bound.
        try{
            Glide.with(mContext)
                    .load(result.get("place_image"))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.ivEvents);

        } catch(Exception e){
            e.toString();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the row by its captured position, because by tap time the shared result
                // field may hold a row bound later.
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
        ImageView ivEvents;
        SiTextView tvEventsName;
        RelativeLayout rlContent;
        SiTextView tvCalender;
        SiTextView tvAddress;
    }
}
