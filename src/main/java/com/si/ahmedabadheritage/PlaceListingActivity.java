/*
 * Lists the places of one category, which arrives as an int extra, and uses the category name as
 * the header title. onCreate binds the views, sets the title and queries the bundled SQLite
 * database through SiCommon. Each row becomes a display map with a cycled background color and the
 * main part of its JSON description, and the maps go to PlaceListingAdapter. The drawer and logo
 * buttons are wired afterwards, and Google Analytics receives a screen view at creation plus start
 * and stop reports.
 */
package com.si.ahmedabadheritage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.ahmedabadheritage.adapter.PlaceListingAdapter;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlaceListingActivity extends Activity {

	ListView lvPlaceListview;
	List<HashMap<String, String>> aPlaceListArray;

	String sCategoryId = "";
	String sCategoryName = "";
	/**
	 * Adapter rows. intializement creates this list, and showPlaceList clears and refills it.
	 */
	ArrayList<HashMap<String, String>> placeArrayList;

	/* Header and drawer views */
	ImageView ivHeaderIcDrawer;
	Button btnGlogo;
	SiTextView tvTitle;
	RelativeLayout rlShowSlideShow;
	ImageView ivCloseSlideShow;
	ImageView ivSlideShow;
	RelativeLayout rlCMainDrawer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placelist);
		trackGoogleAnalytics();
		// A missing category_id falls back to 0. Because the id is read as an int, the string
		// placed into the query's IN clause is always a single plain number.
		int nCategoryId = getIntent().getIntExtra("category_id",0);
		sCategoryId = String.valueOf(nCategoryId);
		sCategoryName = getIntent().getStringExtra("category_name");

		// Initializing the methods
		intializement();

		/* mutilangular text apply */
		applyMultilangularText();

		/* Get the place names from local */
		aPlaceListArray = getPlacesFromLocal();
		// intializement must run before this and before applyMultilangularText, because it binds
		// lvPlaceListview and tvTitle and creates placeArrayList, which are null until then.
		showPlaceList(aPlaceListArray);

		/* onclick header drawer */
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shadow layer is shown first, then a new CustomSlideDrawer built on this
				// screen's slideshow views toggles open or closed.
				rlCMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(), PlaceListingActivity.this,
						rlShowSlideShow, ivSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();

			}
		});

		btnGlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity
				// in the task instead of stacking this screen underneath a new home.
				startActivity(new Intent(getApplicationContext(),
						HomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

	}

	// ----------------------------------------------------------------------
	/**
	 * get place name from local Database..! method.
	 * 
	 * @param...NA
	 * */

	// ----------------------------------------------------------------------
	private List<HashMap<String, String>> getPlacesFromLocal() {
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH,
				"database/ahmedabad.sqlite");

		// The WHERE tests on pm.default_media and pc.id_category narrow the LEFT JOINs to places
		// with a default media row in the given category, ordered by rank. The column aliases are
		// the keys that showPlaceList reads.
		String sQuerySql = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as place_description , p.latitude as latitude, p.longitude as longitude, pm.file_name as place_media "
				+ "FROM places p "
				+ "LEFT JOIN place_media pm ON p.id_place = pm.id_place "
				+ "LEFT JOIN place_category pc ON p.id_place = pc.id_place LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0 "
				+ "WHERE p.in_city = 1 AND p.deleted = 0 AND pm.default_media = 1 AND pc.id_category IN ("
				+ sCategoryId + ") " + "ORDER By p.rank ASC";
		return oDb.getList(sQuerySql);
	}

	// ----------------------------------------------------------------------
	/**
	 * show place List..! method.
	 * 
	 * @param aPlaceListArray places read from the local database
	 * */

	// ----------------------------------------------------------------------
	private void showPlaceList(List<HashMap<String, String>> aPlaceListArray) {
		// Cleared so that a second call replaces the rows rather than adding to them.
		placeArrayList.clear();
		int nTempIndex = 0;
		for (int nDataIndex = 0; nDataIndex < aPlaceListArray.size(); nDataIndex++) {
			HashMap<String, String> hPlaceRecord = aPlaceListArray
					.get(nDataIndex);
			String sPlaceId = hPlaceRecord.get("id_place");
			String sPlaceName = hPlaceRecord.get("place_name");
			String sPlaceImagePath = hPlaceRecord.get("place_media");
			String sPlaceDescription = hPlaceRecord.get("place_description");
			String aColors[] = getResources()
					.getStringArray(R.array.background_colors);

			String sPlaceColor;
			// Rows within the color array's length use their own index, and later rows take
			// nTempIndex, which counts 0 to 5 and wraps. With eight colors, rows 0-7 get colors
			// 0-7, row 8 gets color 0, row 13 gets color 5 and row 14 gets color 0 again.
			if (nDataIndex > (aColors.length - 1)) {
				if (nTempIndex < 6) {
					sPlaceColor = aColors[nTempIndex];
					nTempIndex++;
				} else {
					nTempIndex = 0;
					sPlaceColor = aColors[nTempIndex];
					nTempIndex++;
				}
			} else {
				sPlaceColor = aColors[nDataIndex];
			}

			String sMainDescription = "";
			JSONObject oDescription;
			// Only the main field of the JSON description is shown. A null, malformed or main-less
			// value is caught and logged, leaving an empty description while the row is still
			// listed.
			try {
				oDescription = new JSONObject(sPlaceDescription);

				sMainDescription = oDescription.getString("main");
			} catch (Exception e) {

				e.printStackTrace();
			}

			HashMap<String, String> placeList = new HashMap<String, String>();

			// Only name, id, image, description and color go to the adapter; the latitude and
			// longitude from the query are not copied.
			placeList.put("place_name", sPlaceName);
			placeList.put("id_place", sPlaceId);
			placeList.put("place_image", sPlaceImagePath);
			placeList.put("place_desc", sMainDescription);
			placeList.put("place_color", sPlaceColor);
			placeArrayList.add(placeList);
		}
		// A fresh adapter is created over the refilled placeArrayList on each call.
		PlaceListingAdapter adapter = new PlaceListingAdapter(
				PlaceListingActivity.this,
				R.layout.row_places_item, placeArrayList);
		lvPlaceListview.setAdapter(adapter);

	}

	// ----------------------------------------------------------------------
	/**
	 * mutilangularText ..! method.
	 * 
	 * @param...NA
	 * */

	// ----------------------------------------------------------------------
	private void applyMultilangularText() {
		/* developer defined font with path given */
		tvTitle.setSimpleCustomText(sCategoryName, "webkit/arial.ttf", Typeface.NORMAL);

	}

	// ----------------------------------------------------------------------
	/**
	 * Intializement method..! method.
	 * 
	 * @param ...NA
	 * */

	// ----------------------------------------------------------------------
	private void intializement() {

		lvPlaceListview = (ListView) findViewById(R.id.place_listing_lv_placelist);
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (SiTextView) findViewById(R.id.header_tv_title);
		ivSlideShow = (ImageView) findViewById(R.id.place_list_iv_slideimages);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.place_list_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.place_list_iv_closeslideshow);
		// This shadow layer is what the drawer click listener makes visible.
		rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
		placeArrayList = new ArrayList<HashMap<String, String>>();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Uses the app-wide tracker from GlobalApplication and sends one screen view under a fixed
	 * name, once from onCreate.
	 */
	private void trackGoogleAnalytics() {
		/* Get tracker. */
		Tracker t = ((GlobalApplication) getApplication())
				.getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		/* Set screen name. */
		/* Where path is a String representing the screen name. */
		t.setScreenName("PlaceListingActivity");
		/* Send a screen view. */
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Matched by reportActivityStop in onStop, so Analytics can time how long the screen is
		// visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
