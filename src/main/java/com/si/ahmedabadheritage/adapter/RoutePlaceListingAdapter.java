/*
 * Binds a list of route places, each a map of strings keyed "route_place_*", into rows inflated
 * from the given layout. getView reuses recycled rows through a ViewHolderItem kept as the view
 * tag. It then sizes the image and text block from the screen width, fills in the texts and the
 * Glide-loaded image, and makes a tap open PlaceDetailActivity for that place. The context must be
 * an Activity, because getView casts it to reach the inflater and window manager.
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

public class RoutePlaceListingAdapter extends BaseAdapter {

	private Context mContext;
	ArrayList<HashMap<String, String>> data;
	/**
	 * Holds the map of the row being bound or clicked. Every getView and onClick call overwrites
	 * it, so it is only valid right after it is assigned.
	 */
	HashMap<String, String> result;
	int layout;

	public RoutePlaceListingAdapter(Context context, int resource,
			ArrayList<HashMap<String, String>> aPlaceList) {
		mContext = context;
		layout = resource;
		data = aPlaceList;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the map.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolderItem hViewHolderItem;
		// Only a fresh row looks up its child views. Recycled rows get them back from the tag, so
		// the tag must be set before the row is returned.
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			convertView = inflater.inflate(layout, parent, false);
			hViewHolderItem = new ViewHolderItem();
			hViewHolderItem.ivRoutePlaces = (ImageView) convertView
					.findViewById(R.id.row_route_places_iv_place);
			hViewHolderItem.tvRoutePlacesName = (SiTextView) convertView
					.findViewById(R.id.row_route_places_tv_places);
			hViewHolderItem.tvRoutePlaceDesc = (SiTextView) convertView
					.findViewById(R.id.row_route_places_tv_description);
			hViewHolderItem.rlContentShape = (RelativeLayout) convertView
					.findViewById(R.id.row_route_places_rl_content_shape);
			hViewHolderItem.rlContent = (RelativeLayout) convertView
					.findViewById(R.id.row_route_places_rl_content);
			hViewHolderItem.rlMainLayout = (RelativeLayout) convertView
					.findViewById(R.id.row_route_places_rl_main_layout);

			convertView.setTag(hViewHolderItem);
		} else {
			hViewHolderItem = (ViewHolderItem) convertView.getTag();
		}
		result = data.get(position);
		// Color.parseColor throws IllegalArgumentException if the stored value is not a color
		// string it recognizes.
		hViewHolderItem.rlMainLayout.setBackgroundColor(Color
				.parseColor(result.get("route_place_color")));

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int nScreenWidth = displaymetrics.widthPixels;
		RelativeLayout.LayoutParams rlImageParams = (RelativeLayout.LayoutParams) hViewHolderItem.rlContent
				.getLayoutParams();
		// The content block takes half the screen width and a 590:1080 height ratio. On a 1080 px
		// wide screen that gives 540 by 590.
		rlImageParams.width = (nScreenWidth / 2);
		rlImageParams.height = (nScreenWidth * 590) / 1080;

		RelativeLayout.LayoutParams shapeImageParams = (RelativeLayout.LayoutParams) hViewHolderItem.rlContentShape
				.getLayoutParams();
		// Offsets come from the block height with integer division: at 590 px, the top margin is
		// 88 and the left padding is 147.
		shapeImageParams.setMargins(0, (rlImageParams.height * 15) / 100, 0, 0);
		hViewHolderItem.rlContentShape.setPadding(
				(rlImageParams.height * 25) / 100, 0, 0, 0);

		// Text paddings come from the block width: at 540 px, the name gets 81 on top and 27 on
		// the right.
		hViewHolderItem.tvRoutePlacesName.setPadding(0,
				(rlImageParams.width * 15) / 100,
				(rlImageParams.width * 5) / 100, 0);
		hViewHolderItem.tvRoutePlaceDesc.setPadding(0,
				(rlImageParams.width * 5) / 100,
				(rlImageParams.width * 5) / 100, 0);
		RelativeLayout.LayoutParams placeImageParams = (RelativeLayout.LayoutParams) hViewHolderItem.ivRoutePlaces
				.getLayoutParams();
		// The image spans the full screen width at the same 590:1080 ratio, so it is twice as wide
		// as the content block.
		placeImageParams.width = nScreenWidth;
		placeImageParams.height = (nScreenWidth * 590) / 1080;

		hViewHolderItem.tvRoutePlacesName.setSimpleCustomText(
				result.get("route_place_name"), "webkit/arial.ttf");
		hViewHolderItem.tvRoutePlaceDesc.setCustomHTMLText(
				result.get("route_place_desc"),
				"webkit/arial.ttf");
		try {
			Glide.with(mContext)
					.load(result.get("route_place_media"))
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(hViewHolderItem.ivRoutePlaces);
		} catch (Exception e) {
			e.toString();
		}
		// The listener is set again on every bind, so a recycled row opens the place at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the map again because binding another row may have overwritten the shared
				// result field since this row was bound.
				result = data.get(position);
				Intent intentPlaceDetail = new Intent(mContext,
						PlaceDetailActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentPlaceDetail.putExtra(
						"id_place",
						result.get("route_id_place"));
				intentPlaceDetail.putExtra(
						"place_name",
						result.get("route_place_name"));
				mContext.startActivity(intentPlaceDetail);
			}
		});
		return convertView;
	}

	static class ViewHolderItem {
		ImageView ivRoutePlaces;
		RelativeLayout rlMainLayout, rlContentShape, rlContent;
		SiTextView tvRoutePlacesName, tvRoutePlaceDesc;
	}

}
