/*
 * Drives a side navigation drawer laid out in the host activity, plus a slideshow overlay whose
 * views the caller passes in. toggleDrawer must run before slideAnimation, because it finds the
 * drawer views, sets their texts, toggles the drawer and wires each entry's click listener. Each
 * call repeats all of this and replaces the earlier listeners. The festival, heritage, tourism and
 * heritage walk entries open their screen only when GlobalApplication.bCanSyncComplete is true;
 * otherwise they show a popup with the sync message.
 */
package com.si.ahmedabadheritage.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.ahmedabadheritage.AboutAhmedabadActivity;
import com.si.ahmedabadheritage.CategoryListingActivity;
import com.si.ahmedabadheritage.EventsListingActivity;
import com.si.ahmedabadheritage.HomeActivity;
import com.si.ahmedabadheritage.MessagesActivity;
import com.si.ahmedabadheritage.R;
import com.si.ahmedabadheritage.RouteListingActivity;

public class CustomSlideDrawer {
	Button drawerOutsideButton, drawerGlogo;
	RelativeLayout drawerLayout, drawerOutsideLayout, rlFestival, rlHeritage,
			rlTourism, rlHeritageWalk, rlMessages, rlAbout,rlSlideShow;
	SiTextView tvFestival, tvHeritage, tvTourism, tvHeritageWalk, tvMessages,
			tvAbout,tvSlideShow;
	Context mContext;
	ImageView backDrawerBtn;
	Activity activity;
	
	RelativeLayout rlshowSlideShow;
	ImageView ivSlideShow,ivCloseSlideShow;
	
	SceneAnimation oFrameAnimation;

	/**
	 * The overlay, slideshow image and close button come from the caller, unlike the drawer views,
	 * which intialization finds in the activity.
	 */
	public CustomSlideDrawer(Context context, Activity activity, RelativeLayout rlShow, ImageView ivShow,ImageView ivCloseshow) {
		this.mContext = context;
		this.activity = activity;
		this.ivSlideShow = ivShow;
		this.rlshowSlideShow = rlShow;
		this.ivCloseSlideShow = ivCloseshow;
	}

