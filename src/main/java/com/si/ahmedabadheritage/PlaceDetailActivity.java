/*
 * Shows one heritage place, looked up by the id passed in the launching intent: its description
 * rendered as HTML in a WebView, its contact fields, a swipeable media gallery with dot
 * indicators, and a map with an optional driving route. onCreate binds the views and requests the
 * map asynchronously, queries the local SQLite database for the place row and its media rows,
 * renders both, and then wires the tab, header, navigation and route buttons. showPlaceDetail
 * stores the destination coordinates in fields that the map tab, the navigation button and
 * GetRouteTask read later. The current-position fields are filled only by getCurrentLocation,
 * which runs when the map tab opens. mMap stays null until the map fragment's callback fires.
 */
package com.si.ahmedabadheritage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.GMapV2GetRouteDirection;
import com.si.ahmedabadheritage.classes.GPSTracker;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.ImageAdapter;
import com.si.ahmedabadheritage.classes.SiButton;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * The screen shows the place details from sqlite and shows places media file in the view pager. Provide the tab facility for the place detail
 * like Info, Contact us, Map and Near by.
 */

public class PlaceDetailActivity extends FragmentActivity{
	/**
	 * Tab buttons. changeVisibility gives the selected one a dark translucent background and the
	 * other three the app colour.
	 */
	SiButton btnInfoTab,btnContactNoTab,btnMapTab,btnNearByTab;
	SiTextView tvTitle,tvAddress,tvContact,tvMail,tvBrowser,tvClock,tvNear,tvContactTitle,tvLatLongMsg;
	RelativeLayout rlInfo,rlContact,rlMap,rlNearBy,rlContactInfo,rlFragmentLayout;
	Button btnGlogo;
	WebView wvPlaceDesc;
	ImageView ivDrawer,ivBackarrow,ivNavigation,ivTarget;
	ViewPager viewPager;
	RelativeLayout rlPlaceDetail;
	/**
	 * sPlaceId comes from the "id_place" extra and is parsed with Long.parseLong in both queries,
	 * so it must hold a number.
	 */
	String sPlaceId,sPlaceName;
	/**
	 * Rows returned by the detail query. Only the first row is ever read.
	 */
	List<HashMap<String, String>> aPlaceDetailArray;
	/**
	 * Media rows, each paired with a background colour, that are handed to ImageAdapter. It is
	 * created in intialization, so that method must run before showPlaceMedia.
	 */
	ArrayList<HashMap<String, String>> placeArrayList;
	/**
	 * Equals the adapter's item count once media is shown. It stays 0 when there is no media, and
	 * then the dot loop in onPageSelected does nothing.
	 */
	int nDotsCount = 0;
	ImageView[] ivDotsImage;
	/**
	 * Assigned only in the onMapReady callback. Map-tab and route code use it after that point.
	 */
	GoogleMap mMap = null;
	LatLng fromPosition,toPosition;
	/**
	 * Coordinates kept as strings, with empty meaning unknown. The destination comes from the
	 * database row and the current position from GPSTracker.
	 */
	String sDestLatitude="",sDestLongitude="",sCurrentLattitude="",sCurrentLongitude="",sPlaceAddress="";
	/**
	 * Written by GetRouteTask on its background thread and read in onPostExecute on the UI thread.
	 */
	Document document;
	GMapV2GetRouteDirection v2GetRouteDirection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placedetail);
		trackGoogleAnalytics();
		
		sPlaceId = getIntent().getStringExtra("id_place");
		sPlaceName = getIntent().getStringExtra("place_name");
		
		// Must run first: it binds every view field and creates placeArrayList, which the calls
		// below rely on.
		intialization();
		applyMultilangularText();
		
		//Calling method for place detail from local,
		aPlaceDetailArray = getPlaceDetailFromLocal();
		// showPlaceDetail reads element 0, so a place id with no non-deleted row leaves nothing to
		// show.
		showPlaceDetail(aPlaceDetailArray);
		
		//Calling method for place media from local,
		List<HashMap<String, String>> aPlaceMediaArray = getPlaceMedia();
		showPlaceMedia(aPlaceMediaArray);
		
		btnInfoTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// changeVisibility takes the layout to show, then the three to hide, then the
				// button to highlight, then the three to reset, in that order.
				changeVisibility(rlInfo,rlContact,rlMap,rlNearBy,btnInfoTab,btnContactNoTab,btnMapTab,btnNearByTab);
			}
		});
		
		btnContactNoTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeVisibility(rlContact,rlInfo,rlMap,rlNearBy,btnContactNoTab,btnInfoTab,btnMapTab,btnNearByTab);
			}
		});
		
		btnMapTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				changeVisibility(rlMap,rlInfo,rlContact,rlNearBy,btnMapTab,btnInfoTab,btnContactNoTab,btnNearByTab);
				// A latitude or longitude parsed as exactly 0 counts as having no location. For
				// example, a stored latitude of "0" shows the message panel instead of the map.
				if((Double.parseDouble(sDestLatitude)!=0) && (Double.parseDouble(sDestLongitude)!=0)){
					rlFragmentLayout.setVisibility(View.VISIBLE);
					tvLatLongMsg.setVisibility(View.GONE);
					// Clearing first removes any route polyline and markers from an earlier route
					// request before the single destination marker is added.
					mMap.clear();
					// Refreshes the current-position fields each time the map tab opens, so the
					// navigation and route buttons below have a start point.
					getCurrentLocation();
					ArrayList<Marker> markers = new ArrayList<>();
					LatLng MarkerLatLong = new LatLng(Double.parseDouble(sDestLatitude), Double.parseDouble(sDestLongitude));
					Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).
								title(sPlaceAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
					markers.add(newMarker);
					// Centres the camera on the place at zoom level 15, with no animation.
					CameraPosition cameraPosition = new CameraPosition.Builder().target(MarkerLatLong).zoom(15).build();
					mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
				}else{
					tvLatLongMsg.setVisibility(View.VISIBLE);
					rlFragmentLayout.setVisibility(View.GONE);
				}
			}
		});
		
		ivBackarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		btnGlogo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		
		ivNavigation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds a maps URL with saddr as the current position and daddr as the
				// destination. If the map tab was never opened, the saddr values are empty
				// strings.
				String uri = "http://maps.google.com/maps?saddr="+sCurrentLattitude+","+sCurrentLongitude+"&daddr="+sDestLatitude+","+sDestLongitude;
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse(uri));
				startActivity(intent);
			}
		});
		
		ivTarget.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses the application-wide network flag. Without a network, only the warning
				// dialog appears.
				if(GlobalApplication.bNetworkStatus){
					// All four coordinate strings must be non-empty. Otherwise the click does
					// nothing.
					if ((sCurrentLattitude.length()>0) && (sCurrentLongitude.length()>0) && (sDestLatitude.length()>0) && (sDestLongitude.length()>0)){
						fromPosition = new LatLng(Double.parseDouble(sCurrentLattitude),Double.parseDouble(sCurrentLongitude));
						toPosition = new LatLng(Double.parseDouble(sDestLatitude),Double.parseDouble(sDestLongitude));
						// An AsyncTask can be executed only once, so each click creates a new
						// task.
						GetRouteTask getRoute = new GetRouteTask();
						getRoute.execute();
					}
				}else{
					createDialog();
				}
			}
		});
		
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {      

		    @Override
		    public void onPageScrolled(int arg0, float arg1, int arg2) {
		    	
		    }
		    @Override
		    public void onPageScrollStateChanged(int arg0) {}

		    // Resets every dot to the plain image, then highlights the one at pos. pos is in range
		    // because the dot count equals the adapter's count.
		    public void onPageSelected(int pos) {
	             for(int i = 0; i < nDotsCount; i++) {
	                  ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);
	             }
	             ivDotsImage[pos].setImageResource(R.drawable.gallery_pointer_selected);
			}
		});
		
		wvPlaceDesc.setOnTouchListener(new View.OnTouchListener()
		{
			// Consuming ACTION_MOVE stops the WebView from scrolling on drag. Returning false for
			// other events lets taps through.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;         
	        }
		});
		
	}
	/** Fill the multi lingual content data */
	
	private void applyMultilangularText(){
		// The header title shows the raw place name from the intent. The other labels use string
		// resources, all with the same asset font.
		tvTitle.setSimpleCustomText(sPlaceName,"webkit/arial.ttf",Typeface.NORMAL);
		btnInfoTab.setCustomText(R.string.info_text,"webkit/arial.ttf",Typeface.NORMAL );
		btnContactNoTab.setCustomText(R.string.contact_text,"webkit/arial.ttf",Typeface.NORMAL );
		btnMapTab.setCustomText(R.string.map_text,"webkit/arial.ttf",Typeface.NORMAL );
		tvContactTitle.setCustomText(R.string.contact_update_text,"webkit/arial.ttf",Typeface.NORMAL );
		tvLatLongMsg.setCustomHTMLText(R.string.latlng_msg,"webkit/arial.ttf",Typeface.NORMAL );
		
	}
	
	 /**
     * The method getPlaceDetailFromLocal() is used for getting the place detail from local sqlite stored content in the database.
     */
	
	private List<HashMap<String, String>> getPlaceDetailFromLocal(){
		// Each query opens its own SiCommon on the same bundled database file.
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
		
		// The LEFT JOINs keep the place row even when it has no category flagged as default,
		// leaving category_name empty. deleted = 0 excludes deleted places.
		final String sPlaceDetailSqlQuery = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as description," +
				" p.latitude as latitude, p.longitude as longitude, p.address as place_address, " +
				"p.phone_number as phone_number, p.web_site as web_site, p.email as email, p.time as time, " +
				"c.category_name as category_name FROM  places p " +
				"LEFT JOIN place_category pc ON p.id_place = pc.id_place AND pc.is_default_category = 1 " +
				"LEFT JOIN categories c ON pc.id_category = c.id_category WHERE p.id_place = "+ Long.parseLong(sPlaceId.trim()) +
				" AND p.deleted = 0 ";
		
		return oDb.getList(sPlaceDetailSqlQuery);
		
	}
	
	 /**
     * The method getPlaceMedia() is used the getting the place media from local sqlite stored content in the database.
     */
	private List<HashMap<String, String>> getPlaceMedia(){
		SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
		
		// Only media with default_media = 0 go into the gallery.
		final String sPlaceMediaQuery = "SELECT pm.file_name as place_media FROM place_media pm Where pm.id_place="+Long.parseLong(sPlaceId.trim())+
				" AND pm.default_media=0";
		
		return  oDb.getList(sPlaceMediaQuery);
		
	}
	
	 /**
     * The method showPlaceDetail() is used to show the place description and contact details.
     */
	
	private void showPlaceDetail(List<HashMap<String, String>> aPlaceDetailArray){
		HashMap<String, String> hPlaceDetailRecord;
		String sPlaceDetailDescription,sPlaceDetailMainDescription="";
		hPlaceDetailRecord = aPlaceDetailArray.get(0);
		// The description column holds JSON, and only its "main" string is displayed.
		sPlaceDetailDescription = hPlaceDetailRecord.get("description");
		sDestLatitude = hPlaceDetailRecord.get("latitude");
		sDestLongitude = hPlaceDetailRecord.get("longitude");
		sPlaceAddress = hPlaceDetailRecord.get("place_address");
		// If parsing fails or "main" is missing, the exception is printed, the text stays empty,
		// and the WebView is left unloaded.
		try {
			JSONObject json = new JSONObject(sPlaceDetailDescription);
			sPlaceDetailMainDescription = json.getString("main");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(sPlaceDetailMainDescription.length()>0){
			// Converts the pixel dimension back to dp for the CSS font size, written without a
			// unit. For example, 42 px at density 3 gives "14.0".
			String cssStr = "html,body {color: #FFFFFF; font-style:normal; font-size:" + getResources().getDimension(R.dimen._14sdp) / getResources().getDisplayMetrics().density + "}";
			// A fully transparent background lets the layout behind the WebView show through.
			wvPlaceDesc.setBackgroundColor(Color.parseColor("#00000000")); 
			wvPlaceDesc.loadDataWithBaseURL("file:///android_asset/", "<html><head><style type=text/css>@font-face {font-family: 'arial'; src: url('fonts/arial.ttf');}"+cssStr+"</style><body style=font-family: arial>"+sPlaceDetailMainDescription+"</html>", "text/html", "UTF-8", "");
		}
		
		
		// When all five contact fields are empty, the tvContactTitle message is shown and the
		// details block is hidden.
		if(hPlaceDetailRecord.get("time").equalsIgnoreCase("") && hPlaceDetailRecord.get("phone_number").equalsIgnoreCase("") && hPlaceDetailRecord.get("email").equalsIgnoreCase("") && 
				hPlaceDetailRecord.get("web_site").equalsIgnoreCase("") && hPlaceDetailRecord.get("place_address").equalsIgnoreCase("")){
			tvContactTitle.setVisibility(View.VISIBLE);
			rlContactInfo.setVisibility(View.GONE);
		}else{
			tvContactTitle.setVisibility(View.GONE);
			rlContactInfo.setVisibility(View.VISIBLE);
			
			// Every field is set in both branches, so a view never keeps text from an earlier
			// place.
			if(!hPlaceDetailRecord.get("time").equalsIgnoreCase("")){
				tvClock.setSimpleCustomText(hPlaceDetailRecord.get("time"),"webkit/arial.ttf",Typeface.NORMAL );
			}else{
				tvClock.setSimpleCustomText("","webkit/arial.ttf",Typeface.NORMAL );
			}
			if(!hPlaceDetailRecord.get("phone_number").equalsIgnoreCase("")){
				tvContact.setSimpleCustomText(hPlaceDetailRecord.get("phone_number"),"webkit/arial.ttf",Typeface.NORMAL );
			}else{
				tvContact.setSimpleCustomText("","webkit/arial.ttf",Typeface.NORMAL );
			}
			if(!hPlaceDetailRecord.get("email").equalsIgnoreCase("")){
				tvMail.setSimpleCustomText(hPlaceDetailRecord.get("email"),"webkit/arial.ttf",Typeface.NORMAL );
			}else{
				tvMail.setSimpleCustomText("","webkit/arial.ttf",Typeface.NORMAL );
			}
			if(!hPlaceDetailRecord.get("web_site").equalsIgnoreCase("")){
				tvBrowser.setSimpleCustomText(hPlaceDetailRecord.get("web_site"),"webkit/arial.ttf",Typeface.NORMAL );
			}else{
				tvBrowser.setSimpleCustomText("","webkit/arial.ttf",Typeface.NORMAL );
			}
			if(!hPlaceDetailRecord.get("place_address").equalsIgnoreCase("")){
				tvAddress.setSimpleCustomText(hPlaceDetailRecord.get("place_address"),"webkit/arial.ttf",Typeface.NORMAL );
			}else{
				tvAddress.setSimpleCustomText("","webkit/arial.ttf",Typeface.NORMAL);
			}
		}
		
	}
	
	
	 /**
     * The method showPlaceMedia() is used to show the place media in the view pager.
     */
	
	private void showPlaceMedia(List<HashMap<String, String>> aPlaceMediaArray){
		// With no media rows, the adapter and dots are never created and nDotsCount stays 0.
		if(aPlaceMediaArray.size()>0){
			placeArrayList.clear();
			String sPlaceMedia,sPlaceDetailColor;
			int nTempIndex=0;
			for(int nDataIndex =0; nDataIndex<aPlaceMediaArray.size(); nDataIndex++){
				sPlaceMedia = aPlaceMediaArray.get(nDataIndex).get("place_media");
				String[] aColors = getResources().getStringArray(R.array.background_colors);
				
				// The first aColors.length items take the colour at their own index. Later items
				// cycle through entries 0 to 5, so the array needs at least six entries. For
				// example, with 7 colours, items 7 to 12 get colours 0 to 5 and item 13 wraps back
				// to colour 0.
				if(nDataIndex > (aColors.length-1)){
					if(nTempIndex<6)
					{
						sPlaceDetailColor = aColors[nTempIndex];
						nTempIndex = nTempIndex+1;	
					}else{
						nTempIndex=0;
						sPlaceDetailColor = aColors[nTempIndex];
						nTempIndex = nTempIndex+1;
					}
				}else{
					sPlaceDetailColor = aColors[nDataIndex];
				}
				
				HashMap<String, String> hPlaceMedia = new HashMap<>();
				hPlaceMedia.put("place_media", sPlaceMedia);
				hPlaceMedia.put("place_detail_color", sPlaceDetailColor);
				placeArrayList.add(hPlaceMedia);
			}
			// The adapter receives the list of media names and colours built above.
			final ImageAdapter adapter = new ImageAdapter(this, placeArrayList);
			LinearLayout mDotsLayout = (LinearLayout)findViewById(R.id.place_detail_ll_indicator);
			LinearLayout.LayoutParams params;
			nDotsCount = adapter.getCount();
			ivDotsImage = new ImageView[nDotsCount];
			
			for(int i = 0; i < nDotsCount; i++) {
                 // Each dot is 9sdp square with a 3-pixel left margin.
                 params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen._9sdp), (int) getResources().getDimension(R.dimen._9sdp));
                 params.setMargins(3, 0, 0, 0);
             
                 ivDotsImage [i] = new ImageView(this);
                 ivDotsImage [i].setImageResource(R.drawable.gallery_pointer);
             
                 ivDotsImage [i].setLayoutParams(params);
                 mDotsLayout.addView(ivDotsImage [i]);
                 // The first dot starts highlighted to match page 0, which the pager shows before
                 // any onPageSelected call.
                 if(i==0){
                	 ivDotsImage [i].setImageResource(R.drawable.gallery_pointer_selected);
                 }
			}
          
			// The adapter is set after the dots exist, so onPageSelected never indexes an empty
			// dot array.
			viewPager.setAdapter(adapter);
		}
		
	}
	
	 /**
     * The method intialization() is used for the intialize the all views from xml to class by there id.
     */
	
	private void intialization(){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Screen metrics scale the contact icons: width is screen width times 50/600 and height is
		// screen height times n/1024. For example, a 1080x1920 screen makes the address icon
		// 90x120 px.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		btnInfoTab = (SiButton)findViewById(R.id.place_detail_btn_info);
		// Initial state is Info selected: the Info button and panel are dark translucent, and
		// Contact and Map use the app colour.
		btnInfoTab.setBackgroundColor(Color.parseColor("#A6000000"));
		btnContactNoTab = (SiButton)findViewById(R.id.place_detail_btn_contact);
		btnContactNoTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
		btnMapTab = (SiButton)findViewById(R.id.place_detail_btn_map);
		btnMapTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
		btnNearByTab = (SiButton)findViewById(R.id.place_detail_btn_nearby);
		
		rlInfo = (RelativeLayout)findViewById(R.id.place_detail_rl_info);
		rlInfo.setBackgroundColor(Color.parseColor("#A6000000"));
		rlContact = (RelativeLayout)findViewById(R.id.place_detail_rl_contact);
		rlMap = (RelativeLayout)findViewById(R.id.place_detail_rl_map);
		rlNearBy = (RelativeLayout)findViewById(R.id.place_detail_rl_nearby);
		
		rlContactInfo = (RelativeLayout)findViewById(R.id.place_detail_rl_contact_details);
		
		ivDrawer = (ImageView)findViewById(R.id.header_iv_drawer);
		// This screen hides the drawer icon and shows a back arrow in the shared header.
		ivDrawer.setVisibility(View.GONE);
		ivBackarrow = (ImageView)findViewById(R.id.header_iv_back_arrow);
		ivBackarrow.setVisibility(View.VISIBLE);
		// Progress overlay, shown only while GetRouteTask runs.
		rlPlaceDetail = (RelativeLayout)findViewById(R.id.place_detail_rl_progressbar);
		
		ImageView ivAddress = (ImageView)findViewById(R.id.place_detail_iv_address);
		RelativeLayout.LayoutParams ivAddressParams = (RelativeLayout.LayoutParams)ivAddress.getLayoutParams();
		ivAddressParams.width = displaymetrics.widthPixels * 50 / 600 ;
		ivAddressParams.height = displaymetrics.heightPixels * 64 / 1024 ;
		
		ImageView ivBrowser = (ImageView)findViewById(R.id.place_detail_iv_browser);
		RelativeLayout.LayoutParams ivBrowserParams = (RelativeLayout.LayoutParams)ivBrowser.getLayoutParams();
		ivBrowserParams.width = displaymetrics.widthPixels * 50 / 600 ;
		ivBrowserParams.height = displaymetrics.heightPixels * 48 / 1024 ;
		
		ImageView ivCall = (ImageView)findViewById(R.id.place_detail_iv_call);
		RelativeLayout.LayoutParams ivCallParams = (RelativeLayout.LayoutParams)ivCall.getLayoutParams();
		ivCallParams.width = displaymetrics.widthPixels * 50 / 600 ;
		ivCallParams.height = displaymetrics.heightPixels * 50 / 1024 ;
		
		ImageView ivEmail = (ImageView)findViewById(R.id.place_detail_iv_mail);
		RelativeLayout.LayoutParams ivEmailParams = (RelativeLayout.LayoutParams)ivEmail.getLayoutParams();
		ivEmailParams.width = displaymetrics.widthPixels * 50 / 600 ;
		ivEmailParams.height = displaymetrics.heightPixels * 33 / 1024 ;
		
		ImageView ivTime = (ImageView)findViewById(R.id.place_detail_iv_clock);
		RelativeLayout.LayoutParams ivTimeParams = (RelativeLayout.LayoutParams)ivTime.getLayoutParams();
		ivTimeParams.width = displaymetrics.widthPixels * 50 / 600 ;
		ivTimeParams.height = displaymetrics.heightPixels * 50 / 1024 ;
		
		tvTitle = (SiTextView)findViewById(R.id.header_tv_title);
		wvPlaceDesc = (WebView)findViewById(R.id.place_detail_wv_info);
		tvAddress = (SiTextView)findViewById(R.id.place_detail_tv_address);
		tvContact = (SiTextView)findViewById(R.id.place_detail_tv_call);
		tvMail = (SiTextView)findViewById(R.id.place_detail_tv_mail);
		tvBrowser = (SiTextView)findViewById(R.id.place_detail_tv_browser);
		tvClock = (SiTextView)findViewById(R.id.place_detail_tv_clock);
		tvNear = (SiTextView)findViewById(R.id.place_detail_tv_nearby);
		btnGlogo = (Button)findViewById(R.id.header_btn_blogo);
		tvContactTitle = (SiTextView)findViewById(R.id.place_detail_contact_tv_title);
		
		ivNavigation = (ImageView)findViewById(R.id.place_detail_iv_navigation);
		ivTarget = (ImageView)findViewById(R.id.place_detail_iv_target);
		placeArrayList = new ArrayList<HashMap<String, String>>();
		
		tvLatLongMsg = (SiTextView)findViewById(R.id.place_detail_tv_latlngmsg);
		rlFragmentLayout = (RelativeLayout)findViewById(R.id.place_detail_rl_fragmentmap);
		
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		int nScreenWidth = displaymetrics.widthPixels ;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        imgParams.width = nScreenWidth;
        // Keeps the pager at a 1080:790 ratio to the screen width. For example, 720 px wide gives
        // 720 * 790 / 1080 = 526 px after integer division.
        imgParams.height = nScreenWidth * 790 / 1080; 
        
        v2GetRouteDirection = new GMapV2GetRouteDirection();
		try {
             // mMap is still null here, so the map is always requested on this first call.
             if (mMap == null) {
                 SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.place_detail_fragment_map);
                 // The map arrives asynchronously. Zoom controls and the map toolbar are turned
                 // off once it does.
                 fm.getMapAsync(new OnMapReadyCallback() {
					
					@Override
					public void onMapReady(GoogleMap googleMap) {
						mMap = googleMap;
						mMap.getUiSettings().setZoomControlsEnabled(false);
						mMap.getUiSettings().setMapToolbarEnabled(false);
					}
				});
             }
		 }catch (Exception e) {
			// If the fragment lookup or cast fails, the error is printed and mMap stays null.
			e.printStackTrace();
	     }
	}
	
	/**
	 * Shows selectedView and hides the other three layouts. Highlights selectedBtn and gives the
	 * other three buttons the app colour.
	 */
	private void changeVisibility(RelativeLayout selectedView,RelativeLayout firstRelativeLayout,RelativeLayout seconRelativeLayout,RelativeLayout thirdRelativeLayout,SiButton selectedBtn,SiButton secondBtn,SiButton thirdBtn,SiButton fourthBtn){
		selectedView.setVisibility(View.VISIBLE);
		selectedView.setBackgroundColor(Color.parseColor("#A6000000"));
		selectedBtn.setBackgroundColor(Color.parseColor("#A6000000"));
		firstRelativeLayout.setVisibility(View.GONE);
		secondBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
    	seconRelativeLayout.setVisibility(View.GONE);
    	thirdBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
    	thirdRelativeLayout.setVisibility(View.GONE);
    	fourthBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
    	
	}
	
	/**
	 * Fetches a driving-directions document between fromPosition and toPosition off the UI thread,
	 * then draws the route line and start and end markers on the UI thread.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {
		String response = "";
        @Override
        protected void onPreExecute() {
        	// Shows the progress overlay before the background fetch starts.
        	rlPlaceDetail.setVisibility(View.VISIBLE);
        }
        @Override
        protected String doInBackground(String... urls) {
            document = v2GetRouteDirection.getDocument(fromPosition,toPosition, "driving");
            // response becomes "Success" whenever getDocument returns without throwing, whatever
            // the document holds.
            response = "Success";
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            String sLatitude="",sLongitude="";
            // Clears the single destination marker added by the map tab before the route markers
            // and line are drawn.
            mMap.clear();
            if (result!=null && response.equalsIgnoreCase("Success")){
            	ArrayList<LatLng> directionPoint = v2GetRouteDirection.getDirection(document);
                PolylineOptions rectLine = new PolylineOptions().width(5).color(Color.BLUE);
 
                for (int i = 0; i < directionPoint.size(); i++) {
                    rectLine.add(directionPoint.get(i));
                }
                // Walks the flat array as lat/long pairs: an even index sets the latitude, an odd
                // index sets the longitude. Once both are non-empty, a marker is added and both
                // are reset. For example, indexes 0 and 1 make the current-position marker and
                // indexes 2 and 3 make the destination marker.
                String[] sLatLong = {sCurrentLattitude,sCurrentLongitude,sDestLatitude,sDestLongitude};
                ArrayList<Marker> markers = new ArrayList<>();
                for(int routeIndex=0; routeIndex<sLatLong.length; routeIndex++){
        			if(routeIndex%2==0){
        				sLatitude = sLatLong[routeIndex];
        			}else{
        				sLongitude = sLatLong[routeIndex];
        			}
        			
        			if(sLatitude.length() > 0 && sLongitude.length() >0)
        			{
        				LatLng MarkerLatLong = new LatLng(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
        				Marker newMarker = mMap.addMarker(new MarkerOptions().position(MarkerLatLong).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        				markers.add(newMarker);
        				sLatitude = "";
        				sLongitude = "";
        			}
                }
                mMap.addPolyline(rectLine);
                // The route click handler requires all four coordinates, so both markers exist and
                // the bounds are never built from an empty set.
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Marker marker : markers) {
                    builder.include(marker.getPosition());
                }
                LatLngBounds bounds = builder.build();
                // Fits both markers into a 200x200 px area with 25 px padding. The same update is
                // then applied instantly and again with animation.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200, 200, 25);
                mMap.moveCamera(cu);
                mMap.animateCamera(cu);
            }
            // Runs after every task, so the overlay is hidden whether or not a route was drawn.
            rlPlaceDetail.setVisibility(View.GONE);
        }
	}
	
	private void getCurrentLocation(){
		// When no location is available, the settings alert is shown and the current-position
		// fields keep their earlier values, which are empty at first.
		GPSTracker gps = new GPSTracker(this);
		if(gps.canGetLocation()){
			sCurrentLattitude = String.valueOf(gps.getLatitude());
			sCurrentLongitude = String.valueOf(gps.getLongitude());
		}else{
			gps.showSettingsAlert();
		}
	}
	
	 /**
	  * Shows a title-less popup with the internet warning text. Tapping the OK area dismisses it.
	  */
	 public void createDialog() {
	      final Dialog commonDialog = new Dialog(PlaceDetailActivity.this);
	      commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	      commonDialog.setContentView(R.layout.custom_common_popup_layout);
	      
	      SiTextView tv_title = (SiTextView)commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
	      tv_title.setCustomText(R.string.internet_warning_text,"webkit/arial.ttf",Typeface.BOLD );
	      
	      RelativeLayout rl_ok = (RelativeLayout)commonDialog.findViewById(R.id.custom_common_popup_rl_ok);
	      rl_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commonDialog.dismiss();
			}
	      });
	      SiTextView tvOk= (SiTextView)commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
	      tvOk.setCustomText(R.string.ok_text,"webkit/arial.ttf",Typeface.BOLD );
	      commonDialog.show();
	}
	
	public void onBackPressed(){
		// Ends this activity, returning to whatever screen launched it.
		finish();
	}
	
	private void trackGoogleAnalytics(){
		 /** google analytics for the PlaceDetailActivity */
		Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
		t.setScreenName("PlaceDetailActivity");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	protected void onStart() {
	    super.onStart();
		// Reports activity start and stop to Google Analytics, paired with onStop below.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
