/*
 * Drives the browse screens under Robolectric: the heritage and tourism category grids, a
 * category's place list, the festival list and a place's detail page. Each test builds an activity
 * through start. It then reads views, adapter rows or public fields, and checks the intent that
 * the next tap launches. Every expectation about names, counts, ids and colours rests on the
 * database state that setUp leaves behind. Tests that insert or update rows read back only what
 * they changed. The static helpers at the end are reused by the other screen tests.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Colour strings the rows should use, read from the same array resource the app uses, so the
     * colour checks follow the resource rather than fixed values.
     */
    private String[] colors;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each screen reads the same starting data; the place and event
        // counts asserted below depend on it.
        AppTestSupport.launchHomeAndSync();
        colors = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.background_colors);
    }

    @Test
    public void heritageShowsItsNineCategoriesAndATapOpensThatCategorysPlaces() {
        // Passing the heritage extra selects the heritage grid, so the tourism grid must be
        // hidden.
        CategoryListingActivity screen = start(CategoryListingActivity.class, new Intent().putExtra("heritage", "heritage"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.categoty_rl_heritage_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.categoty_rl_tourism_layout).getVisibility());
        // Labels and expected names are paired by index, so the two arrays must keep the same
        // length and order.
        int[] labels = {R.id.category_tv_religious, R.id.category_tv_residential, R.id.category_tv_step_wells,
                R.id.category_tv_gates, R.id.category_tv_havelis, R.id.category_tv_institutional,
                R.id.category_tv_home_stay, R.id.category_tv_food, R.id.category_tv_markets};
        String[] names = {"Religious", "Residential", "Step Wells", "Gates", "Havelis", "Institutional", "Home Stay", "Food", "Markets"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(names[i], text(screen, labels[i]));
        }

        // The tap goes to the step wells image; the started intent must carry that category's id,
        // 9, and its display name.
        screen.findViewById(R.id.category_iv_step_wells).performClick();
        // getNextStartedActivity removes and returns the intent the activity started, so each
        // check sees only the launch from the tap just made.
        Intent places = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaceListingActivity.class.getName(), places.getComponent().getClassName());
        assertEquals(9, places.getIntExtra("category_id", 0));
        assertEquals("Step Wells", places.getStringExtra("category_name"));
    }

    @Test
    public void tourismShowsItsSixCategoriesAndATapOpensThatCategorysPlaces() {
        // Only the heritage layout's visibility is checked here; the tourism labels are read
        // below.
        CategoryListingActivity screen = start(CategoryListingActivity.class, new Intent().putExtra("tourism", "tourism"));
        assertEquals(View.GONE, screen.findViewById(R.id.categoty_rl_heritage_layout).getVisibility());
        int[] labels = {R.id.category_tv_attractions, R.id.category_tv_accommodation, R.id.category_tv_restaurant,
                R.id.category_tv_shopping, R.id.category_tv_transportation, R.id.category_tv_entertainment};
        String[] names = {"Attractions", "Accommodation", "Restaurants", "Shopping", "Transportation", "Entertainment"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(names[i], text(screen, labels[i]));
        }

        screen.findViewById(R.id.category_iv_restaurant).performClick();
        Intent places = shadowOf(screen).getNextStartedActivity();
        // Restaurants is category 3, sent as an int extra as on the heritage grid.
        assertEquals(3, places.getIntExtra("category_id", 0));
        assertEquals("Restaurants", places.getStringExtra("category_name"));
    }

    @Test
    public void aCategoryListsItsPlacesWithImageDescriptionAndColourAndATapOpensThePlace() {
        // category_id goes in as an int, the same type the grid sends.
        PlaceListingActivity screen = start(PlaceListingActivity.class,
                new Intent().putExtra("category_id", 9).putExtra("category_name", "Step Wells"));
        assertEquals("Step Wells", text(screen, R.id.header_tv_title));
        ListView list = screen.findViewById(R.id.place_listing_lv_placelist);
        // The starting data links exactly two places to category 9.
        assertEquals(2, list.getAdapter().getCount());
        // placeArrayList is read directly; its first entry is the place with id 2, as the tap
        // below confirms, and its image value is checked as a complete address.
        assertEquals("http://media.photos.example/uploads/places/place_2.jpg", screen.placeArrayList.get(0).get("place_image"));

        // getView with a null convertView inflates a fresh row, as the list does for a newly shown
        // item.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Adalaj Step Well", text(row, R.id.row_places_tv_places));
        assertTrue(text(row, R.id.row_places_tv_description).startsWith("A five storey step well"));
        // Row 0 takes the first colour of the array; the cast needs the background to be a
        // ColorDrawable.
        assertEquals(Color.parseColor(colors[0]), ((ColorDrawable) row.findViewById(R.id.row_places_rl_main_layout).getBackground()).getColor());

        // The row handles the click itself; the detail intent carries the place id as a string,
        // not an int.
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id_place"));
        assertEquals("Adalaj Step Well", detail.getStringExtra("place_name"));
    }

    @Test
    public void festivalsListWithDateAndAddressWithoutTheStateAndATapOpensThePlace() {
        // Here category_id is a string, unlike the int the place list takes.
        EventsListingActivity screen = start(EventsListingActivity.class,
                new Intent().putExtra("category_id", "16").putExtra("category_name", "Festivals"));
        ListView list = screen.findViewById(R.id.event_listing_lv_listview);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Uttarayan", text(row, R.id.row_event_listing_tv_eventname));
        assertEquals("14 January", text(row, R.id.event_listing_tv_calender));
        // The expected address has the state part dropped and ends in a space, and that trailing
        // space is part of the exact match.
        assertEquals("Sabarmati Riverfront, Ahmedabad 380009 ", text(row, R.id.row_event_listing_tv_address));

        row.performClick();
        // The event row opens place 8 through the same id_place extra the place list uses.
        assertEquals("8", shadowOf(screen).getNextStartedActivity().getStringExtra("id_place"));
    }

    @Test
    public void aCategoryIdListThatIsNotNumbersListsNothing() {
        // A comma list with a non-numeric part must give an empty list, not an error or a partial
        // match.
        EventsListingActivity screen = start(EventsListingActivity.class, new Intent().putExtra("category_id", "16,festivals"));
        assertEquals(0, ((ListView) screen.findViewById(R.id.event_listing_lv_listview)).getAdapter().getCount());
    }

    @Test
    public void rowsPastTheEndOfTheColoursCycleThroughTheFirstSix() {
        // Sixteen extra places, ids 100 to 115, each with a default image and linked to category
        // 2, give enough rows to run past the colour array.
        for (int i = 100; i < 116; i++) {
            AppTestSupport.execute("INSERT INTO places (id_place, place_name, place_description, rank) VALUES (" + i + ", 'Hotel " + i + "', '{}', " + i + ")");
            AppTestSupport.execute("INSERT INTO place_media (id_place, file_name, default_media) VALUES (" + i + ", 'hotel.jpg', 1)");
            AppTestSupport.execute("INSERT INTO place_category (id_place, id_category) VALUES (" + i + ", 2)");
        }
        // No category_name is passed; only the colours are checked.
        PlaceListingActivity screen = start(PlaceListingActivity.class, new Intent().putExtra("category_id", 2));

        String[] expected = new String[16];
        for (int i = 0; i < 16; i++) {
            // The first pass uses the colours in order; after that the index restarts over the
            // first six. If the array held ten colours, row 12 would take (12 - 10) % 6 = 2 and
            // row 15 would take 5.
            expected[i] = colors[i < colors.length ? i : (i - colors.length) % 6];
        }
        for (int i = 0; i < 16; i++) {
            // Assumes these sixteen rows come first in the list; the row number in the message
            // points at the first mismatch.
            assertEquals("row " + i, expected[i], screen.placeArrayList.get(i).get("place_color"));
        }
    }

    @Test
    public void aDescriptionThatIsNotJsonStillListsThePlace() {
        // Replaces the first step well's description with text that is not JSON.
        AppTestSupport.execute("UPDATE places SET place_description = 'plain words' WHERE id_place = 2");
        PlaceListingActivity screen = start(PlaceListingActivity.class, new Intent().putExtra("category_id", 9));

        assertEquals(2, screen.placeArrayList.size());
        HashMap<String, String> adalaj = screen.placeArrayList.get(0);
        assertEquals("Adalaj Step Well", adalaj.get("place_name"));
        // The place is still listed, with an empty description rather than the raw text.
        assertEquals("", adalaj.get("place_desc"));
    }

    @Test
    public void placeDetailShowsDescriptionGalleryTabsAndContactDetailsOrTheNoDetailsTitle() {
        PlaceDetailActivity screen = start(PlaceDetailActivity.class,
                new Intent().putExtra("id_place", "5").putExtra("place_name", "Sabarmati Ashram"));
        assertEquals("Sabarmati Ashram", text(screen, R.id.header_tv_title));
        // The description is loaded into a WebView as data, and the shadow keeps the last data
        // string loaded.
        assertTrue(shadowOf(screen.wvPlaceDesc).getLastLoadDataWithBaseURL().data.contains("riverside home of Mahatma Gandhi"));
        // This place has two gallery pages, with one indicator dot per page, and no nearby button.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.place_detail_ll_indicator)).getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_btn_nearby).getVisibility());

        // The contact tab shows the contact block and hides the info block; the info tab below
        // reverses that.
        screen.findViewById(R.id.place_detail_btn_contact).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_detail_rl_contact).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_rl_info).getVisibility());
        // When contact details exist, the no-details title stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_contact_tv_title).getVisibility());
        assertEquals("+91 79 1234 5678", text(screen, R.id.place_detail_tv_call));
        assertEquals("info@ashram.example", text(screen, R.id.place_detail_tv_mail));
        assertEquals("8:30 AM - 6:30 PM", text(screen, R.id.place_detail_tv_clock));
        screen.findViewById(R.id.place_detail_btn_info).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.place_detail_rl_info).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.place_detail_rl_contact).getVisibility());

        // Place 3 has no contact details, so the title shows and the details block is hidden.
        PlaceDetailActivity noDetails = start(PlaceDetailActivity.class,
                new Intent().putExtra("id_place", "3").putExtra("place_name", "Dada Harir Step Well"));
        assertEquals(View.VISIBLE, noDetails.findViewById(R.id.place_detail_contact_tv_title).getVisibility());
        assertEquals(View.GONE, noDetails.findViewById(R.id.place_detail_rl_contact_details).getVisibility());
    }

    @Test
    public void galleryDotsFollowThePage() {
        PlaceDetailActivity screen = start(PlaceDetailActivity.class,
                new Intent().putExtra("id_place", "1").putExtra("place_name", "Sidi Saiyyed Mosque"));
        LinearLayout dots = screen.findViewById(R.id.place_detail_ll_indicator);
        assertEquals(3, dots.getChildCount());
        // The first page starts selected.
        assertEquals(0, selectedDot(dots));

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Moving the pager to page 2 must move the selected dot with it.
        assertEquals(2, selectedDot(dots));
    }

    /** The index of the one dot drawn selected; fails when not exactly one is. */
    static int selectedDot(LinearLayout dots) {
        // -1 means no selected dot seen yet; a second selected dot trips the assert inside the
        // loop.
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            // The resource the drawable was built from tells selected and plain dots apart; each
            // child must be an ImageView.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.gallery_pointer_selected) {
                assertEquals("a second selected dot", -1, selected);
                selected = i;
            } else {
                // Every dot that is not selected must use the plain pointer drawable.
                assertEquals(R.drawable.gallery_pointer, res);
            }
        }
        // Returns -1 when no dot is selected, so a caller expecting an index fails its comparison.
        return selected;
    }

    /**
     * Sets the target class on the caller's own intent, so the passed Intent is changed; setup()
     * takes the activity through create, start and resume and makes it visible.
     */
    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        T activity = Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Called after setup so that work the activity queued while starting can run before views
        // are read.
        AppTestSupport.idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        // The cast throws if the id names a view that is not a TextView, and the call fails if the
        // id is absent from the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        // The same read against a view, for adapter rows that are not attached to the activity.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
