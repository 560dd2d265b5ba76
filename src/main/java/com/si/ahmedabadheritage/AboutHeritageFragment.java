/*
 * Builds the Heritage tab: a full-width image slider with a row of page dots beneath it, and a
 * card of HTML description text. Six image URLs are each paired with a colour from the
 * background_colors array into maps keyed place_media and place_detail_color, which ImageAdapter
 * turns into pages. The dot ImageViews are created here and captured by the page-change listener,
 * which repaints them on every page change. The dot count and the pager's page count both come
 * from the adapter.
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

public class AboutHeritageFragment extends Fragment {

    public ViewPager viewPager;
    public CardView cardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_heritage, container, false);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills displaymetrics with the default display's size in pixels; only widthPixels is
        // used, to size the slider.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        cardView = (CardView) view.findViewById(R.id.heritage_card_view);
        cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));

        ArrayList<String> alImages = new ArrayList<>();
        // Each element is one slider page: a map whose place_media key holds an image URL and
        // whose place_detail_color key holds a colour string from resources.
        ArrayList<HashMap<String, String>> imageArrayList = new ArrayList<HashMap<String, String>>();

        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_1.jpg");
        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_2.jpg");
        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_3.jpg");
        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_4.jpg");
        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_7.jpg");
        alImages.add("http://media.photos.example/uploads/heritage/p_about%20heritage_8.jpg");

        viewPager = (ViewPager) view.findViewById(R.id.tablayout_heritage_viewpager);
        int nScreenWidth = displaymetrics.widthPixels;
        // The cast assumes the pager's parent is a RelativeLayout. Editing the live params takes
        // effect because the view is first laid out after onCreateView returns.
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        imgParams.width = nScreenWidth;
        // Keeps a 1080:590 aspect ratio using integer division: a 1080 px screen gives 590 px, and
        // a 720 px screen gives 720*590/1080 = 393.
        imgParams.height = (nScreenWidth * 590)/ 1080;

        int nTempIndex = 0;
        for(int nDataIndex=0; nDataIndex<alImages.size(); nDataIndex++)
        {
            String[] aColors = getResources().getStringArray(R.array.background_colors);
            String sPlaceDetailColor;
            // Images beyond the end of background_colors take their colour from nTempIndex, which
            // counts up from 0 and resets once it reaches 6. For example, with four colours,
            // images 0-3 use colours 0-3, and images 4 and 5 use colours 0 and 1.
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
        LinearLayout mDotsLayout = (LinearLayout) view.findViewById(R.id.tablayout_heritage_ll_indicator);
        // The dots and the pager's pages both come from this adapter's count, so the positions the
        // listener receives fall within ivDotsImage.
        final int nDotsCount = adapter.getCount();
        final ImageView[] ivDotsImage = new ImageView[nDotsCount];

        for (int i = 0; i < nDotsCount; i++) {
            LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen._9sdp),
                    (int) getResources().getDimension(R.dimen._9sdp));
            // The 3 is a left margin in pixels that spaces the dots apart; each dot's size comes
            // from the _9sdp dimension.
            imageLp.setMargins(3 , 0 , 0, 0);

            ivDotsImage[i] = new ImageView(getActivity());
            ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);
            ivDotsImage[i].setLayoutParams(imageLp);
            mDotsLayout.addView(ivDotsImage[i]);

            // The pager opens on page 0 without firing onPageSelected for it, so the first dot is
            // marked selected here.
            if(i==0) {
                ivDotsImage[i].setImageResource(R.drawable.gallery_pointer_selected);
            }
        }

        viewPager.setAdapter(adapter);

        SiTextView tvHeritage = (SiTextView) view.findViewById(R.id.about_tv_about_heritage);
        tvHeritage.setCustomHTMLText(R.string.about_heritage_desc, "webkit/arial.ttf", Typeface.NORMAL);
        tvHeritage.setTextColor(Color.parseColor("#ffffff"));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {}
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageSelected(int pos) {
                // Every dot is reset before pos is marked, so exactly one dot stays highlighted
                // after each page change.
                for (int i = 0; i < nDotsCount; i++) {
                    ivDotsImage[i].setImageResource(R.drawable.gallery_pointer);}
                ivDotsImage[pos].setImageResource(R.drawable.gallery_pointer_selected);
            }});

        return view;
    }
}