	public void toggleDrawer() {
		intialization();
		applyMultilangularText();
		slideAnimation();
		// Most entries below call slideAnimation before acting, so a tap toggles the drawer as it
		// navigates. All launches use FLAG_ACTIVITY_CLEAR_TOP.
		backDrawerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideAnimation();
			}
		});
		rlFestival.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideAnimation();
				if(GlobalApplication.bCanSyncComplete){
					// The category name and id come from the default shared preferences and are
					// null if never stored. Both are passed on unchanged as extras.
					SharedPreferences mCategoryPreferences = PreferenceManager
							.getDefaultSharedPreferences(activity);
					String sCategoryName = mCategoryPreferences.getString(
							"category_name", null);
					String sCategoryId = mCategoryPreferences.getString(
							"category_id", null);
					Intent intentEvents = new Intent(
							activity, EventsListingActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentEvents.putExtra("category_id",
							sCategoryId);
					intentEvents.putExtra("category_name",
							sCategoryName);
					activity.startActivity(intentEvents);
				}else{
					createDialog();
				}
			
			}
		});
		rlHeritage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideAnimation();
				if(GlobalApplication.bCanSyncComplete){
					// The heritage and tourism entries open the same CategoryListingActivity. They
					// differ only in the extra key they set, and each extra's value equals its
					// key.
					activity.startActivity(new Intent(activity,
							CategoryListingActivity.class).putExtra(
							"heritage",
							"heritage").setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}else
				{
					createDialog();
				
				}
				
			}
		});

		rlTourism.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideAnimation();
				if(GlobalApplication.bCanSyncComplete){
					activity.startActivity(new Intent(activity,
							CategoryListingActivity.class).putExtra(
							"tourism",
							"tourism").setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}else{
					createDialog();
			
				}
				
			}
		});
		rlHeritageWalk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slideAnimation();
				if(GlobalApplication.bCanSyncComplete){
					activity.startActivity(new Intent(activity,
							RouteListingActivity.class).setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}else{
					createDialog();
				
				}
				
			}
		});

		rlAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideAnimation();
				activity.startActivity(new Intent(activity,
						AboutAhmedabadActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		rlMessages.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideAnimation();
				activity.startActivity(new Intent(activity,
						MessagesActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		// The logo goes home without calling slideAnimation, so the drawer's visibility is left as
		// it is.
		drawerGlogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity,
						HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});

		// This button is shown only while the drawer is open, so tapping beside the drawer toggles
		// it shut.
		drawerOutsideButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slideAnimation();
			}
		});
		
		rlSlideShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the drawer first, then shows the slideshow overlay.
				slideAnimation();
				slideShow();
			}
		});
		
	}

	private void slideShow() {
		rlshowSlideShow.setVisibility(View.VISIBLE);
		// A new SceneAnimation is made on each call and kept in the field, so the close listener
		// calls close on the current one.
		oFrameAnimation = new SceneAnimation(ivSlideShow, 2000, 2000L);
		ivCloseSlideShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rlshowSlideShow.setVisibility(View.GONE);
				oFrameAnimation.close();
			}
		});
		
	}

	/**
	 * The texts are set from string resources each time the drawer is toggled, all in the same
	 * font asset.
	 */
	private void applyMultilangularText() {
		tvFestival.setCustomText(R.string.festivals_title,
				"webkit/arial.ttf");
		tvHeritage.setCustomText(R.string.heritage_title,
				"webkit/arial.ttf");
		tvTourism.setCustomText(R.string.tourism_title, "webkit/arial.ttf");
		tvHeritageWalk.setCustomText(R.string.heritage_walk_title,
				"webkit/arial.ttf");
		tvMessages.setCustomText(R.string.messages_title,
				"webkit/arial.ttf");
		tvAbout.setCustomText(R.string.about_title, "webkit/arial.ttf");
		tvSlideShow.setCustomText(R.string.play_slideshow_text,
				"webkit/arial.ttf");
	}

	/**
	 * The casts assume the activity's layout defines these ids with these view types. A missing id
	 * leaves its field null, and the later listener setup then throws NullPointerException.
	 */
	private void intialization() {
		drawerOutsideButton = (Button) activity
				.findViewById(R.id.drawer_outside_button);
		drawerLayout = (RelativeLayout) activity
				.findViewById(R.id.drawer_layout);
		drawerOutsideLayout = (RelativeLayout) activity
				.findViewById(R.id.drawer_outside_shadow);
		backDrawerBtn = (ImageView) activity
				.findViewById(R.id.drawer_iv_icdrawer);
		rlMessages = (RelativeLayout) activity
				.findViewById(R.id.drawer_rl_messages);
		rlFestival = (RelativeLayout) activity
				.findViewById(R.id.drawer_rl_festival);
		rlHeritage = (RelativeLayout) activity
				.findViewById(R.id.drawer_rl_heritage);
		rlTourism = (RelativeLayout) activity
				.findViewById(R.id.drawer_rl_tourism);
		rlHeritageWalk = (RelativeLayout) activity
				.findViewById(R.id.drawer_rl_heritage_walk);
		rlAbout = (RelativeLayout) activity.findViewById(R.id.drawer_rl_about);
		
		rlSlideShow = (RelativeLayout) activity.findViewById(R.id.drawer_rl_slideshow);
		drawerGlogo = (Button) activity.findViewById(R.id.drawer_btn_blogo);
		tvFestival = (SiTextView) activity.findViewById(R.id.drawer_tv_festival);
		tvHeritage = (SiTextView) activity.findViewById(R.id.drawer_tv_heritage);
		tvTourism = (SiTextView) activity.findViewById(R.id.drawer_tv_tourism);
		tvMessages = (SiTextView) activity
				.findViewById(R.id.drawer_tv_messages);
		tvHeritageWalk = (SiTextView) activity
				.findViewById(R.id.drawer_tv_heritage_walk);
		tvAbout = (SiTextView) activity.findViewById(R.id.drawer_tv_about);
		tvSlideShow = (SiTextView) activity.findViewById(R.id.drawer_tv_slideshow);
	}

	public void slideAnimation() {
		// Opening makes the drawer visible before the animation starts, so its slide from 360 px
		// to the left into place is drawn over 500 ms. The outside area is tinted and its button
		// shown to catch taps.
		if (drawerLayout.getVisibility() == View.GONE) {
			TranslateAnimation animSlide = new TranslateAnimation(-360, 0, 0,
					0);
			drawerLayout.setVisibility(View.VISIBLE);
			animSlide.setDuration(500);
			drawerLayout.startAnimation(animSlide);
			drawerOutsideLayout.setBackgroundColor(ContextCompat.getColor(
					mContext, R.color.black_tranpernacy_outside));
			drawerOutsideButton.setVisibility(View.VISIBLE);
		} else {
			// Closing hides the drawer and the outside button at once. The outside layer is hidden
			// only after 500 ms, the length of the slide.
			TranslateAnimation animSlide = new TranslateAnimation(0, -360, 0, 0);
			animSlide.setDuration(500);
			drawerLayout.startAnimation(animSlide);
			drawerOutsideLayout.setBackgroundColor(ContextCompat.getColor(
					mContext, android.R.color.transparent));
			drawerLayout.setVisibility(View.GONE);
			drawerOutsideButton.setVisibility(View.GONE);
			// Handler() binds to the calling thread's looper, so slideAnimation must run on a
			// thread that has one, such as the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					drawerOutsideLayout.setVisibility(View.GONE);
				}
			}, 500);
		}
	}

	public void onBackPressed() {
		activity.finish();
	}

	public void createDialog(){
		// Builds a new untitled dialog on every call; tapping its OK area dismisses it.
		final Dialog commonDialog = new Dialog(activity);
		commonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		commonDialog.setContentView(R.layout.custom_common_popup_layout);

		RelativeLayout rl_ok = (RelativeLayout) commonDialog
				.findViewById(R.id.custom_common_popup_rl_ok);
		rl_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
			}
		});
		SiTextView popup_title = (SiTextView) commonDialog
				.findViewById(R.id.custom_common_popup_popup_tv_title);
		popup_title.setCustomText(R.string.sync_message, "webkit/arial.ttf");
		SiTextView popup_ok = (SiTextView) commonDialog
				.findViewById(R.id.custom_common_popup_tv_ok);
		popup_ok.setCustomText(R.string.ok_text,
				"webkit/arial.ttf");

		commonDialog.show();
	}
	
}
