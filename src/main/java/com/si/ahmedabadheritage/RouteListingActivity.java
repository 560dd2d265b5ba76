/*
 * Shows the walking routes read from the bundled SQLite database, each row with a tinted
 * background, a landscape image and its place names joined together. onCreate fixes the order of
 * work: an analytics hit, then the view lookups, the title text, and a query whose rows
 * showRouteList reshapes into the maps that RouteListingAdapter binds. The header drawer icon
 * reveals the shadow overlay and toggles a CustomSlideDrawer built over the slideshow views. The
 * logo button returns to HomeActivity. onStart and onStop report the activity's visible span to
 * Google Analytics.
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
import com.si.ahmedabadheritage.adapter.RouteListingAdapter;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteListingActivity extends Activity {
    ListView lvrRouteListing;
    ArrayList<Integer> aRouteListing = null;
    Button btnGlogo;
    SiTextView tvTitle;
    ImageView ivHeaderIcDrawer;
    ImageView ivSlideShow;
    RelativeLayout rlShowSlideShow;
    /**
     * Display rows handed to RouteListingAdapter, keyed route_name, id_route, place_names,
     * route_image and route_color.
     */
    ArrayList<HashMap<String,String>> routeArrayList;
    ImageView ivCloseSlideShow;
    RelativeLayout rlCMainDrawer;
    List<HashMap<String, String>> aRouteListArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routelist);
        trackGoogleAnalytics();
        // Must run before showRouteList, which clears the routeArrayList created here and binds to
        // the list view found here.
        intialization();
        applyMultilangularText();

        aRouteListArray = getRoutesFromLocal();
        showRouteList(aRouteListArray);

        ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shadow overlay is shown before the drawer toggles, and each tap builds a new
                // CustomSlideDrawer over the same slideshow views.
                rlCMainDrawer.setVisibility(View.VISIBLE);
                CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(), RouteListingActivity.this, rlShowSlideShow,ivSlideShow,ivCloseSlideShow);
                oSlideDrawer.toggleDrawer();
            }
        });

        btnGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task is brought
                // forward and the activities above it, this one included, are finished rather than
                // a new copy being stacked.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }
    //Get Route List
            private List<HashMap<String, String>> getRoutesFromLocal() {
                SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
                // Returns one row per route, ordered by rank. The LEFT JOINs keep routes that have
                // no places. The deleted=0 test sits inside the join, so deleted places come back
                // as NULL and GROUP_CONCAT skips them instead of dropping the route. Place names
                // are joined with "|]=" rather than the default comma, which is the separator
                // RouteListingAdapter splits on, so a name that contains a comma stays whole.
                String sSelectQuery  = "SELECT r.id_route as id_route, r.route_name as route_name, r.route_image as route_image, " +
                        "GROUP_CONCAT(p.id_place) as id_places, GROUP_CONCAT(p.place_name,'|]=') as place_names " +
                        "FROM routes r LEFT JOIN route_places rp ON r.id_route = rp.id_route LEFT JOIN places p ON rp.id_place = p.id_place AND p.deleted=0 " +
                        "GROUP BY r.id_route ORDER BY r.rank ASC";
                return oDb.getList(sSelectQuery);
            }

            /**
             * Copies id, name and place names from each query row, suffixes the image file name
             * and picks a background color, then builds a new adapter over routeArrayList.
             * Clearing the list first keeps rows from an earlier call from doubling up.
             */
            private void showRouteList(List<HashMap<String, String>> aRouteListArray) {
                routeArrayList.clear();
                int nTempIndex = 0;
                for (int nDataIndex = 0; nDataIndex < aRouteListArray.size(); nDataIndex++) {
                    HashMap<String,String> hRouteRecord = aRouteListArray.get(nDataIndex);
                    String sRouteId = hRouteRecord.get("id_route");
                    String sRouteName = hRouteRecord.get("route_name");
                    String sRoutePlaceNames = hRouteRecord.get("place_names");
                    String sRouteImagePath = hRouteRecord.get("route_image");
                    // For example, "img/r1.jpg" becomes "img/r1_landscap.jpg".
                    sRouteImagePath = addImageComponent(sRouteImagePath, "_landscap");

                    String[] aColors = getResources().getStringArray(R.array.background_colors);
                    String sRouteColor;
                    // Rows whose index falls inside the color array take the color at that index.
                    // Later rows cycle through entries 0 to 5 via nTempIndex. With an 8-entry
                    // array, index 8 gets entry 0, index 13 gets entry 5, and index 14 resets to
                    // entry 0.
                    if (nDataIndex > aColors.length - 1) {
                        if (nTempIndex < 6) {
                            sRouteColor = aColors[nTempIndex];
                            nTempIndex++;
                        } else {
                            nTempIndex = 0;
                            sRouteColor = aColors[nTempIndex];
                            nTempIndex++;
                        }
                    } else {
                        sRouteColor = aColors[nDataIndex];
                    }
                    HashMap<String, String> routeList = new HashMap<String, String>();
                    routeList.put("route_name", sRouteName);
                    routeList.put("id_route", sRouteId);
                    routeList.put("place_names", sRoutePlaceNames);
                    routeList.put("route_image", sRouteImagePath);
                    routeList.put("route_color", sRouteColor);
                    routeArrayList.add(routeList);
                }
                // Making a custom the adapter which shows the all details
                RouteListingAdapter adapter = new RouteListingAdapter(this, R.layout.row_route_listing, routeArrayList);
                lvrRouteListing.setAdapter(adapter);
            }

            private void applyMultilangularText() {
                tvTitle.setCustomText(R.string.heritage_walk_title, "webkit/arial.ttf", Typeface.NORMAL);
            }

            /**
             * Inserts sComponent before the extension of the last path segment. Names with no dot
             * or with several dots do not split into exactly two parts, so they come back
             * unchanged. With no slash, lastIndexOf gives -1, the whole string is taken as the
             * file name and the prefix is empty. The path must be non-null.
             */
            public String addImageComponent(String sImagePath, String sComponent){
                int nLastIndexOfSlash = sImagePath.lastIndexOf('/');
                String sFileName = sImagePath.substring(nLastIndexOfSlash + 1);
                String[] aFileNameElements = sFileName.split("\\.");
                if(aFileNameElements.length == 2){
                    sFileName = aFileNameElements[0] + sComponent + "." + aFileNameElements[1];
                    sImagePath = sImagePath.substring(0, nLastIndexOfSlash + 1) + sFileName;
                }
                return sImagePath;
            }

            /**
             * Has to run after setContentView, or findViewById has no layout to search. It also
             * creates the empty routeArrayList that showRouteList later fills.
             */
            private void intialization() {
                ivHeaderIcDrawer = (ImageView)findViewById(R.id.header_iv_drawer);
                btnGlogo = (Button)findViewById(R.id.header_btn_blogo);
                tvTitle = (SiTextView)findViewById(R.id.header_tv_title);
                lvrRouteListing = (ListView) findViewById(R.id.route_listing_lv_listview);
                aRouteListing = new ArrayList<Integer>();
                ivSlideShow = (ImageView)findViewById(R.id.route_list_iv_slideimages);
                rlShowSlideShow = (RelativeLayout)findViewById(R.id.route_list_rl_slideshow);
                ivCloseSlideShow = (ImageView)findViewById(R.id.route_list_iv_closeslideshow);
                routeArrayList = new ArrayList<HashMap<String, String>>();
                rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
            }

            @Override
            public void onBackPressed() {
                finish();
            }

    /**
     * Sends one screen-view hit named "RouteListingActivity" through the app tracker obtained from
     * GlobalApplication, once per onCreate.
     */
    private void trackGoogleAnalytics() {
        Tracker t = ((GlobalApplication)getApplication()).getTracker(
                GlobalApplication.TrackerName.APP_TRACKER);
        t.setScreenName("RouteListingActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so Google Analytics sees when this screen
        // starts and stops.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
