/*
 * Shows a grid of place-category icons for the heritage panel, the tourism panel or both,
 * depending on which intent extras are present. Tapping an icon opens PlaceListingActivity for
 * that category. onCreate binds the views, starts the background animation, then fills the icons
 * from the top-level rows of the bundled SQLite database. Tourism icons take rows 0 to 5 and
 * heritage icons take rows 6 to 14, and each icon stores an id and a name. categoryClick reads
 * those two values back from the tapped icon and passes them on as extras. A header drawer, a logo
 * button back to HomeActivity and Analytics screen and lifecycle reporting complete the screen.
 */
package com.si.ahmedabadheritage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SceneAnimation;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiImageView;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.HashMap;
import java.util.List;

/**
 * A Class displays Categories list.
 * It also redirect on PlaceListingActivity.
 * 
 */
public class CategoryListingActivity extends Activity {

	/**
	 * Clickable category icons; each one carries a category id and name, set by the load methods
	 * and read back by categoryClick.
	 */
	SiImageView ivAttractions, ivAccommodation, ivShopping, ivTransportation, ivEntertainment, ivRestaurant, ivReligious, ivResidential, ivStepWells,
			ivGates, ivHavelis, ivInstitutional, ivHomeStay, ivFood, ivMarkets;
	/**
	 * The background view drives SceneAnimation; the slideshow image and close views are handed to
	 * CustomSlideDrawer on each drawer tap.
	 */
	ImageView ivCategorybackground, ivHeaderIcDrawer, ivDrawerSlideShow, ivCloseSlideShow;
	RelativeLayout rlCategoryHeaderLayout, rlShowSlideShow, rlCMainDrawer, rlHeritage,rlTourism;
	/**
	 * Labels under the icons, each filled with the same row's category name as its icon.
	 */
	SiTextView tvHeaderTitle, tvAttractions, tvAccommodation, tvShopping, tvTransportaion, tvEntertainment, tvRestaurant, tvReligious, tvResidential,
			tvStepWells, tvGates, tvHavelis, tvInstitutional, tvHomeStay, tvFood, tvMarkets;
	/**
	 * Raw intent extras; only whether each is null is checked, and their values are never read.
	 */
	String sHeritage, sTourism;
	Button btnGlogo;
	// Background animation object.
		SceneAnimation oFrameAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		trackGoogleAnalytics(); //Set Analytics for Activity.
		// Must run before the animation and header text below, since both use views bound here.
		intializement(); //Initialize views.

		// App background animation.
		oFrameAnimation = new SceneAnimation(ivCategorybackground, 2000, 2000L);

		applyMultilangularText(); //Set header title text.

