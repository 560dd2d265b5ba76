/*
 * Serves as the app's start screen: it prepares a local SQLite copy of the bundled asset data, may
 * start a background sync, and lets the user open listing screens only once a shared sync flag
 * allows it. On create, views are bound and sized, and then the database path runs: storage
 * permission on M and later, a version check that deletes a stale copy, the asset copy, opening
 * the database, and finally getData, which may start SyncMasterValues with a result receiver and
 * then calls loadData. loadData reads the top-level categories, saves the "Festivals" id and name
 * to default preferences, and sets GlobalApplication.bCanSyncComplete; onReceiveResult changes
 * that flag and bCanStartService as the service reports. Navigation handlers check the flag and,
 * on M and later, fine location permission before starting another activity; otherwise
 * createDialog shows a message whose OK button runs loadData again.
 */
package com.si.ahmedabadheritage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.ahmedabadheritage.classes.Constants;
import com.si.ahmedabadheritage.classes.GlobalApplication;
import com.si.ahmedabadheritage.classes.ResultReceiverClass;
import com.si.ahmedabadheritage.classes.SceneAnimation;
import com.si.ahmedabadheritage.classes.SiButton;
import com.si.ahmedabadheritage.classes.SiCommon;
import com.si.ahmedabadheritage.classes.SiImageView;
import com.si.ahmedabadheritage.classes.SiTextView;
import com.si.ahmedabadheritage.classes.SyncMasterValues;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the receiver callback because getData registers this activity with
 * ResultReceiverClass, and the sync service's status codes then arrive in onReceiveResult.
 */
public class HomeActivity extends Activity implements ResultReceiverClass.Receiver {

    ImageView ivLinkShare, ivAppRate, ivSlideImages, ivInfoImage, ivGujarat_Tourism_Logo, ivAhmedabadLogo;
    SiImageView ivHeritageWalk, ivFestival;
    SiTextView tvFestival, tvHeritage, tvTourism, tvAbout, tvHeritageWalk;
    RelativeLayout rlFestival, rlHeritage, rlTourism, rlAbout, rlHomeContent;
    SceneAnimation oFrameAnimation;
    /**
     * Both folders are built from Constants.PACKEGEDIRECTORYPATH; saveFolder is used while copying
     * the database and sDirectory while opening it.
     */
    File saveFolder, sDirectory;
    /**
     * Opened in createDbObject and closed in onDestroy; it stays null when storage permission is
     * denied or external storage is not mounted.
     */
    SQLiteDatabase db;
    SharedPreferences preferences;
    /**
     * Is 1 while the info popup is shown and 0 otherwise; onBackPressed uses it to choose between
     * dismissing the popup and finishing.
     */
    int nPopupFlag = 0;
    /**
     * Is replaced by a new window on each tap of the info image, and stays null until the first
     * tap.
     */
    PopupWindow popupWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Sends one screen-view hit per onCreate, separate from the start and stop reporting in
        // onStart and onStop.
        trackGoogleAnalytics();

