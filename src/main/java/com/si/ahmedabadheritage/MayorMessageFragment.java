/*
 * Builds a static message card. The fragment inflates its layout, tints the card, and fills four
 * text views from string resources as HTML with the arial font in different styles. It keeps no
 * state beyond these view references and loads no data.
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

public class MayorMessageFragment extends Fragment {

	public CardView cardView;
	SiTextView tvMayorName;
	SiTextView tvMayourSubtitleName;
	SiTextView tvMayourMessage;
	SiTextView tvMayorMessageDesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mayor_message,
				container, false);

		/* intialize variables */
		cardView = (CardView) view.findViewById(R.id.card_view);
		// The eight hex digits are read as alpha then RGB, so the card background is partly
		// transparent.
		cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));

		/* Intialization the variables */
		tvMayorName = (SiTextView) view
				.findViewById(R.id.message_tv_mayor_name);
		// The name and main message are bold, the subtitle is normal and the body message is
		// italic.
		tvMayorName.setCustomHTMLText(R.string.mayor_name, "webkit/arial.ttf",
				Typeface.BOLD);

		tvMayourSubtitleName = (SiTextView) view
				.findViewById(R.id.message_tv_mayor_subtitle);
		tvMayourSubtitleName.setCustomHTMLText(R.string.mayor_title,
				"webkit/arial.ttf", Typeface.NORMAL);

		tvMayourMessage = (SiTextView) view
				.findViewById(R.id.message_tv_mayor_main_message);
		tvMayourMessage.setCustomHTMLText(R.string.about_message_text,
				"webkit/arial.ttf", Typeface.BOLD);

		tvMayorMessageDesc = (SiTextView) view
				.findViewById(R.id.message_tv_mayor_message);
		tvMayorMessageDesc.setCustomHTMLText(R.string.mayor_message,
				"webkit/arial.ttf", Typeface.ITALIC);
		// The body text color is set to opaque white after its styled text is applied.
		tvMayorMessageDesc.setTextColor(Color.parseColor("#ffffff"));

		return view;
	}
}
