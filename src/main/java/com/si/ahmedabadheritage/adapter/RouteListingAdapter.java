/*
 * Binds the route rows that RouteListingActivity builds, keyed route_name, id_route, place_names,
 * route_image and route_color. getView recycles rows through a ViewHolderItem in the view tag,
 * sizes the image to the screen width and turns the "|]="-joined place names into a hyphenated
 * subtitle. A tap opens RouteDetailActivity for that route. The context must be an Activity,
 * because the inflater and window manager are taken from it by cast.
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
import com.si.ahmedabadheritage.R;
import com.si.ahmedabadheritage.RouteDetailActivity;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class RouteListingAdapter extends BaseAdapter {

	private Context mContext;
	int layout;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Shared by all getView calls and clicks; it keeps only the latest row.
	 */
	HashMap<String,String> result;

	public RouteListingAdapter(Context c, int resource, ArrayList<HashMap<String, String>> aRouteList) {
		mContext = c;
		this.layout = resource;
		data=aRouteList;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the route map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			convertView = inflater.inflate(layout, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.ivRoutes=(ImageView)convertView.findViewById(R.id.row_routelisting_iv_route);
			viewHolder.tvRoutesName =(SiTextView)convertView.findViewById(R.id.row_routelisting_tv_route);
			viewHolder.tvRoutePlaceNames =(SiTextView)convertView.findViewById(R.id.row_routelisting_subtitle_tv);
			viewHolder.rlMainLayout =(RelativeLayout)convertView.findViewById(R.id.routelisting_rl_main_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) convertView.getTag();
		}
		result = data.get(position);
		// route_color comes from the palette RouteListingActivity assigns; it must parse with
		// Color.parseColor or an IllegalArgumentException is thrown.
		viewHolder.rlMainLayout.setBackgroundColor(Color.parseColor(result.get("route_color")));
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int nScreenWidth = displaymetrics.widthPixels;
		RelativeLayout.LayoutParams rlImageParams = (RelativeLayout.LayoutParams)viewHolder.ivRoutes.getLayoutParams();
		rlImageParams.width = nScreenWidth;
		// Same 1080:590 ratio as the other lists; a 1440-pixel width gives a height of 786.
		rlImageParams.height = (nScreenWidth * 590)/1080;

		viewHolder.tvRoutesName.setSimpleCustomText(result.get("route_name"),"webkit/arial.ttf");
		// The pipe is escaped because it means alternation in a regex, so the split falls on the
		// literal "|]=" that the SQL GROUP_CONCAT inserted. The pieces are trimmed and joined with
		// "-" with none after the last, so "A|]=B|]=C" shows as "A-B-C".
		String sarrPlaces[]=result.get("place_names").split("\\|]=");
		String sRoutePlaces="";
		for (int placeIndex=0; placeIndex<sarrPlaces.length; placeIndex++){
			sRoutePlaces=sRoutePlaces+((placeIndex==sarrPlaces.length-1)?sarrPlaces[placeIndex].trim():(sarrPlaces[placeIndex].trim()+"-"));
		}
		viewHolder.tvRoutePlaceNames.setSimpleCustomText(sRoutePlaces,"webkit/arial.ttf");
		// Exceptions from loading the image are caught, so the row is still returned with its
		// text.
		try{
			Glide.with(mContext)
					.load(result.get("route_image"))
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(viewHolder.ivRoutes);

		} catch(Exception e){
			e.toString();
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads by the captured position, because the shared result field may now hold
				// another row.
				result = data.get(position);
				// Passes the route's id and name as string extras; with FLAG_ACTIVITY_CLEAR_TOP,
				// an existing RouteDetailActivity in the task is reused and the activities above
				// it are finished.
				Intent intentRouteDetail = new Intent(mContext, RouteDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentRouteDetail.putExtra("id_route", result.get("id_route"));
				intentRouteDetail.putExtra("route_name", result.get("route_name"));
				mContext.startActivity(intentRouteDetail);
			}
		});
		return convertView;
	}

	static class ViewHolderItem {
		ImageView ivRoutes;
		SiTextView tvRoutesName;
		SiTextView tvRoutePlaceNames;
		RelativeLayout rlMainLayout;

	}
}