        //Initialization U.I. objects...
        intialization();
        // Takes ivSlideImages, so it has to follow intialization; onDestroy closes it.
        oFrameAnimation = new SceneAnimation(ivSlideImages, 2000, 2000L);
        // The festival handler reads category_id and category_name from these preferences, and
        // loadData writes them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // From Android M, storage permission must be granted before the database can be copied.
        // When it is missing, the copy waits for onRequestPermissionsResult with
        // STROAGE_PERMISSION_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionForStroage()) {
                requestPermissionForStroage();
            } else {
                createDatabase();
            }
        } else {
            createDatabase();
        }


        //Apply multilingual text...
        applyMultilangularText();

        // The shared text is a fixed heading followed by the app's store listing URL; any
        // exception from the chooser is caught and printed, and the screen stays as it is.
        ivLinkShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Ahmedabad Heritage");
                    String sAux = "\nAbout App\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.si.ahmedabadheritage&hl=en";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share with"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivAppRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the market scheme, which a store app on the device resolves to this
                // package's listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.si.ahmedabadheritage")));
            }
        });

        ivFestival.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag turns true only after loadData finds categories, after the sync
                // finishes or fails, or when getData runs offline; until then each gated button
                // shows the dialog.
                if (GlobalApplication.bCanSyncComplete) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // After a location request nothing more happens for this tap, because
                        // onRequestPermissionsResult does not open the screen; the user taps again
                        // once permission is granted.
                        if (!checkPermissionForLocation()) {
                            requestPermissionForLocation();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), EventsListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The defaults "16" and "Festivals" apply until loadData finds a
                            // Festivals row and stores its values.
                            intent.putExtra("category_id", preferences.getString("category_id", "16"));
                            intent.putExtra("category_name", preferences.getString("category_name", "Festivals"));
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getApplicationContext(), EventsListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("category_id", preferences.getString("category_id", "16"));
                        intent.putExtra("category_name", preferences.getString("category_name", "Festivals"));
                        startActivity(intent);
                    }
                } else {
                    // Click handlers already run on the UI thread, so runOnUiThread runs
                    // createDialog at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        });

        // Follows the same sync and permission gate as the festival button, then opens the route
        // listing.
        ivHeritageWalk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApplication.bCanSyncComplete) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkPermissionForLocation()) {
                            requestPermissionForLocation();
                        } else {
                            startActivity(new Intent(getApplicationContext(), RouteListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), RouteListingActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        });

        // Opens the category listing with the extra "heritage"; the tourism handler below differs
        // only by passing "tourism" under its own key.
        rlHeritage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApplication.bCanSyncComplete) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkPermissionForLocation()) {
                            requestPermissionForLocation();
                        } else {
                            startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).putExtra("heritage", "heritage").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).putExtra("heritage", "heritage").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        });
        rlTourism.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApplication.bCanSyncComplete) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!checkPermissionForLocation()) {
                            requestPermissionForLocation();
                        } else {
                            startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).putExtra("tourism", "tourism").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), CategoryListingActivity.class).putExtra("tourism", "tourism").setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createDialog();
                        }
                    });
                }
            }
        });
        // Unlike the other buttons, About skips the sync flag and checks only location permission
        // on M and later.
        rlAbout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissionForLocation()) {
                        requestPermissionForLocation();
                    } else {
                        startActivity(new Intent(getApplicationContext(), AboutAhmedabadActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), AboutAhmedabadActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });
        ivInfoImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the popup is built so that the back key dismisses the popup rather
                // than finishing the activity.
                nPopupFlag = 1;
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.custom_dialog_layout, null);
                // A new full-screen popup is built on each tap, and its layout is inflated with no
                // parent.
                popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                RelativeLayout rlMainLayout = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_main_layout);
                RelativeLayout.LayoutParams rlMainParams = (RelativeLayout.LayoutParams) rlMainLayout.getLayoutParams();
                // Leaves a 5% margin on each side; on a 1080 by 1920 screen that is 54 px left and
                // right and 96 px top and bottom.
                rlMainParams.setMargins(displaymetrics.widthPixels * 5 / 100, displaymetrics.heightPixels * 5 / 100,

                        displaymetrics.widthPixels * 5 / 100, displaymetrics.heightPixels * 5 / 100);

                SiTextView tvtitle = (SiTextView) popupView.findViewById(R.id.header_tv_title);
                tvtitle.setCustomText(R.string.app_name, "webkit/arial.ttf");

                final SiButton btnAcknowledge = (SiButton) popupView.findViewById(R.id.info_dialog_btn_acknowledge);
                btnAcknowledge.setCustomText(R.string.preface_title, "webkit/arial.ttf");
                btnAcknowledge.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));

                SiTextView tvPrefaceDesc = (SiTextView) popupView.findViewById(R.id.acknowlegdment_tv_desc);
                tvPrefaceDesc.setCustomHTMLText(R.string.preface_desc, "webkit/arial.ttf");

                final SiButton btnAboutStepin = (SiButton) popupView.findViewById(R.id.info_dialog_btn_about_us);
                btnAboutStepin.setCustomText(R.string.about_stepin_title, "webkit/arial.ttf");
                // This is the unselected tab color; changeVisibility uses the same value, so the
                // two must change together.
                btnAboutStepin.setBackgroundColor(Color.parseColor("#A6000000"));

                SiTextView tvAboutStepin = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_desc);
                tvAboutStepin.setCustomHTMLText(R.string.about_stepin_desc, "webkit/arial.ttf");

                SiTextView tvAboutEmail = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_email_link);
                tvAboutEmail.setCustomText(R.string.stepin_email_link, "webkit/arial.ttf");


                // The popup reuses the common header: the drawer icon is removed, the back arrow
                // is shown, and the logo button is made INVISIBLE, so it still keeps its space.
                ImageView ivDrawer = (ImageView) popupView.findViewById(R.id.header_iv_drawer);
                ivDrawer.setVisibility(View.GONE);

                ImageView ivBackarrow = (ImageView) popupView.findViewById(R.id.header_iv_back_arrow);
                ivBackarrow.setVisibility(View.VISIBLE);

                Button ivHome = (Button) popupView.findViewById(R.id.header_btn_blogo);
                ivHome.setVisibility(View.INVISIBLE);

                final RelativeLayout rlInfoAcknowledgment = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_acknowledgment);
                final RelativeLayout rlInfoAboutStepin = (RelativeLayout) popupView.findViewById(R.id.info_dialog_rl_about_stepin);

                SiTextView tvAddress = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_Address);
                tvAddress.setCustomHTMLText(R.string.stepin_address, "webkit/arial.ttf");

                SiTextView tvStepinVisit = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_visit_us);
                tvStepinVisit.setCustomText(R.string.visit_us_text, "webkit/arial.ttf", Typeface.BOLD);

                SiTextView tvStepinLink = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_link);
                tvStepinLink.setCustomText(R.string.stepin_link, "webkit/arial.ttf");

                SiTextView tvStepinEmail = (SiTextView) popupView.findViewById(R.id.about_stepin_tv_stepin_email_text);
                tvStepinEmail.setCustomText(R.string.stepin_email_text, "webkit/arial.ttf");

                ImageView ivPopupStepinLogo = (ImageView) popupView.findViewById(R.id.about_stepin_iv_stepin_logo);
                Drawable stepinLogoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_logo_about_stepin, null);
                int stepinLogoImageHeight = stepinLogoDrawable.getIntrinsicHeight();
                int stepinLogoImageWidth = stepinLogoDrawable.getIntrinsicWidth();
                RelativeLayout.LayoutParams stepinLogoIvParams = (RelativeLayout.LayoutParams) ivPopupStepinLogo.getLayoutParams();
                // The width is half the screen and the height keeps the drawable's aspect ratio;
                // for a 1080 px screen and a 300 by 150 drawable, the width is 540 and the height
                // 540 * 150 / 300 = 270, with integer division truncating.
                stepinLogoIvParams.width = displaymetrics.widthPixels / 2;
                stepinLogoIvParams.height = ((stepinLogoIvParams.width) * stepinLogoImageHeight) / stepinLogoImageWidth;

                // Resets nPopupFlag along with the dismiss so that onBackPressed stays in step
                // with what is on screen.
                ivBackarrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nPopupFlag = 0;
                        popupWindow.dismiss();
                    }
                });
                // Each tab passes itself first, so it takes the app color and its own section is
                // shown while the other is hidden.
                btnAcknowledge.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeVisibility(btnAcknowledge, btnAboutStepin, rlInfoAcknowledgment, rlInfoAboutStepin);
                    }
                });
                btnAboutStepin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeVisibility(btnAboutStepin, btnAcknowledge, rlInfoAboutStepin, rlInfoAcknowledgment);
                    }
                });

                tvAboutEmail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a mail app with a preset recipient and subject and an empty body.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:info@appmaker.example"));
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Ahmedabad Heritage Android App About");
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(intent);
                    }
                });

                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Its request is answered in onRequestPermissionsResult under STROAGE_PERMISSION_REQUEST_CODE.
     */
    public boolean checkPermissionForStroage() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForStroage() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.STROAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Every navigation handler calls this on M and later before it starts another screen.
     */
    private boolean checkPermissionForLocation() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses LOCATION_PERMISSION_REQUEST_CODE, which onRequestPermissionsResult repeats on a denial
     * that may still be asked again.
     */
    private void requestPermissionForLocation() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, Constants.LOCATION_PERMISSION_REQUEST_CODE);
    }

    //############ Get Category from Database ################
    private List<HashMap<String, String>> getCategoryDetail() {
        // Opens the copy that createDatabase placed under the same directory and relative path,
        // through SiCommon and not through the db field.
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, "database/ahmedabad.sqlite");
        // Selects only top-level categories (id_parent = 0) that are not marked deleted; the
        // aliases become the map keys that showCategoryDetail and loadData read.
        String selectCategory = "SELECT c.id_category as id_category, c.category_name as category_name " +
                "FROM categories c WHERE c.id_parent = 0 AND c.deleted = 0";
        List<HashMap<String, String>> aCategoryList = oDb.getList(selectCategory);
        return aCategoryList;
    }

    //#############  Data Return  ###########################
    private HashMap<String, HashMap<String, String>> showCategoryDetail(List<HashMap<String, String>> aCategoryDetailArray) {
        // Re-keys the rows by category_name; if two rows share a name, the later one replaces the
        // earlier, and an empty list gives an empty map.
        HashMap<String, HashMap<String, String>> resultHashMap = new HashMap<String, HashMap<String, String>>();
        for (int nDataIndex = 0; nDataIndex < aCategoryDetailArray.size(); nDataIndex++) {
            HashMap<String, String> hRecord = aCategoryDetailArray.get(nDataIndex);
            String sCategoryName = hRecord.get("category_name");
            resultHashMap.put(sCategoryName, hRecord);
        }
        return resultHashMap;
    }

    private void loadData() {
        List<HashMap<String, String>> aCategoryDetailArray = getCategoryDetail();
        HashMap<String, HashMap<String, String>> resultHashMap = showCategoryDetail(aCategoryDetailArray);
        // Any top-level category at all unlocks navigation, even when no Festivals row exists;
        // with no rows the flag is set false and the buttons show the dialog.
        if (resultHashMap.size() > 0) {
            if (resultHashMap.containsKey("Festivals")) {
                HashMap<String, String> hCatgoryAttractionRecord = resultHashMap.get("Festivals");
                // Integer.parseInt throws NumberFormatException if id_category is not a decimal
                // integer.
                ivFestival.setCategoryId(Integer.parseInt(hCatgoryAttractionRecord.get("id_category")));
                ivFestival.setCategoryName(hCatgoryAttractionRecord.get("category_name"));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("category_id", hCatgoryAttractionRecord.get("id_category"));
                editor.putString("category_name", hCatgoryAttractionRecord.get("category_name"));
                // commit writes the values synchronously, so the next festival tap reads the
                // stored id and name.
                editor.commit();
            }
            GlobalApplication.bCanSyncComplete = true;
        } else {
            GlobalApplication.bCanSyncComplete = false;
        }
    }

    /**
     * For Initialization views.....
     */
    private void intialization() {
        // The metrics are used only to size the two header logos below.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        ivLinkShare = (ImageView) findViewById(R.id.home_link_share);
        ivAppRate = (ImageView) findViewById(R.id.home_app_rate);

        rlFestival = (RelativeLayout) findViewById(R.id.home_rl_footer_festival);
        rlHeritage = (RelativeLayout) findViewById(R.id.home_rl_footer_heritage);
        rlTourism = (RelativeLayout) findViewById(R.id.home_rl_footer_tourism);
        rlAbout = (RelativeLayout) findViewById(R.id.home_rl_footer_about);

        tvFestival = (SiTextView) findViewById(R.id.home_tv_festival);
        tvHeritage = (SiTextView) findViewById(R.id.home_tv_heritage);
        tvTourism = (SiTextView) findViewById(R.id.home_tv_tourism);
        tvAbout = (SiTextView) findViewById(R.id.home_tv_about);
        tvHeritageWalk = (SiTextView) findViewById(R.id.home_tv_heritage_walk);

        ivSlideImages = (ImageView) findViewById(R.id.home_iv_slideimages);
        ivInfoImage = (ImageView) findViewById(R.id.home_info_image);
        ivHeritageWalk = (SiImageView) findViewById(R.id.home_iv_heritage_walk);
        ivFestival = (SiImageView) findViewById(R.id.home_iv_festival);

        rlHomeContent = (RelativeLayout) findViewById(R.id.home_rl_content);

        ivGujarat_Tourism_Logo = (ImageView) findViewById(R.id.home_iv_header_gujarat_tourism_logo);
        Drawable stepinLogoDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_gujarat_tourism_logo, null);
        int stepinLogoImageHeight = stepinLogoDrawable.getIntrinsicHeight();
        int stepinLogoImageWidth = stepinLogoDrawable.getIntrinsicWidth();
        RelativeLayout.LayoutParams stepinLogoIvParams = (RelativeLayout.LayoutParams) ivGujarat_Tourism_Logo.getLayoutParams();
        // The width is one seventh of the screen, so 1080 px gives 154 after integer division, and
        // the height follows the drawable's height-to-width ratio.
        stepinLogoIvParams.width = displaymetrics.widthPixels / 7;
        stepinLogoIvParams.height = ((stepinLogoIvParams.width) * stepinLogoImageHeight) / stepinLogoImageWidth;

        ivAhmedabadLogo = (ImageView) findViewById(R.id.home_iv_ahmedabad_logo);
        Drawable bLogodrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.img_ahmedabad_applogo1, null);
        int bLogoImageHeight = bLogodrawable.getIntrinsicHeight();
        int bLogoImageWidth = bLogodrawable.getIntrinsicWidth();
        RelativeLayout.LayoutParams cityLogoIvParams = (RelativeLayout.LayoutParams) ivAhmedabadLogo.getLayoutParams();
        // The width is the screen width minus 200 raw pixels, not density-independent units; a
        // 1080 px screen gives 880, and the height is scaled from the drawable's ratio as above.
        cityLogoIvParams.width = displaymetrics.widthPixels - 200;
        cityLogoIvParams.height = ((cityLogoIvParams.width) * bLogoImageHeight) / bLogoImageWidth;
    }

    /**
     * For Apply multilingual text...
     */
    private void applyMultilangularText() {
        // Each label gets its string resource together with the font asset path that every screen
        // element here uses.
        tvAbout.setCustomText(R.string.about_title, "webkit/arial.ttf");
        tvFestival.setCustomText(R.string.festivals_title, "webkit/arial.ttf");
        tvHeritage.setCustomText(R.string.heritage_title, "webkit/arial.ttf");
        tvTourism.setCustomText(R.string.tourism_title, "webkit/arial.ttf");
        tvHeritageWalk.setCustomText(R.string.heritage_walk_title, "webkit/arial.ttf");
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // RUNNING locks navigation. FINISHED unlocks it, blocks further service starts and reloads
        // the categories from the synced data. ERROR unlocks against the local data and allows the
        // service to start again. Other codes are ignored.
        switch (resultCode) {
            case SyncMasterValues.STATUS_RUNNING:
                GlobalApplication.bCanSyncComplete = false;
                break;
            case SyncMasterValues.STATUS_FINISHED:
                GlobalApplication.bCanSyncComplete = true;
                GlobalApplication.bCanStartService = false;
                loadData();
                break;
            case SyncMasterValues.STATUS_ERROR:
                GlobalApplication.bCanStartService = true;
                GlobalApplication.bCanSyncComplete = true;
                break;
        }
    }

    public void createDialog() {
        // A new dialog is built on every gated tap.
        final Dialog commonDialog = new Dialog(this);
        commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        commonDialog.setContentView(R.layout.custom_common_popup_layout);
        RelativeLayout rl_ok = (RelativeLayout) commonDialog.findViewById(R.id.custom_common_popup_rl_ok);
        rl_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs loadData again, so if categories are now present the flag turns true and
                // the next tap goes through.
                commonDialog.dismiss();
                loadData();
            }
        });

        SiTextView tvTitle = (SiTextView) commonDialog.findViewById(R.id.custom_common_popup_popup_tv_title);
        tvTitle.setCustomText(R.string.sync_message, "webkit/arial.ttf", Typeface.BOLD);

        SiTextView tvOk = (SiTextView) commonDialog.findViewById(R.id.custom_common_popup_tv_ok);
        tvOk.setCustomText(R.string.ok_text, "webkit/arial.ttf", Typeface.BOLD);
        commonDialog.show();
    }

    protected void changeVisibility(SiButton selectedBtn, SiButton secondBtn, RelativeLayout selectedLayout, RelativeLayout secondLayout) {
        selectedBtn.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
        secondBtn.setBackgroundColor(Color.parseColor("#A6000000"));
        selectedLayout.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the hidden section takes no space in the popup.
        secondLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the info popup is open, the back key only closes it; otherwise the activity
        // finishes.
        if (nPopupFlag == 1) {
            popupWindow.dismiss();
            nPopupFlag = 0;
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the visible period to Google Analytics, paired with reportActivityStop in
        // onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.STROAGE_PERMISSION_REQUEST_CODE:
                // If storage is granted, the database is built now. If it is denied but may still
                // be asked, the request repeats. If it is denied for good, nothing runs, db stays
                // null and the flag is not set by this path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createDatabase();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissionForStroage();
                }
                break;
            case Constants.LOCATION_PERMISSION_REQUEST_CODE:
                // A granted location permission does nothing here; the request repeats only on a
                // denial that the system still allows to be asked.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissionForLocation();
                }
                break;
        }
    }

    private void createDatabase() {
        // Stays 0 if the package lookup fails, and then the comparison below never deletes the
        // copy.
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int fInstalledVersion = prefs.getInt("current_version", 0);
        int fCureentVersion = version;
        // The stored version starts at 0 on first install. For example, a stored 3 and a current 4
        // delete the old copy and store 4, and the copy below then runs again; equal versions keep
        // the existing file.
        if (fInstalledVersion < fCureentVersion) {
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            File file = new File(saveFolder, "/database/ahmedabad.sqlite");
            if (file.exists()) {
                file.delete();
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("current_version", fCureentVersion);
            editor.commit();
        }

        // If external storage is not mounted, copying, opening and getData are all skipped, so db
        // stays null.
        if (isSDCardWritable()) {
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            if (!saveFolder.exists()) {
                // A new folder means nothing has been copied yet, so every asset is copied.
                saveFolder.mkdirs();
                copyAssets(); //copy asset database file if not exist
            } else {
                // The folder can exist without the file, for example right after the version check
                // deleted it, so the file itself is checked.
                File file = new File(saveFolder, "/database/ahmedabad.sqlite");
                if (!file.exists()) {
                    copyAssets();
                }
            }
            createDbObject();
        }
    }

    private boolean isSDCardWritable() {
        String status = Environment
                .getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    private void createDbObject() {
        sDirectory = new File(Constants.PACKEGEDIRECTORYPATH);
        // CREATE_IF_NECESSARY makes an empty database file at this path if no copy exists there.
        db = SQLiteDatabase.openDatabase(sDirectory
                        + "/database/ahmedabad.sqlite", null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        getData();
    }

    /**
     * The sync service starts only when the flag allows it and the network is up. Offline, the
     * screens are unlocked against the bundled data. loadData always runs on the local copy; when
     * the service runs, STATUS_FINISHED loads again after syncing.
     */
    private void getData() {
        if (GlobalApplication.bCanStartService) {
            if (GlobalApplication.bNetworkStatus) {
                ResultReceiverClass mReceiver = new ResultReceiverClass(new Handler());
                mReceiver.setReceiver(this);
                Intent intent = new Intent(Intent.ACTION_SYNC, null, this, SyncMasterValues.class);
                // The receiver travels in the intent under the key "receiver" so the service can
                // post its status codes back.
                intent.putExtra("receiver", mReceiver);
                startService(intent);
            } else {
                GlobalApplication.bCanSyncComplete = true;
            }
        }
        loadData();
    }

    private void copyAssets() {
        try {
            // An empty name lists the asset root, and output begins directly under
            // PACKEGEDIRECTORYPATH; an IOException is only printed, and createDbObject still runs
            // afterward.
            doCopy("", Constants.PACKEGEDIRECTORYPATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void doCopy(String dirName, String outPath) throws IOException {
        AssetManager assetManager = getAssets();
        String[] files = assetManager.list(dirName);
        for (String aFile : files) {
            String outFileName = outPath + File.separator + aFile;
            String inFileName = dirName + File.separator + aFile;
            // Root entries are opened by bare name, with no leading separator.
            if (dirName.equals("")) { // For root files...
                inFileName = aFile;
            }
            try {
                InputStream inputStream = assetManager.open(inFileName);
                // Some hosts list nested assets by their whole path, such as
                // "database/ahmedabad.sqlite", so the file's folders are made here.
                new File(outFileName).getParentFile().mkdirs();
                copyFile(inputStream, new FileOutputStream(outFileName));
            } catch (IOException e) {
                // Opening a directory entry throws, so the catch treats the entry as a folder: it
                // creates it and recurses. For example, "database" fails to open, outPath/database
                // is made, and the recursion copies "database/ahmedabad.sqlite".
                new File(outFileName).mkdir();
                doCopy(inFileName, outFileName);
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1 at the end of the stream, then closes both
     * streams.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    //############# Google Analytics ################
    private void trackGoogleAnalytics() {
        // The tracker comes from the application object, and each hit is tagged with the screen
        // name "HomeActivity".
        Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        t.setScreenName("HomeActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Releases the slide animation created in onCreate and the database handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        oFrameAnimation.close();
        // Checked for null because db is opened only when the storage path in createDatabase ran.
        if (db != null) {
            db.close();
        }
    }
}
