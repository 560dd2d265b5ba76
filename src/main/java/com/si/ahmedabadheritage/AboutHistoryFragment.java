/*
 * Builds the History tab: a screen-width image slider with indicator dots, over a card with an
 * HTML history description. Four image URLs become maps holding the URL under place_media and a
 * resource colour under place_detail_color, and ImageAdapter renders one page per map.
 * onCreateView creates one dot per adapter page and captures the dots in the pager's page-change
 * listener, which moves the highlight as the user swipes.
 */
package com.si.ahmedabadheritage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.si.ahmedabadheritage.classes.ImageAdapter;
import com.si.ahmedabadheritage.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutHistoryFragment extends Fragment {

    public ViewPager viewPager;
    public CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_history, container, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Only widthPixels from these metrics is used; it drives the pager size below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        cardView = (CardView) view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));

        ArrayList<String> alImages = new ArrayList<>();
        // One map per page, handed to ImageAdapter; the keys place_media and place_detail_color
        // carry the image URL and its colour.
        ArrayList<HashMap<String, String>> imageArrayList = new ArrayList<HashMap<String, String>>();

        alImages.add("http://media.photos.example/uploads/history/p_about_history_6.jpg");
        alImages.add("http://media.photos.example/uploads/history/p_about_history_2.jpg");
        alImages.add("http://media.photos.example/uploads/history/p_about_history_4.jpg");
        alImages.add("http://media.photos.example/uploads/history/p_about_history_5.jpg");

        viewPager = (ViewPager) view.findViewById(R.id.tablayout_history_viewpager);
        int nScreenWidth = displaymetrics.widthPixels;
        // Requires a RelativeLayout parent for the cast. The params object is changed in place
        // before the first layout pass, so no setLayoutParams call follows.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        imgParams.width = nScreenWidth;
        // Height is 590/1080 of the width with integer truncation: a 720 px screen gives 393 px
        // and a 1080 px screen gives 590 px.
        imgParams.height = (nScreenWidth * 590)/ 1080;

        int nTempIndex = 0;
        for(int nDataIndex=0; nDataIndex<alImages.size(); nDataIndex++)
        {
            String[] aColors = getResources().getStringArray(R.array.background_colors);
            String sPlaceDetailColor;
            // While nDataIndex is inside background_colors, the image takes the colour at its own
            // index. Past the end, nTempIndex restarts the colours from 0 and wraps after 6. For
            // example, with three colours, images 0-2 use colours 0-2 and image 3 uses colour 0.
            if(nDataIndex > (aColors.length-1))
            {
                if(nTempIndex < 6)
                {
                    sPlaceDetailColor = aColors[nTempIndex];
                    nTempIndex++;
                }
                else {
                    nTempIndex = 0;
                    sPlaceDetailColor = aColors[nTempIndex];
                    nTempIndex++;
                }
            } else {
                sPlaceDetailColor = aColors[nDataIndex];
            }
            HashMap<String, String> hPlaceMedia = new HashMap<>();
            hPlaceMedia.put("place_media", alImages.get(nDataIndex));
            hPlaceMedia.put("place_detail_color", sPlaceDetailColor);
            imageArrayList.add(hPlaceMedia);
        }

        // Fragment Slider Implementation
        ImageAdapter adapter = new ImageAdapter(getActivity(), imageArrayList);
        LinearLayout mDotsLayout = (LinearLayout) view.findViewById(R.id.tablayout_history_ll_indicator);
        // The dot array is sized from the same adapter the pager uses, so onPageSelected's pos
        // indexes within it.
        final int nDotsCount = adapter.getCount();
        final ImageView[] ivDotsImage = new ImageView[nDotsCount];

        for (int i = 0; i < nDotsCount; i++) {
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen._9sdp),
                    (int) getResources().getDimension(R.dimen._9sdp));
            // Left margin of 3 pixels between dots; the width and height come from _9sdp.
            imageLp.setMargins(3 , 0 , 0, 0);

            ivDotsImage[i] = new ImageView(getActivity());
            ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);
            ivDotsImage[i].setLayoutParams(imageLp);
            mDotsLayout.addView(ivDotsImage[i]);

            // The initial page 0 gets no onPageSelected callback, so its dot is highlighted here.
            if(i==0) {
                ivDotsImage[i].setImageResource(R.drawable.gallery_pointer_selected);
            }
        }
        viewPager.setAdapter(adapter);

        SiTextView tvHistroyCity = (SiTextView) view.findViewById(R.id.about_tv_about_history);
        tvHistroyCity.setCustomHTMLText(R.string.about_history_desc, "webkit/arial.ttf", Typeface.NORMAL);
        tvHistroyCity.setTextColor(Color.parseColor("#ffffff"));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) { }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2){ }
            @Override
            public void onPageSelected(int pos) {
                // All dots are cleared first, then only the dot at pos is set, leaving a single
                // highlighted dot.
                for (int i = 0; i < nDotsCount; i++) {
                    ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);}
                ivDotsImage[pos].setImageResource(R.drawable.gallery_pointer_selected);
            }});

        return view;
    }
}
