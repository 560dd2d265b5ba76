/*
 * Covers the home screen's start-up work and controls: copying the bundled database to storage,
 * the version check that decides whether to recopy, and the sync gate that blocks navigation until
 * categories load. It also covers the storage and location permission requests, the network status
 * flag, and the share, rate and info popup actions. Each test resets the device through
 * prepareDevice and turns the shared network flag off, then launches home one or more times. Later
 * launches see the files and preferences that earlier ones left. Permission replies are fed in
 * through answerPermissionRequest.
 */
package com.si.ahmedabadheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.GlobalApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.prepareDevice();
        // A static flag shared across tests; reset so each test starts offline unless it turns it
        // on.
        GlobalApplication.bNetworkStatus = false;
    }

    @Test
    public void firstLaunchCopiesTheDatabaseUnlocksTheScreensAndRunsTheSlideShow() {
        HomeActivity home = AppTestSupport.launchHome();

        // The copy lands at the path and file name from Constants; isFile also rules out a
        // directory there.
        assertTrue(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).isFile());
        assertTrue(GlobalApplication.bCanSyncComplete);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);
        // First launch stores the festivals category in default preferences, and later festival
        // taps send this id.
        assertEquals("16", preferences.getString("category_id", null));
        assertEquals("Festivals", preferences.getString("category_name", null));
        assertEquals("Festivals", ((TextView) home.findViewById(R.id.home_tv_festival)).getText().toString());

        ImageView slides = home.findViewById(R.id.home_iv_slideimages);
        // The slide image's source resource before and after two seconds must differ.
        int firstFrame = shadowOf(slides.getDrawable()).getCreatedFromResId();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        AppTestSupport.idle();
        assertNotEquals(firstFrame, shadowOf(slides.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyAHigherVersionCodeReplacesTheCopiedDatabase() throws Exception {
        AppTestSupport.launchHome();
        // Emptying categories in the copied file shows whether the next launch copies it again.
        AppTestSupport.execute("DELETE FROM categories");

        AppTestSupport.launchHome();
        // With the same version code the emptied file is kept, and with no categories the sync
        // flag stays off.
        assertEquals(0, AppTestSupport.query("SELECT * FROM categories").size());
        assertFalse(GlobalApplication.bCanSyncComplete);

        // Raising the package's version code to 2 makes the next launch recopy, which restores all
        // 16 categories and records 2 as current_version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        AppTestSupport.launchHome();
        assertEquals(16, AppTestSupport.query("SELECT * FROM categories").size());
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("current_version", 0));
    }

    @Test
    public void withNoCategoriesAFestivalTapShowsTheSyncDialogWhoseOkLoadsAgain() {
        AppTestSupport.launchHome();
        // Marking every category deleted acts like emptying them: the launch leaves the sync flag
        // off.
        AppTestSupport.execute("UPDATE categories SET deleted = 1");
        HomeActivity home = AppTestSupport.launchHome();
        assertFalse(GlobalApplication.bCanSyncComplete);

        home.findViewById(R.id.home_iv_festival).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.sync_message),
                ((TextView) dialog.findViewById(R.id.custom_common_popup_popup_tv_title)).getText().toString());
        // The festival tap opens no screen while the dialog is up.
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // The rows are restored before OK, so the reload the button triggers finds categories and
        // sets the flag.
        AppTestSupport.execute("UPDATE categories SET deleted = 0");
        dialog.findViewById(R.id.custom_common_popup_rl_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(GlobalApplication.bCanSyncComplete);
        home.findViewById(R.id.home_iv_festival).performClick();
        Intent events = shadowOf(home).getNextStartedActivity();
        assertEquals(EventsListingActivity.class.getName(), events.getComponent().getClassName());
        assertEquals("16", events.getStringExtra("category_id"));
    }

    @Test
    public void deniedStoragePermissionIsAskedAgainAndGrantingItCopiesTheDatabase() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = AppTestSupport.launchHome();
        // Storage is requested with code 1, and nothing is copied while it is denied.
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).exists());

        // With rationale allowed, a denial is followed by a fresh request, seen as a new request
        // object with the same code.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        answerPermissionRequest(home, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, PackageManager.PERMISSION_DENIED);
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
        assertFalse(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).exists());

        // Granting in the shadow first lets the permission check pass when the reply arrives.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissionRequest(home, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, PackageManager.PERMISSION_GRANTED);
        assertTrue(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).isFile());
        assertTrue(GlobalApplication.bCanSyncComplete);
    }

    @Test
    public void aPermissionDeniedWithDoNotAskAgainIsNotRequestedOnceMore() {
        // Both permissions are denied and rationale is left off, which the activity treats as
        // do-not-ask-again.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = AppTestSupport.launchHome();
        ShadowActivity.PermissionsRequest storage = shadowOf(home).getLastRequestedPermission();
        answerPermissionRequest(home, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, PackageManager.PERMISSION_DENIED);
        // assertSame shows that no new request followed the denial.
        assertSame(storage, shadowOf(home).getLastRequestedPermission());
        assertFalse(new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).exists());

        // Forced on so the festival tap passes the sync gate and reaches the location request,
        // which uses code 2.
        GlobalApplication.bCanSyncComplete = true;
        home.findViewById(R.id.home_iv_festival).performClick();
        ShadowActivity.PermissionsRequest location = shadowOf(home).getLastRequestedPermission();
        assertEquals(2, location.requestCode);
        answerPermissionRequest(home, Manifest.permission.ACCESS_FINE_LOCATION, 2, PackageManager.PERMISSION_DENIED);
        assertSame(location, shadowOf(home).getLastRequestedPermission());
    }

    /** The system's answer to a permission request, as it reaches the activity. */
    private static void answerPermissionRequest(HomeActivity home, String permission, int requestCode, int result) {
        // The extras use the framework's key names for requested permissions and their results,
        // one entry each.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The who string marks the result as a permission reply, so the activity routes it to its
        // permission callback with the given request code.
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", requestCode, Activity.RESULT_OK, answer);
    }

    @Test
    public void networkStatusFollowsTheConnectionFromTheAppStartOn() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network is the active one when the app starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        GlobalApplication.bNetworkStatus = true;
        // Re-running onCreate makes the app read the disconnected state, overriding the true value
        // set just above.
        app.onCreate();
        assertFalse(GlobalApplication.bNetworkStatus);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connectivity broadcasts update the flag after start-up; idle lets the receiver run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle();
        assertTrue(GlobalApplication.bNetworkStatus);

        // No active network at all also counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle();
        assertFalse(GlobalApplication.bNetworkStatus);
    }

    @Test
    public void shareSendsTheAppTextAndRateOpensTheStorePage() {
        HomeActivity home = AppTestSupport.launchHome();

        home.findViewById(R.id.home_link_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.si.ahmedabadheritage"));

        home.findViewById(R.id.home_app_rate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page through the market scheme with the app's package id.
        assertEquals("market://details?id=com.si.ahmedabadheritage", rate.getDataString());
    }

    @Test
    public void infoPopupSwitchesItsTabsAndClosesOnTheBackArrowAndTheBackKey() {
        HomeActivity home = AppTestSupport.launchHome();

        home.findViewById(R.id.home_info_image).performClick();
        // The popup is taken from the application shadow, which records the latest PopupWindow
        // shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        View acknowledgment = content.findViewById(R.id.info_dialog_rl_acknowledgment);
        View aboutUs = content.findViewById(R.id.info_dialog_rl_about_stepin);
        assertTrue(popup.isShowing());
        // The two tab buttons switch which panel is visible, one at a time.
        content.findViewById(R.id.info_dialog_btn_about_us).performClick();
        assertEquals(View.VISIBLE, aboutUs.getVisibility());
        assertEquals(View.GONE, acknowledgment.getVisibility());
        content.findViewById(R.id.info_dialog_btn_acknowledge).performClick();
        assertEquals(View.VISIBLE, acknowledgment.getVisibility());
        assertEquals(View.GONE, aboutUs.getVisibility());

        content.findViewById(R.id.about_stepin_tv_stepin_email_link).performClick();
        // The email link starts a mailto intent.
        assertEquals("mailto:info@appmaker.example", shadowOf(home).getNextStartedActivity().getDataString());

        content.findViewById(R.id.header_iv_back_arrow).performClick();
        assertFalse(popup.isShowing());

        home.findViewById(R.id.home_info_image).performClick();
        PopupWindow second = shadowOf(app).getLatestPopupWindow();
        // The first back press closes the open popup without finishing; the second finishes the
        // activity.
        home.onBackPressed();
        assertFalse(second.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
