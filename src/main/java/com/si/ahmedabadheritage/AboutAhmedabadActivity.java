/*
 * Shows the four About tabs. initialization() looks up the header and slideshow views and fills
 * the ViewPager with four fragments through the inner adapter; onCreate then binds the TabLayout
 * to that pager. The header logo button jumps back to HomeActivity. The drawer icon reveals the
 * drawer shadow layout and hands the slideshow views to a CustomSlideDrawer. A screen view is sent
 * on each creation, while onStart and onStop report the visible span to Google Analytics.
 */
package com.si.ahmedabadheritage;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.ahmedabadheritage.classes.CustomSlideDrawer;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.List;

public class AboutAhmedabadActivity extends AppCompatActivity {

    Button btnGlogo;
    ImageView ivHeaderIcDrawer, ivSlideShow, ivCloseSlideShow;
    RelativeLayout rlCMainDrawer, rlShowSlideShow;
    SiTextView tvHeaderTitle;
    public ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ahmedabad);
        // The screen view is sent from onCreate, so it is recorded again whenever the activity is
        // recreated, for example after a configuration change.
        trackGoogleAnalytics();
        initialization();

        // Must follow initialization(): setupWithViewPager builds its tabs from the adapter
        // already set on viewPager, taking each label from getPageTitle.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        btnGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFlags replaces any flags on the intent. With FLAG_ACTIVITY_CLEAR_TOP, an
                // existing HomeActivity in the task is brought forward and the activities above
                // it, this one included, are finished.
                startActivity(new Intent(getApplicationContext(), HomeActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Click Listener: Slide Drawer
        ivHeaderIcDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCMainDrawer.setVisibility(View.VISIBLE);
                // A new CustomSlideDrawer is built on every tap and is given the slideshow
                // container, image and close button found in initialization().
                CustomSlideDrawer oSlideDrawer = new CustomSlideDrawer(getApplicationContext(),
                        AboutAhmedabadActivity.this, rlShowSlideShow, ivSlideShow, ivCloseSlideShow);
                oSlideDrawer.toggleDrawer();
            }
        });
    }

    // Initialize views
    public void initialization() {
        viewPager            = (ViewPager) findViewById(R.id.viewpager);
        btnGlogo             = (Button) findViewById(R.id.header_btn_blogo);
        ivHeaderIcDrawer     = (ImageView) findViewById(R.id.header_iv_drawer);
        ivSlideShow          = (ImageView) findViewById(R.id.about_iv_slideimages);
        rlShowSlideShow      = (RelativeLayout) findViewById(R.id.about_rl_slideshow);
        ivCloseSlideShow     = (ImageView) findViewById(R.id.about_iv_closeslideshow);
        rlCMainDrawer        = (RelativeLayout) findViewById(R.id.drawer_outside_shadow);
        tvHeaderTitle        = (SiTextView) findViewById(R.id.header_tv_title);
        tvHeaderTitle.setCustomText(R.string.about_title, "webkit/arial.ttf");

        // Runs last so the pager reference is already set; onCreate needs the adapter in place
        // before it binds the tabs.
        setupViewPager(viewPager);
    }

    // Fragment View Pager
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes tab order: position 0 is this About page and 3 is How To Reach.
        // The \n breaks a label onto two lines in the tab strip.
        adapter.addFragment(new AboutAhmedabadFragment(), "About\nAhmedabad");
        adapter.addFragment(new AboutHistoryFragment(), "History");
        adapter.addFragment(new AboutHeritageFragment(), "Heritage");
        adapter.addFragment(new AboutHowToReachFragment(), "How To\nReach?");
        viewPager.setAdapter(adapter);
    }
    /**
     * Keeps two parallel lists, so index i of mFragmentList and mFragmentTitleList describe the
     * same page; addFragment is the only method that adds to them, and it appends to both.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager rather than building a new fragment
            // per call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Call only before viewPager.setAdapter; if the count grows afterwards without
         * notifyDataSetChanged, ViewPager throws.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    // Analytics
    @Override
    protected void onStart() {
        super.onStart();
        // reportActivityStart here is paired with reportActivityStop in onStop, so the analytics
        // library sees the span while the activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    private void trackGoogleAnalytics() {
        // getApplication() must be a GlobalApplication or this cast throws; the tracker is fetched
        // for the APP_TRACKER entry.
        Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        t.setScreenName("AboutAhmedabadActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
