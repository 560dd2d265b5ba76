/*
 * Robolectric tests of the About and Messages screens. Each test prepares a fresh device and
 * starts its screen through BrowseTest.start, then checks tab titles, the text each tab shows, the
 * sliders' dot indicators and the map's size. Texts are compared as the plain text of
 * Html.fromHtml over the same resource, so markup in the strings does not break equality. Tab
 * contents are read only after a select or setCurrentItem followed by an idle of the main looper,
 * since the pager creates pages lazily.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutMessagesTest {

    @Before
    public void setUp() throws Exception {
        // Resets the shared GlobalApplication flags, starts the servers' replacements and deletes
        // any database copy, so each test begins on the same clean device.
        AppTestSupport.prepareDevice();
    }

    @Test
    public void aboutShowsItsFourTabsAndEachTabsText() {
        AboutAhmedabadActivity screen = BrowseTest.start(AboutAhmedabadActivity.class, new Intent());
        String[] titles = {"About\nAhmedabad", "History", "Heritage", "How To\nReach?"};
        // Per tab: its text views and their strings.
        int[][][] texts = {{{R.id.about_tv_about_ahmedabad, R.string.about_ahmedabad_desc}},
                {{R.id.about_tv_about_history, R.string.about_history_desc}},
                {{R.id.about_tv_about_heritage, R.string.about_heritage_desc}},
                {{R.id.tablayout_tv_byroad_desc, R.string.how_to_reach_byroad_desc},
                        {R.id.tablayout_tv_bytrain_desc, R.string.how_to_reach_bytrain_desc},
                        {R.id.tablayout_tv_byair_desc, R.string.how_to_reach_byair_desc}}};
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Four tabs in the order the titles list them, and the newlines are part of the expected
        // titles.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            // Selecting the tab and idling lets the pager create that page, so its text views can
            // be found.
            tabs.getTabAt(i).select();
            AppTestSupport.idle();
            for (int[] text : texts[i]) {
                // Both sides are turned into plain strings, since getText returns the spans
                // produced by fromHtml.
                assertEquals(Html.fromHtml(screen.getString(text[1])).toString(),
                        ((TextView) screen.findViewById(text[0])).getText().toString());
            }
        }
    }

    @Test
    public void theHistoryAndHeritageSlidersHaveADotPerImageThatFollowsThePage() {
        AboutAhmedabadActivity screen = BrowseTest.start(AboutAhmedabadActivity.class, new Intent());
        // Page 2 is Heritage. With ViewPager's default offscreen limit of one, page 1 (History) is
        // created as well, so both sliders can be found.
        screen.viewPager.setCurrentItem(2);
        AppTestSupport.idle();

        // Each row holds the slider's pager id, its dot container id and the number of images it
        // must show.
        int[][] sliders = {{R.id.tablayout_history_viewpager, R.id.tablayout_history_ll_indicator, 4},
                {R.id.tablayout_heritage_viewpager, R.id.tablayout_heritage_ll_indicator, 6}};
        for (int[] slider : sliders) {
            LinearLayout dots = screen.findViewById(slider[1]);
            assertEquals(slider[2], dots.getChildCount());
            // The first dot is selected before any paging.
            assertEquals(0, BrowseTest.selectedDot(dots));
            ((ViewPager) screen.findViewById(slider[0])).setCurrentItem(slider[2] - 1);
            // The check comes straight after setCurrentItem with no idle, so the dot must move
            // inside the page-change callback itself.
            assertEquals(slider[2] - 1, BrowseTest.selectedDot(dots));
        }
    }

    @Test
    public void theHowToReachMapTakesTheScreensWidth() {
        AboutAhmedabadActivity screen = BrowseTest.start(AboutAhmedabadActivity.class, new Intent());
        // Page 3 is How To Reach, which holds the map.
        screen.viewPager.setCurrentItem(3);
        AppTestSupport.idle();

        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, screen.findViewById(R.id.about_iv_map).getLayoutParams().width);
        // The height keeps the 1080 by 533 ratio with integer division: a 1080 px wide screen
        // expects 533, and a 720 px one expects 720 * 533 / 1080 = 355.
        assertEquals(width * 533 / 1080, screen.findViewById(R.id.about_iv_map).getLayoutParams().height);
    }

    @Test
    public void messagesShowsItsThreeTabsAndEachMessage() {
        MessagesActivity screen = BrowseTest.start(MessagesActivity.class, new Intent());
        // MessagesActivity.initialization replaces the About header title with this one.
        assertEquals("Messages", BrowseTest.text(screen, R.id.header_tv_title));
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The three message tabs replace the four About tabs.
        assertEquals(3, tabs.getTabCount());
        // Selecting the last tab and idling has the pager create it. The count below expects all
        // three fragments to be in the fragment manager afterwards.
        tabs.getTabAt(2).select();
        AppTestSupport.idle();

        int checked = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            TextView[] views;
            int[] strings;
            if (fragment instanceof CmMessageFragment) {
                CmMessageFragment cm = (CmMessageFragment) fragment;
                views = new TextView[]{cm.tvCmName, cm.tvCmSubtitleName, cm.tvCmMessageDesc};
                strings = new int[]{R.string.cm_name, R.string.cm_title, R.string.cm_message};
            } else if (fragment instanceof MayorMessageFragment) {
                MayorMessageFragment mayor = (MayorMessageFragment) fragment;
                views = new TextView[]{mayor.tvMayorName, mayor.tvMayourSubtitleName, mayor.tvMayorMessageDesc};
                strings = new int[]{R.string.mayor_name, R.string.mayor_title, R.string.mayor_message};
            } else {
                // Any fragment that is neither of the first two is cast here, so an extra fragment
                // of another type in the manager would make the test throw.
                CommissionerMessageFragment commissioner = (CommissionerMessageFragment) fragment;
                views = new TextView[]{commissioner.tvCommissionerName, commissioner.tvCommissionerSubtitleName, commissioner.tvCommissionerMessageDesc};
                strings = new int[]{R.string.commissioner_name, R.string.commissioner_title, R.string.commissioner_message};
            }
            for (int i = 0; i < views.length; i++) {
                assertEquals(Html.fromHtml(screen.getString(strings[i])).toString(), views[i].getText().toString());
            }
            checked++;
        }
        // Exactly three fragments were checked, one per tab.
        assertEquals(3, checked);
    }
}
