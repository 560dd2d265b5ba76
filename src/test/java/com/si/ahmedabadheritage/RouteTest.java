/*
 * Checks the heritage-walk screens under Robolectric. The home screen's walk button starts the
 * route listing, which shows each route with its image URL and its places, and a tap on a row
 * starts the route detail with that route's id and name. The route detail lists the route's places
 * in order, colours each row from a resource array, and starts the place detail on a tap. Every
 * test starts from the home activity made in setUp, and the rows the screens show come from the
 * app's database, which one test edits directly with SQL.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /**
     * Made afresh before each test; only the first test clicks on it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The assertions below depend on the data present after this call: two routes, with three
        // places on route 1.
        home = AppTestSupport.launchHomeAndSync();
    }

    @Test
    public void heritageWalkListsTheRoutesWithTheirPlacesAndATapOpensTheRoute() {
        // Under Robolectric a click only records the intent it starts; getNextStartedActivity
        // takes that intent off the queue, so the listing screen itself is started separately
        // below.
        home.findViewById(R.id.home_iv_heritage_walk).performClick();
        Intent walks = shadowOf(home).getNextStartedActivity();
        assertEquals(RouteListingActivity.class.getName(), walks.getComponent().getClassName());

        // The listing is started with an empty intent, so it needs no extras.
        RouteListingActivity screen = BrowseTest.start(RouteListingActivity.class, new Intent());
        ListView list = screen.findViewById(R.id.route_listing_lv_listview);
        assertEquals(2, list.getAdapter().getCount());
        // The image URL is read from the activity's backing list, not from the row: route 1's
        // image comes back as a full URL whose file name ends in _landscap.
        assertEquals("http://media.photos.example/uploads/routes/old_city_landscap.jpg", screen.routeArrayList.get(0).get("route_image"));
        // A null convertView makes the adapter inflate a fresh row, so the text read here belongs
        // to position 0 alone.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Old City Walk", BrowseTest.text(row, R.id.row_routelisting_tv_route));
        // The route query sets no order within a route: the names are compared as a set.
        String[] places = BrowseTest.text(row, R.id.row_routelisting_subtitle_tv).split("-");
        Arrays.sort(places);
        assertArrayEquals(new String[]{"Jama Masjid", "Manek Chowk", "Sidi Saiyyed Mosque"}, places);

        // The row is inflated apart from the ListView, so this click can only start the detail if
        // the listener sits on the row view itself; a ListView item listener would not fire here.
        list.getAdapter().getView(1, null, list).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), route.getComponent().getClassName());
        // The route id travels as the String "2", not as an int.
        assertEquals("2", route.getStringExtra("id_route"));
        assertEquals("Step Well Trail", route.getStringExtra("route_name"));
    }

    @Test
    public void aRouteImageStoredAsABareFileNameGetsItsLandscapeNameToo() {
        // Route 1's image is set to a bare file name before the screen loads, so the listing must
        // insert _landscap before the extension: old_city.jpg becomes old_city_landscap.jpg, with
        // no URL in front.
        AppTestSupport.execute("UPDATE routes SET route_image = 'old_city.jpg' WHERE id_route = 1");
        RouteListingActivity screen = BrowseTest.start(RouteListingActivity.class, new Intent());
        assertEquals("old_city_landscap.jpg", screen.routeArrayList.get(0).get("route_image"));
    }

    @Test
    public void routeDetailListsThatRoutesPlacesInOrderAndATapOpensThePlace() {
        // The name extra fills the header; the id extra selects which route's places are listed.
        RouteDetailActivity screen = BrowseTest.start(RouteDetailActivity.class,
                new Intent().putExtra("id_route", "1").putExtra("route_name", "Old City Walk"));
        assertEquals("Old City Walk", BrowseTest.text(screen, R.id.header_tv_title));
        ListView list = screen.findViewById(R.id.route_detail_lv_placelist);
        String[] names = {"Jama Masjid", "Sidi Saiyyed Mosque", "Manek Chowk"};
        assertEquals(names.length, list.getAdapter().getCount());
        // Row i must be painted with entry i of background_colors; both sides go through
        // Color.parseColor, so the check compares int colours, not strings.
        String[] colors = screen.getResources().getStringArray(R.array.background_colors);
        for (int i = 0; i < names.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], BrowseTest.text(row, R.id.row_route_places_tv_places));
            assertEquals(Color.parseColor(colors[i]), ((ColorDrawable) row.findViewById(R.id.row_route_places_rl_main_layout).getBackground()).getColor());
        }
        // Only row 0's description is checked.
        assertEquals("The great mosque of the old city, with 260 pillars, built in 1424.",
                BrowseTest.text(list.getAdapter().getView(0, null, list), R.id.row_route_places_tv_description));
        // The first place's media is expected as a full URL under uploads/places.
        assertEquals("http://media.photos.example/uploads/places/place_4.jpg", screen.routePlaceArrayList.get(0).get("route_place_media"));

        // Row 2, Manek Chowk, must open the place detail with its id and name as String extras.
        list.getAdapter().getView(2, null, list).performClick();
        Intent place = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("6", place.getStringExtra("id_place"));
        assertEquals("Manek Chowk", place.getStringExtra("place_name"));
    }
}
