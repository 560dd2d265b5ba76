/*
 * Shows a list of festival places for the category ids passed in the launching intent. onCreate
 * reads the ids, binds the header and list views and sets the title. It then queries the bundled
 * SQLite database through SiCommon. Each row becomes a display map with a background color and the
 * main part of its description, and the rows go to EventListingAdapter. The drawer and logo
 * buttons are wired last, and Google Analytics gets one screen view at creation plus start and
 * stop reports from the lifecycle.
 */
package com.si.ahmedabadheritage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.ahmedabadheritage.adapter.EventListingAdapter;
import com.si.ahmedabadheritage.adapter.RouteListingAdapter;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class EventsListingActivity extends FragmentActivity {

	/* Global Variables declarations */
	ListView lvEventListing;
	ArrayList<Integer> aEventListing = null;
	List<HashMap<String, String>> aEventListArray;
	String sCategoryId = "";
	String sCategoryName = "";

	/**
	 * Rows handed to the list adapter. intialization creates this list, and showEventList clears
	 * and refills it, so it must exist before showEventList runs.
	 */
	ArrayList<HashMap<String, String>> eventArrayList;

	/* Header and drawer views */
	ImageView ivHeaderIcDrawer;
	Button btnGlogo;
	SiTextView tvTitle;
	RouteListingAdapter eventListingAdapter;
	RelativeLayout rlShowSlideShow;
	ImageView ivCloseSlideShow;
	ImageView ivSlideShow;
	RelativeLayout rlCMainDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventlist);

		trackGoogleAnalytics();
		// category_id may hold several ids separated by commas; toIdList checks them before they
		// are placed into the SQL text.
		sCategoryId = getIntent().getStringExtra("category_id");
		sCategoryName = getIntent().getStringExtra("category_name");

		/* initialization */
		intialization();

		/* mutilangular text apply */
		applyMultilangularText();

		/* Get the festival liting from local */
		aEventListArray = getEventFromLocal();
		// intialization must have run before this, because it creates eventArrayList and binds
		// lvEventListing, both of which showEventList uses.
		showEventList(aEventListArray);

		/* onclick header drawer */
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shadow layer is made visible before toggling, and a new CustomSlideDrawer is
				// built on every tap with this screen's slideshow views.
				rlCMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(
						getApplicationContext(), EventsListingActivity.this,
						rlShowSlideShow, ivSlideShow, ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();

			}
		});

		btnGlogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity
				// in the task, so pressing back from home does not return to this list.
				startActivity(new Intent(getApplicationContext(),
						HomeActivity.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

	}

	/* widgets intitialization */
	private void intialization() {
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
		btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
		tvTitle = (SiTextView) findViewById(R.id.header_tv_title);
		lvEventListing = (ListView) findViewById(R.id.event_listing_lv_listview);
		aEventListing = new ArrayList<Integer>();
		// activity variables
		ivSlideShow = (ImageView) findViewById(R.id.event_list_iv_slideimages);
		rlShowSlideShow = (RelativeLayout) findViewById(R.id.event_list_rl_slideshow);
		ivCloseSlideShow = (ImageView) findViewById(R.id.event_list_iv_closeslideshow);
		// This is the layer that the drawer click listener makes visible.
		rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);

		eventArrayList = new ArrayList<HashMap<String, String>>();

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

		tvTitle.setCustomText(R.string.festivals_title, "webkit/arial.ttf");

	}

	// ----------------------------------------------------------------------
	/**
	 * get events from local Database..! method.
	 * 
	 * @param...NA
	 * */

	// ----------------------------------------------------------------------
	private List<HashMap<String, String>> getEventFromLocal() {
		// The comma-separated ids are checked and rebuilt before they go into the IN clause. If
		// any id is not a number, no query runs and the screen gets an empty list.
		String sCategoryIdList = toIdList(sCategoryId);
		if (sCategoryIdList == null) {
			return new ArrayList<HashMap<String, String>>();
		}
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH,
				"database/ahmedabad.sqlite");
		// The WHERE tests on pm.default_media and pc.id_category narrow the LEFT JOINs. Only
		// places with a default media row and a category in the list come back, ordered by rank.
		// The column aliases are the keys that showEventList reads.
		String sQuerySql = "SELECT p.id_place as id_place, p.place_name as place_name,"
				+ " p.place_description as place_description , p.event_date as event_date , p.latitude as latitude, p.longitude as longitude, p.address as place_address, pm.file_name as place_media "
				+ "FROM places p "
				+ "LEFT JOIN place_media pm ON p.id_place = pm.id_place "
				+ "LEFT JOIN place_category pc ON p.id_place = pc.id_place LEFT JOIN categories c ON pc.id_category = c.id_category AND c.id_parent = 0 "
				+ "WHERE p.in_city = 1 AND p.deleted = 0 AND pm.default_media = 1 AND pc.id_category IN ("
				+ sCategoryIdList + ") " + "ORDER By p.rank ASC";

		return oDb.getList(sQuerySql);
	}

	/**
	 * Rebuilds a comma-separated id string from parsed numbers, so " 3, 17" becomes "3,17". It
	 * returns null for null input, or when any token fails Long.parseLong, including a blank token
	 * as in "4,,5".
	 */
	private static String toIdList(String sIds) {
		if (sIds == null) {
			return null;
		}
		StringBuilder sbIds = new StringBuilder();
		for (String sId : sIds.split(",")) {
			long nId;
			try {
				nId = Long.parseLong(sId.trim());
			} catch (NumberFormatException e) {
				return null;
			}
			// A comma goes only between numbers, never before the first one.
			if (sbIds.length() > 0) {
				sbIds.append(",");
			}
			// The parsed long is appended, not the raw token, so only digits and an optional minus
			// sign reach the SQL, and "007" becomes "7".
			sbIds.append(nId);
		}
		return sbIds.toString();
	}

	// ----------------------------------------------------------------------
	/**
	 * show events List..! method.
	 * 
	 * @param aEventListArray events read from the local database
	 * */

	// ----------------------------------------------------------------------

	private void showEventList(List<HashMap<String, String>> aEventListArray) {

		// Cleared first so that a repeat call replaces the rows instead of adding to them.
		eventArrayList.clear();
		int nTempIndex = 0;
		for (int nDataIndex = 0; nDataIndex < aEventListArray.size(); nDataIndex++) {

			HashMap<String, String> hEventRecord = aEventListArray
					.get(nDataIndex);

			String sPlaceId = hEventRecord.get("id_place");
			String sPlaceName = hEventRecord.get("place_name");
			String sPlaceImagePath = hEventRecord.get("place_media");
			String sPlaceDescription = hEventRecord.get("place_description");
			String sFestivalDate = hEventRecord.get("event_date");
			String sPlaceAddress = hEventRecord.get("place_address");

			String aColorArray[] = getResources()
					.getStringArray(R.array.background_colors);

			String sPlaceColor;

			// Rows that fall within the color array's length use their own index. Later rows take
			// their color from nTempIndex, which counts 0 to 5 and then wraps. With ten colors,
			// rows 0-9 get colors 0-9, row 10 gets color 0, row 15 gets color 5 and row 16 gets
			// color 0 again.
			if (nDataIndex > (aColorArray.length - 1)) {
				if (nTempIndex < 6) {
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex++;
				} else {
					nTempIndex = 0;
					sPlaceColor = aColorArray[nTempIndex];
					nTempIndex++;
				}
			} else {
				sPlaceColor = aColorArray[nDataIndex];
			}

			/* Assignment */
			String sMainDescription = "";
			JSONObject oDescription;
			// place_description is stored as JSON, and only its main field is shown. A null,
			// malformed or main-less value is caught and logged, the description stays empty, and
			// the row is still added.
			try {
				oDescription = new JSONObject(sPlaceDescription);

				sMainDescription = oDescription.getString("main");
			} catch (Exception e) {
				e.printStackTrace();
			}

			HashMap<String, String> eventList = new HashMap<String, String>();

			// The keys are renamed for the adapter: place_media becomes place_image,
			// place_description becomes place_desc and event_date becomes festival_date.
			eventList.put("place_name", sPlaceName);
			eventList.put("id_place", sPlaceId);
			eventList.put("place_image", sPlaceImagePath);
			eventList.put("place_desc", sMainDescription);
			eventList.put("place_color", sPlaceColor);
			eventList.put("place_address", sPlaceAddress);
			eventList.put("festival_date", sFestivalDate);

			eventArrayList.add(eventList);
		}
		// A new adapter is built on each call, over the refilled eventArrayList.
		EventListingAdapter adapter = new EventListingAdapter(
				EventsListingActivity.this,
				R.layout.row_event_item, eventArrayList);
		lvEventListing.setAdapter(adapter);

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so Analytics can time the visible period of
		// this screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	/**
	 * Takes the app-wide tracker from GlobalApplication and sends one screen view under a fixed
	 * name. onCreate calls it once, before any view is bound.
	 */
	private void trackGoogleAnalytics() {
		/* Get tracker. */
		Tracker t = ((GlobalApplication) getApplication())
				.getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		/* Set screen name. */
		/* Where path is a String representing the screen name. */
		t.setScreenName("EventsListingActivity");
		/* Send a screen view. */
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

}
