/*
 * Fragment that builds the same card as CmMessageFragment, using the same view ids and the shared
 * about_message_text heading. It inflates its own layout and takes the commissioner name, title
 * and message strings, styled bold, plain, bold and italic white.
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

public class CommissionerMessageFragment extends Fragment {
	public SiTextView tvCommissionerName, tvCommissionerSubtitleName, tvCommissionerMessage, tvCommissionerMessageDesc;
	public CardView cardView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must define the same view ids as fragment_cm_message, since the lookups below
		// use them unchanged.
		View view = inflater.inflate(R.layout.fragment_commissioner_message, container, false);
		cardView = (CardView) view.findViewById(R.id.card_view);
		cardView.setCardBackgroundColor(Color.parseColor("#6Cab4821"));
		tvCommissionerName = (SiTextView) view.findViewById(R.id.message_tv_commissioner_name);
		tvCommissionerName.setCustomHTMLText(R.string.commissioner_name, "webkit/arial.ttf",Typeface.BOLD);

		tvCommissionerSubtitleName = (SiTextView) view.findViewById(R.id.message_tv_commissioner_subtitle);
		tvCommissionerSubtitleName.setCustomHTMLText(R.string.commissioner_title, "webkit/arial.ttf",Typeface.NORMAL);

		tvCommissionerMessage = (SiTextView) view.findViewById(R.id.message_tv_commissioner_main_message);
		tvCommissionerMessage.setCustomHTMLText(R.string.about_message_text, "webkit/arial.ttf",Typeface.BOLD);

		tvCommissionerMessageDesc = (SiTextView) view.findViewById(R.id.message_tv_commissioner_message);
		tvCommissionerMessageDesc.setCustomHTMLText(R.string.commissioner_message, "webkit/arial.ttf",Typeface.ITALIC);
		// Only the body text gets an explicit colour; the other three keep whatever colour the
		// layout gives them.
		tvCommissionerMessageDesc.setTextColor(Color.parseColor("#ffffff"));
		return view;
	}

}
