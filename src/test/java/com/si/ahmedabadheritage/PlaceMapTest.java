/*
 * Exercises a place's map tab: the single marker and camera at the place, the message for a place
 * without coordinates, the navigation intent, the drawn route with its two end markers, the
 * offline warning and the prompt to turn location on. setUp syncs data and gives the shadow
 * location service an enabled GPS provider whose last known fix is HERE. openAshramMap opens place
 * 5 and taps the map tab. Positions are compared after rounding because the stored coordinates are
 * floats.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.si.ahmedabadheritage.classes.GlobalApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceMapTest {

    /**
     * Sabarmati Ashram's stored position, to five places.
     */
    private static final LatLng ASHRAM = new LatLng(23.0607, 72.5806);
    /**
     * The device position the shadow GPS provider reports, used as the start of the route and the
     * navigation.
     */
    private static final LatLng HERE = new LatLng(23.0300, 72.5500);

    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.launchHomeAndSync();
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(HERE.latitude);
        here.setLongitude(HERE.longitude);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known fix is what the activity reads as the current position.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static PlaceDetailActivity openAshramMap() {
        PlaceDetailActivity screen = BrowseTest.start(PlaceDetailActivity.class,
                new Intent().putExtra("id_place", "5").putExtra("place_name", "Sabarmati Ashram"));
        screen.findViewById(R.id.place_detail_btn_map).performClick();
        return screen;
    }

    @Test
    public void theMapTabPutsOneMarkerAtThePlaceAndCentresTheCameraThere() {
        PlaceDetailActivity screen = openAshramMap();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_detail_rl_map).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_detail_rl_fragmentmap).getVisibility());
        List<Marker> markers = screen.mMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals(ASHRAM, rounded(markers.get(0).getPosition()));
        assertEquals("Ashram Road, Ahmedabad, Gujarat, India 380027", markers.get(0).getTitle());
        assertEquals(ASHRAM, rounded(screen.mMap.getCameraPosition().target));
        // The camera must zoom to exactly 15.
        assertEquals(15f, screen.mMap.getCameraPosition().zoom, 0f);
    }

    @Test
    public void aPlaceWithNoCoordinatesShowsTheMessageInsteadOfTheMap() {
        // Place 9 has no coordinates in the starting data.
        PlaceDetailActivity screen = BrowseTest.start(PlaceDetailActivity.class,
                new Intent().putExtra("id_place", "9").putExtra("place_name", "Navratri"));
        screen.findViewById(R.id.place_detail_btn_map).performClick();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_detail_tv_latlngmsg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_rl_fragmentmap).getVisibility());
        assertEquals(screen.getString(R.string.latlng_msg), BrowseTest.text(screen, R.id.place_detail_tv_latlngmsg));
    }

    @Test
    public void theNavigationButtonSendsTheMapsIntentWithBothEnds() {
        PlaceDetailActivity screen = openAshramMap();
        screen.findViewById(R.id.place_detail_iv_navigation).performClick();

        Intent navigation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The start comes from the last known fix, so 23.0300 prints as 23.03; the destination
        // uses the activity's own strings, which the next assert checks.
        assertEquals("http://maps.google.com/maps?saddr=23.03,72.55&daddr=" + screen.sDestLatitude + "," + screen.sDestLongitude,
                navigation.getDataString());
        assertEquals(ASHRAM, rounded(new LatLng(Double.parseDouble(screen.sDestLatitude), Double.parseDouble(screen.sDestLongitude))));
    }

    @Test
    public void theTargetButtonDrawsTheServersRouteWithAMarkerAtEachEnd() {
        // Runs AsyncTask work on the calling thread, so the route task finishes within the click
        // and idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PlaceDetailActivity screen = openAshramMap();
        screen.findViewById(R.id.place_detail_iv_target).performClick();
        AppTestSupport.idle();

        assertEquals(1, screen.mMap.getPolylines().size());
        List<LatLng> route = screen.mMap.getPolylines().get(0).getPoints();
        // The route has twelve points: it starts at HERE, passes the corner at HERE's latitude and
        // the ashram's longitude at index 5, and ends at the ashram.
        assertEquals(12, route.size());
        assertEquals(HERE, rounded(route.get(0)));
        assertEquals(new LatLng(HERE.latitude, ASHRAM.longitude), rounded(route.get(5)));
        assertEquals(ASHRAM, rounded(route.get(route.size() - 1)));
        List<Marker> markers = screen.mMap.getMarkers();
        assertEquals(2, markers.size());
        assertEquals(HERE, rounded(markers.get(0).getPosition()));
        assertEquals(ASHRAM, rounded(markers.get(1).getPosition()));
        // The progress bar is hidden once the route is drawn.
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_rl_progressbar).getVisibility());
    }

    @Test
    public void offlineTheTargetButtonShowsTheInternetWarning() {
        PlaceDetailActivity screen = openAshramMap();
        // The network is turned off only after the map opened, so only the target tap sees it.
        GlobalApplication.bNetworkStatus = false;
        screen.findViewById(R.id.place_detail_iv_target).performClick();

        assertEquals(screen.getString(R.string.internet_warning_text), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.custom_common_popup_popup_tv_title)).getText().toString());
        assertEquals(0, screen.mMap.getPolylines().size());
    }

    @Test
    public void withLocationOffTheMapTabAsksToOpenTheLocationSettings() {
        // Both providers are off, so no location source is available.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        PlaceDetailActivity screen = openAshramMap();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(screen.getString(R.string.gps_settings_title), shadowOf(alert).getTitle().toString());
        // The positive button must open the location settings screen.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        // The place marker is still placed while location is off.
        assertEquals(1, screen.mMap.getMarkers().size());
    }

    /** The database keeps coordinates as floats: compare to five places. */
    private static LatLng rounded(LatLng point) {
        // Rounds each coordinate to five decimals: 23.06070041 times 1e5 is 2306070.041, which
        // rounds to 2306070 and divides back to 23.0607.
        return new LatLng(Math.round(point.latitude * 1e5) / 1e5, Math.round(point.longitude * 1e5) / 1e5);
    }
}
