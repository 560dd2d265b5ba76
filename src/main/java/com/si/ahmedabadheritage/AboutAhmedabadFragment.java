/*
 * Builds the first About tab's view: it inflates the layout, tints the card, and fills the text
 * view with the about string, rendered from HTML, in white. The two views are kept in public
 * fields, which are set again on each onCreateView.
 */
package com.si.ahmedabadheritage;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.si.ahmedabadheritage.classes.SiTextView;

/**
 * The first About tab: the city's about text on a translucent card.
 */
public class AboutAhmedabadFragment extends Fragment {

    public SiTextView tvAboutAhmedabad;
    public CardView cardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.fragment_about_ahmedabad, container, false);

        cardView = (CardView) view.findViewById(R.id.card_view);
        cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));

        tvAboutAhmedabad = (SiTextView) view.findViewById(R.id.about_tv_about_ahmedabad);
        // The string resource is parsed as HTML, so its markup becomes styling rather than visible
        // tags.
        tvAboutAhmedabad.setCustomHTMLText(R.string.about_ahmedabad_desc, "webkit/arial.ttf", Typeface.NORMAL);
        tvAboutAhmedabad.setTextColor(Color.parseColor("#ffffff"));
        return view;
    }
}
