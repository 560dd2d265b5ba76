/*
 * Checks the side drawer and header controls on a place list: opening and closing, each drawer
 * entry's target screen, the sync gate on navigation, the slide show and the home logo. setUp
 * turns the shared network flag off and launches home. It then builds a fresh step wells list
 * through BrowseTest.start for every test. Time moves with the shadow clock, and pending work runs
 * through idle, so delays and slide timers are driven by hand.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.si.ahmedabadheritage.classes.GlobalApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private PlaceListingActivity screen;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareDevice();
        // A static flag shared by every test in the run; it is reset here so an earlier test
        // cannot leave it on.
        GlobalApplication.bNetworkStatus = false;
        AppTestSupport.launchHome();
        screen = BrowseTest.start(PlaceListingActivity.class, new Intent().putExtra("category_id", 9).putExtra("category_name", "Step Wells"));
    }

    @Test
    public void theDrawerOpensClosesAndLeadsToEachSection() {
        View drawer = screen.findViewById(R.id.drawer_layout);
        screen.findViewById(R.id.header_iv_drawer).performClick();
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals("Messages", BrowseTest.text(screen, R.id.drawer_tv_messages));
        screen.findViewById(R.id.drawer_iv_icdrawer).performClick();
        assertEquals(View.GONE, drawer.getVisibility());
        // The outside shadow hides only after a delay, so the clock moves 500 ms and queued work
        // runs before the check.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        AppTestSupport.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.drawer_outside_shadow).getVisibility());

        screen.findViewById(R.id.header_iv_drawer).performClick();
        // Tapping outside the drawer closes it as well.
        screen.findViewById(R.id.drawer_outside_button).performClick();
        assertEquals(View.GONE, drawer.getVisibility());

        screen.findViewById(R.id.header_iv_drawer).performClick();
        // Each pair is a drawer control and the activity it must start; the drawer is opened once,
        // and the loop relies on each tap still reaching its view.
        Object[][] entries = {{R.id.drawer_rl_festival, EventsListingActivity.class}, {R.id.drawer_rl_heritage, CategoryListingActivity.class},
                {R.id.drawer_rl_tourism, CategoryListingActivity.class}, {R.id.drawer_rl_heritage_walk, RouteListingActivity.class},
                {R.id.drawer_rl_messages, MessagesActivity.class}, {R.id.drawer_rl_about, AboutAhmedabadActivity.class},
                {R.id.drawer_btn_blogo, HomeActivity.class}};
        for (Object[] entry : entries) {
            screen.findViewById((Integer) entry[0]).performClick();
            // Taking the next started intent keeps each check tied to the click just made.
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            if (entry[1] == EventsListingActivity.class) {
                assertEquals("16", next.getStringExtra("category_id"));
            }
        }

        // With the sync flag off, navigation must be refused and the sync dialog shown instead.
        GlobalApplication.bCanSyncComplete = false;
        screen.findViewById(R.id.drawer_rl_heritage).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.sync_message),
                ((TextView) dialog.findViewById(R.id.custom_common_popup_popup_tv_title)).getText().toString());
        dialog.findViewById(R.id.custom_common_popup_rl_ok).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void theDrawersSlideShowPlaysAndCloses() {
        screen.findViewById(R.id.header_iv_drawer).performClick();
        screen.findViewById(R.id.drawer_rl_slideshow).performClick();
        View show = screen.findViewById(R.id.place_list_rl_slideshow);
        ImageView slides = screen.findViewById(R.id.place_list_iv_slideimages);
        assertEquals(View.VISIBLE, show.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.drawer_layout).getVisibility());
        int firstFrame = frame(slides);
        // Two seconds must be enough for the slide show to move to another frame.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        AppTestSupport.idle();
        int secondFrame = frame(slides);
        assertNotEquals(firstFrame, secondFrame);

        screen.findViewById(R.id.place_list_iv_closeslideshow).performClick();
        assertEquals(View.GONE, show.getVisibility());
        // After closing, four more seconds pass with no frame change, so the timer has stopped and
        // the view is not just hidden.
        ShadowSystemClock.advanceBy(Duration.ofMillis(4000));
        AppTestSupport.idle();
        assertEquals(secondFrame, frame(slides));
    }

    @Test
    public void theHeaderLogoReturnsHome() {
        screen.findViewById(R.id.header_btn_blogo).performClick();
        Intent home = shadowOf((Activity) screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masks out other flags so only CLEAR_TOP is required.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static int frame(ImageView view) {
        // The resource the drawable was built from identifies which slide is shown.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
