/*
 * Fragment that inflates a card layout and fills its four text views from string resources in
 * arial, in this order: name in bold, subtitle plain, main message in bold, body in italic white
 * text.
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

public class CmMessageFragment extends Fragment {
	public SiTextView tvCmName, tvCmSubtitleName, tvCmMessage, tvCmMessageDesc;
	public CardView cardView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_cm_message, container, false);
		cardView = (CardView) view.findViewById(R.id.card_view);
		// Color.parseColor takes an ARGB hex string and throws IllegalArgumentException on a
		// malformed one.
		cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));
		tvCmName = (SiTextView) view.findViewById(R.id.message_tv_commissioner_name);
		tvCmName.setCustomHTMLText(R.string.cm_name, "webkit/arial.ttf",Typeface.BOLD);

		tvCmSubtitleName = (SiTextView) view.findViewById(R.id.message_tv_commissioner_subtitle);
		tvCmSubtitleName.setCustomHTMLText(R.string.cm_title, "webkit/arial.ttf",Typeface.NORMAL);

		tvCmMessage = (SiTextView) view.findViewById(R.id.message_tv_commissioner_main_message);
		tvCmMessage.setCustomHTMLText(R.string.about_message_text, "webkit/arial.ttf",Typeface.BOLD);

		tvCmMessageDesc = (SiTextView) view.findViewById(R.id.message_tv_commissioner_message);
		tvCmMessageDesc.setCustomHTMLText(R.string.cm_message, "webkit/arial.ttf",Typeface.ITALIC);
		tvCmMessageDesc.setTextColor(Color.parseColor("#ffffff"));
		return view;
	}

}