		// Both extras may be present, in which case both panels show and getCategoryDetail queries
		// the database twice.
		Intent intent = getIntent();
		sHeritage = intent.getStringExtra("heritage");
		sTourism = intent.getStringExtra("tourism");
		if (sHeritage != null) {
			rlHeritage.setVisibility(View.VISIBLE);
			loadHeritageData();
		}
		if (sTourism != null) {
			rlTourism.setVisibility(View.VISIBLE);
			loadTourismData();
		}
		ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shadow layer is made visible first; a new drawer object is built on every
				// tap from the same shared slideshow views.
				rlCMainDrawer.setVisibility(View.VISIBLE);
				CustomSlideDrawer oSlideDrawer=new CustomSlideDrawer(CategoryListingActivity.this,CategoryListingActivity.this,rlShowSlideShow,ivDrawerSlideShow,ivCloseSlideShow);
				oSlideDrawer.toggleDrawer();			
			}
		});
		btnGlogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With FLAG_ACTIVITY_CLEAR_TOP, a HomeActivity already in the task has the
				// activities above it finished instead of a further copy being stacked on top.
				startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));				
			}
		});
	}

	/**
	 * It's fires when user clicks on any Category Icon.
	 * 
	 * @param v
	 *            - View object.
	 */
	public void categoryClick(View v) {
		// Looks the view up again by its own id and casts it, so the tapped view must be an
		// SiImageView, otherwise ClassCastException is thrown.
		SiImageView bClickedButton = (SiImageView) findViewById(v.getId());
		// Opens a category only when the icon holds an id above 0 and a non-empty name; for
		// example id 7 with a name launches, id 0 does nothing.
		if (bClickedButton.getCategoryId() > 0 && !"".equals(bClickedButton.getCategoryName())) {
			// CLEAR_TOP reuses a PlaceListingActivity already in the back stack.
			Intent intent = new Intent(getApplicationContext(), PlaceListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The id travels as an int extra and the name as a String extra.
			intent.putExtra("category_id", bClickedButton.getCategoryId());
			intent.putExtra("category_name", bClickedButton.getCategoryName());
			startActivity(intent);
		}
	}

	/**
	 * It's fetch Category details from database.
	 * 
	 * @return {@code List<HashMap<String, String>>} the Categories List.
	 */
	private List<HashMap<String, String>> getCategoryDetail() {

		// Opens the SQLite file that sits under the package directory path.
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");

		// Selects only top-level, non-deleted categories; with no ORDER BY, the fixed row
		// positions used by the load methods depend on the order the database returns rows.
		String selectCategory = "SELECT c.id_category as id_category, c.category_name as category_name FROM categories c WHERE c.id_parent = 0 AND c.deleted = 0";

		// Each map in the list is keyed by the column aliases id_category and category_name.
		return oDb.getList(selectCategory);
	}

	/**Method use to load Heritage category on view.
	 * 
	 */
	private void loadHeritageData() {

		List<HashMap<String, String>> aCategoryDetailArray = getCategoryDetail();

		// An empty result leaves the icons untouched; a non-empty one needs at least 15 rows,
		// because indices 6 to 14 are read and fewer throws ArrayIndexOutOfBoundsException.
		if (aCategoryDetailArray.size() > 0) {
			String sCategoryNames[] = new String[aCategoryDetailArray.size()];
			String sCategoryIds[] = new String[aCategoryDetailArray.size()];
			HashMap<String, String> hCatgoryRecord;
			// Copies every row into two parallel arrays, so position n holds the id and name of
			// the n-th returned row.
			for (int nDataIndex = 0; nDataIndex < aCategoryDetailArray.size(); nDataIndex++) {
				hCatgoryRecord = aCategoryDetailArray.get(nDataIndex);
				sCategoryNames[nDataIndex] = hCatgoryRecord.get("category_name");
				sCategoryIds[nDataIndex] = hCatgoryRecord.get("id_category");
			}

			// Each heritage icon takes a fixed row, from 6 for religious up to 14 for markets. The
			// id string is parsed to an int, so a non-numeric id throws NumberFormatException; for
			// example id "7" at row 6 stores 7 on ivReligious, and the label shows row 6's name.
			ivReligious.setCategoryId(Integer.parseInt(sCategoryIds[6]));
			ivReligious.setCategoryName(sCategoryNames[6]);
			tvReligious.setSimpleCustomText(sCategoryNames[6], "webkit/arial.ttf");

			ivResidential.setCategoryId(Integer.parseInt(sCategoryIds[7]));
			ivResidential.setCategoryName(sCategoryNames[7]);
			tvResidential.setSimpleCustomText(sCategoryNames[7], "webkit/arial.ttf");

			ivStepWells.setCategoryId(Integer.parseInt(sCategoryIds[8]));
			ivStepWells.setCategoryName(sCategoryNames[8]);
			tvStepWells.setSimpleCustomText(sCategoryNames[8], "webkit/arial.ttf");

			ivGates.setCategoryId(Integer.parseInt(sCategoryIds[9]));
			ivGates.setCategoryName(sCategoryNames[9]);
			tvGates.setSimpleCustomText(sCategoryNames[9], "webkit/arial.ttf");

			ivHavelis.setCategoryId(Integer.parseInt(sCategoryIds[10]));
			ivHavelis.setCategoryName(sCategoryNames[10]);
			tvHavelis.setSimpleCustomText(sCategoryNames[10], "webkit/arial.ttf");

			ivInstitutional.setCategoryId(Integer.parseInt(sCategoryIds[11]));
			ivInstitutional.setCategoryName(sCategoryNames[11]);
			tvInstitutional.setSimpleCustomText(sCategoryNames[11], "webkit/arial.ttf");

			ivHomeStay.setCategoryId(Integer.parseInt(sCategoryIds[12]));
			ivHomeStay.setCategoryName(sCategoryNames[12]);
			tvHomeStay.setSimpleCustomText(sCategoryNames[12], "webkit/arial.ttf");

			ivFood.setCategoryId(Integer.parseInt(sCategoryIds[13]));
			ivFood.setCategoryName(sCategoryNames[13]);
			tvFood.setSimpleCustomText(sCategoryNames[13], "webkit/arial.ttf");

			ivMarkets.setCategoryId(Integer.parseInt(sCategoryIds[14]));
			ivMarkets.setCategoryName(sCategoryNames[14]);
			tvMarkets.setSimpleCustomText(sCategoryNames[14], "webkit/arial.ttf");

		}
	}

	/**Method use to load tourism category on view.
	 * 
	 */
	private void loadTourismData() {

		List<HashMap<String, String>> aCategoryDetailArray = getCategoryDetail();

		// An empty result changes nothing; otherwise at least 6 rows are needed for indices 0 to
		// 5.
		if (aCategoryDetailArray.size() > 0) {
			String sCategoryNames[] = new String[aCategoryDetailArray.size()];
			String sCategoryIds[] = new String[aCategoryDetailArray.size()];
			HashMap<String, String> hCatgoryRecord;
			for (int nDataIndex = 0; nDataIndex < aCategoryDetailArray.size(); nDataIndex++) {
				hCatgoryRecord = aCategoryDetailArray.get(nDataIndex);
				sCategoryNames[nDataIndex] = hCatgoryRecord.get("category_name");
				sCategoryIds[nDataIndex] = hCatgoryRecord.get("id_category");
			}

			// Tourism rows map in order to attractions, accommodation, restaurant, shopping,
			// transportation and entertainment, so restaurant takes row 2, ahead of shopping.
			ivAttractions.setCategoryId(Integer.parseInt(sCategoryIds[0]));
			ivAttractions.setCategoryName(sCategoryNames[0]);
			tvAttractions.setSimpleCustomText(sCategoryNames[0], "webkit/arial.ttf");

			ivAccommodation.setCategoryId(Integer.parseInt(sCategoryIds[1]));
			ivAccommodation.setCategoryName(sCategoryNames[1]);
			tvAccommodation.setSimpleCustomText(sCategoryNames[1], "webkit/arial.ttf");

			ivRestaurant.setCategoryId(Integer.parseInt(sCategoryIds[2]));
			ivRestaurant.setCategoryName(sCategoryNames[2]);
			tvRestaurant.setSimpleCustomText(sCategoryNames[2], "webkit/arial.ttf");

			ivShopping.setCategoryId(Integer.parseInt(sCategoryIds[3]));
			ivShopping.setCategoryName(sCategoryNames[3]);
			tvShopping.setSimpleCustomText(sCategoryNames[3], "webkit/arial.ttf");

			ivTransportation.setCategoryId(Integer.parseInt(sCategoryIds[4]));
			ivTransportation.setCategoryName(sCategoryNames[4]);
			tvTransportaion.setSimpleCustomText(sCategoryNames[4], "webkit/arial.ttf");

			ivEntertainment.setCategoryId(Integer.parseInt(sCategoryIds[5]));
			ivEntertainment.setCategoryName(sCategoryNames[5]);
			tvEntertainment.setSimpleCustomText(sCategoryNames[5], "webkit/arial.ttf");

		}
	}

	/**
	 * It's initialize variable with View.
	 */
	private void intializement() {
		// Every later step in onCreate depends on these lookups against activity_category; an id
		// missing from that layout leaves its field null.
		rlCategoryHeaderLayout = (RelativeLayout) findViewById(R.id.header_rl_mainlayout);
		rlHeritage = (RelativeLayout) findViewById(R.id.categoty_rl_heritage_layout);
		rlTourism = (RelativeLayout) findViewById(R.id.categoty_rl_tourism_layout);
	     // Color.parseColor reads an ARGB hex string and throws IllegalArgumentException if it is
	     // malformed.
	     rlCategoryHeaderLayout.setBackgroundColor(Color.parseColor("#80000000"));
		ivAttractions = (SiImageView) findViewById(R.id.category_iv_attractions);
		ivAccommodation = (SiImageView) findViewById(R.id.category_iv_accommodation);
		ivShopping = (SiImageView) findViewById(R.id.category_iv_shopping);
		ivTransportation = (SiImageView) findViewById(R.id.category_iv_transportation);
		ivEntertainment = (SiImageView) findViewById(R.id.category_iv_entertainment);
		ivRestaurant = (SiImageView) findViewById(R.id.category_iv_restaurant);
		ivReligious = (SiImageView) findViewById(R.id.category_iv_religious);
		ivResidential = (SiImageView) findViewById(R.id.category_iv_residential);
		ivStepWells = (SiImageView) findViewById(R.id.category_iv_step_wells);
		ivGates = (SiImageView) findViewById(R.id.category_iv_gates);
		ivHavelis = (SiImageView) findViewById(R.id.category_iv_havelis);
		ivInstitutional = (SiImageView) findViewById(R.id.category_iv_institutional);
		ivHomeStay = (SiImageView) findViewById(R.id.category_iv_home_stay);
		ivFood = (SiImageView) findViewById(R.id.category_iv_food);
		ivMarkets = (SiImageView) findViewById(R.id.category_iv_markets);
		ivCategorybackground = (ImageView) findViewById(R.id.category_iv_mainbackground);
		ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
	tvHeaderTitle=(SiTextView) findViewById(R.id.header_tv_title);
	btnGlogo=(Button) findViewById(R.id.header_btn_blogo);
		tvAttractions = (SiTextView) findViewById(R.id.category_tv_attractions);
		tvAccommodation = (SiTextView) findViewById(R.id.category_tv_accommodation);
		tvShopping = (SiTextView) findViewById(R.id.category_tv_shopping);
		tvTransportaion = (SiTextView) findViewById(R.id.category_tv_transportation);
		tvEntertainment = (SiTextView) findViewById(R.id.category_tv_entertainment);
		tvRestaurant = (SiTextView) findViewById(R.id.category_tv_restaurant);
		tvReligious = (SiTextView) findViewById(R.id.category_tv_religious);
		tvResidential = (SiTextView) findViewById(R.id.category_tv_residential);
		tvStepWells = (SiTextView) findViewById(R.id.category_tv_step_wells);
		tvGates = (SiTextView) findViewById(R.id.category_tv_gates);
		tvHavelis = (SiTextView) findViewById(R.id.category_tv_havelis);
		tvInstitutional = (SiTextView) findViewById(R.id.category_tv_institutional);
		tvHomeStay = (SiTextView) findViewById(R.id.category_tv_home_stay);
		tvFood = (SiTextView) findViewById(R.id.category_tv_food);
		tvMarkets = (SiTextView) findViewById(R.id.category_tv_markets);
		// These four views are shared by every CustomSlideDrawer created in the drawer click
		// handler.
		ivDrawerSlideShow=(ImageView) findViewById(R.id.category_iv_slideimages);
		rlShowSlideShow=(RelativeLayout) findViewById(R.id.category_rl_slideshow);
		 ivCloseSlideShow=(ImageView) findViewById(R.id.category_iv_closeslideshow);
		 rlCMainDrawer=(RelativeLayout) findViewById(R.id.drawer_outside_shadow) ;
	}

	/**
	 * It's apply translation text on header title.
	 */
	private void applyMultilangularText() {

		// Takes the header title from a string resource, so it follows the device locale.
		tvHeaderTitle.setCustomText(R.string.categories_text, "webkit/arial.ttf");

	}

	@Override
	public void onBackPressed() {
		// Closes only this screen and returns to whatever activity is below it in the stack.
		finish();
	}

	// /////////////////////---Implements Google Analytics life cycle
	// methods.--////////////////////////
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so Analytics sees the visible span of this
		// screen.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	// ///////////////////---------Assigning Tracker (Google
	// Analytics).------//////////////////////
	/**
	 * Methode use to assigning current screen name using Analytics tracker.
	 */
	private void trackGoogleAnalytics() {
		// Get tracker.
		Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("CategoryListingActivity");

		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());

	}
	// Release the background animation.
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // The animation is created in onCreate, so it exists here whenever onCreate completed.
	    oFrameAnimation.close();
	}

}
