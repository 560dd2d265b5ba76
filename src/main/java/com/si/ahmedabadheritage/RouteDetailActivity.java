/*
 * onCreate reads the route id and name from the intent and wires the header. It then loads the
 * route's rows from the local SQLite copy and passes them to the list once.
 * getRoutePlacesFromLocal returns raw rows keyed by the query's column aliases. showRoutePlaceList
 * rebuilds routePlaceArrayList from those rows under route_* keys, adding each row's colour and
 * main description, and hands the list to RoutePlaceListingAdapter. Nothing reloads the list after
 * onCreate, so a changed route shows only on the next launch of this screen.
 */
package com.si.ahmedabadheritage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.si.ahmedabadheritage.adapter.RoutePlaceListingAdapter;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiTextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the places of one heritage walk route, given by the "id_route" and "route_name" extras,
 * in the order the route keeps them. Tapping a row opens that place.
 */
public class RouteDetailActivity extends Activity {

    ListView lvRoutePlaceListview;
    /**
     * getStringExtra returns null when the extra is missing, so these fields can hold null after
     * onCreate despite their empty defaults.
     */
    String sRouteId = "";
    String sRouteName = "";
    ArrayList<HashMap<String, String>> routePlaceArrayList;
    ImageView ivHeaderIcDrawer, ivSlideShow, ivCloseSlideShow;
    Button btnGlogo;
    SiTextView tvTitle;
    RelativeLayout rlShowSlideShow, rlCMainDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        sRouteId = getIntent().getStringExtra("id_route");
        sRouteName = getIntent().getStringExtra("route_name");

        lvRoutePlaceListview = (ListView) findViewById(R.id.route_detail_lv_placelist);
        ivHeaderIcDrawer = (ImageView) findViewById(R.id.header_iv_drawer);
        btnGlogo = (Button) findViewById(R.id.header_btn_blogo);
        tvTitle = (SiTextView) findViewById(R.id.header_tv_title);
        ivSlideShow = (ImageView) findViewById(R.id.route_detail_iv_slideimages);
        rlShowSlideShow = (RelativeLayout) findViewById(R.id.route_detail_rl_slideshow);
        ivCloseSlideShow = (ImageView) findViewById(R.id.route_detail_iv_closeslideshow);
        rlCMainDrawer = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
        routePlaceArrayList = new ArrayList<HashMap<String, String>>();

        tvTitle.setSimpleCustomText(sRouteName, "webkit/arial.ttf");
        // The query and list building run on the main thread inside onCreate, so a slow database
        // delays the screen's first frame.
        showRoutePlaceList(getRoutePlacesFromLocal());

        ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shadow layer is made visible before the toggle. Each click builds a new
                // CustomSlideDrawer around the slide-show views.
                rlCMainDrawer.setVisibility(View.VISIBLE);
                new CustomSlideDrawer(getApplicationContext(), RouteDetailActivity.this,
                        rlShowSlideShow, ivSlideShow, ivCloseSlideShow).toggleDrawer();
            }
        });
        btnGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActivity in
                // the task, this one included, instead of stacking a second Home.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * The route's live places with their default image, in the order of the route's rows.
     */
    private List<HashMap<String, String>> getRoutePlacesFromLocal() {
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        // The inner JOIN drops route rows whose place is deleted or absent. The LEFT JOIN keeps
        // places without a default image, and their place_media is then null. A place with two
        // default_media rows would appear twice. Ordering by id_route_place gives the route's own
        // order.
        String sQuerySql = "SELECT p.id_place as id_place, p.place_name as place_name, p.place_description as place_description, pm.file_name as place_media "
                + "FROM route_places rp "
                + "JOIN places p ON rp.id_place = p.id_place AND p.deleted = 0 "
                + "LEFT JOIN place_media pm ON p.id_place = pm.id_place AND pm.default_media = 1 "
                + "WHERE rp.id_route = ? ORDER BY rp.id_route_place ASC";
        // The route id is bound to the ? placeholder rather than concatenated into the SQL text.
        return oDb.getList(sQuerySql, new String[]{sRouteId});
    }

    private void showRoutePlaceList(List<HashMap<String, String>> aRoutePlaceArray) {
        // Each row's route_place_color is one of these strings, chosen by the row's index.
        String[] aColors = getResources().getStringArray(R.array.background_colors);
        routePlaceArrayList.clear();
        // With, say, ten colours, row 3 takes aColors[3] and row 12 takes aColors[(12 - 10) % 6] =
        // aColors[2]. The wrap needs the array to hold at least six entries to stay in range.
        for (int nDataIndex = 0; nDataIndex < aRoutePlaceArray.size(); nDataIndex++) {
            HashMap<String, String> hPlaceRecord = aRoutePlaceArray.get(nDataIndex);
            // As in the other listings: past the end of the colours, rows cycle through the first six.
            String sPlaceColor = aColors[nDataIndex < aColors.length ? nDataIndex : (nDataIndex - aColors.length) % 6];
            String sMainDescription = "";
            try {
                // place_description holds JSON whose "main" field is the shown text. If it is
                // missing, not JSON or lacks "main", the exception is printed and the row keeps an
                // empty description instead of breaking the list.
                sMainDescription = new JSONObject(hPlaceRecord.get("place_description")).getString("main");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A fresh map per row, so the adapter's data does not share maps with the database
            // rows.
            HashMap<String, String> routePlace = new HashMap<String, String>();
            routePlace.put("route_id_place", hPlaceRecord.get("id_place"));
            routePlace.put("route_place_name", hPlaceRecord.get("place_name"));
            routePlace.put("route_place_desc", sMainDescription);
            routePlace.put("route_place_media", hPlaceRecord.get("place_media"));
            routePlace.put("route_place_color", sPlaceColor);
            routePlaceArrayList.add(routePlace);
        }
        // A new adapter is set on every call, over the same list instance that was cleared at the
        // top of this method.
        lvRoutePlaceListview.setAdapter(new RoutePlaceListingAdapter(this, R.layout.row_route_places, routePlaceArrayList));
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen, and the previous activity in the task shows again.
        finish();
    }
}
