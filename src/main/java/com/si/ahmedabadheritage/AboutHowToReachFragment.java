/*
 * Builds the How To Reach tab: three SiTextViews show road, train and air directions as HTML text
 * in the arial font asset, with a fixed text colour. A card holds a map image that is resized from
 * the default display's pixel width, keeping a 1080:533 ratio.
 */
package com.si.ahmedabadheritage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.si.ahmedabadheritage.classes.SiTextView;

public class AboutHowToReachFragment extends Fragment {

    public SiTextView tvByRoadDesc, tvByTrainDesc, tvByAirDesc;
    public CardView cardView;
    public ImageView ivAboutAhmedabadMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_how_to_reach, container, false);

        tvByRoadDesc = (SiTextView) view.findViewById(R.id.tablayout_tv_byroad_desc);
        // setCustomHTMLText takes a string resource id and a font asset path; the colour set
        // afterwards applies on top of the HTML text.
        tvByRoadDesc.setCustomHTMLText(R.string.how_to_reach_byroad_desc, "webkit/arial.ttf");
        tvByRoadDesc.setTextColor(Color.parseColor("#ffffff"));

        tvByTrainDesc = (SiTextView) view.findViewById(R.id.tablayout_tv_bytrain_desc);
        tvByTrainDesc.setCustomHTMLText(R.string.how_to_reach_bytrain_desc , "webkit/arial.ttf");
        tvByTrainDesc.setTextColor(Color.parseColor("#ffffff"));

        tvByAirDesc = (SiTextView) view.findViewById(R.id.tablayout_tv_byair_desc);
        tvByAirDesc.setCustomHTMLText(R.string.how_to_reach_byair_desc, "webkit/arial.ttf");
        tvByAirDesc.setTextColor(Color.parseColor("#ffffff"));

        // Size the map image to the screen width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        cardView = (CardView) view.findViewById(R.id.how_to_reach_card_view);
        cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));

        ivAboutAhmedabadMap = (ImageView) view.findViewById(R.id.about_iv_map);
        // This works only if the map's parent is a RelativeLayout. The params are edited in place
        // before the first layout pass, so no setLayoutParams call is needed.
        RelativeLayout.LayoutParams mapIvParams = (RelativeLayout.LayoutParams) ivAboutAhmedabadMap.getLayoutParams();
        mapIvParams.width   = displaymetrics.widthPixels;
        // Integer division truncates: a 1080 px wide screen gives 533 px tall, and a 720 px screen
        // gives 720*533/1080 = 355.
        mapIvParams.height  = (displaymetrics.widthPixels * 533) / 1080;

        return view;
    }
}
