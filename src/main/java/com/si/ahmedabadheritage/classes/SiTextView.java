/*
 * Each setter picks a typeface by name, applies the requested style, then sets plain, resource or
 * HTML-parsed text. The two-argument overloads pass Typeface.NORMAL.
 */
package com.si.ahmedabadheritage.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose font is chosen by name, as SiButton's is: a name that matches neither the first
 * nor the second font name gets the third font.
 */
public class SiTextView extends TextView {

	/**
	 * All three names are the same asset, so every call loads that one font whatever name is
	 * passed.
	 */
	private final String sFirstFontName = "webkit/arial.ttf";
	private final String sSecondFontName = "webkit/arial.ttf";
	private final String sThirdFontName = "webkit/arial.ttf";

	public SiTextView(Context context) {
		super(context);
	}

	public SiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The match ignores case, and sFontName must not be null because equalsIgnoreCase is called on
	 * it. createFromAsset builds a new Typeface on every call.
	 */
	private Typeface getFont(String sFontName) {
		String sAsset = sThirdFontName;
		if (sFontName.equalsIgnoreCase(sFirstFontName)) {
			sAsset = sFirstFontName;
		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {
			sAsset = sSecondFontName;
		}
		return Typeface.createFromAsset(getContext().getAssets(), sAsset);
	}

	public void setCustomText(int nStringId, String sFontName, int nFontType) {
		// The style is applied on top of the chosen typeface.
		setTypeface(getFont(sFontName), nFontType);
		setText(getResources().getString(nStringId));
	}

	public void setCustomText(int nStringId, String sFontName) {
		setCustomText(nStringId, sFontName, Typeface.NORMAL);
	}

	public void setCustomHTMLText(int nStringId, String sFontName, int nFontType) {
		setTypeface(getFont(sFontName), nFontType);
		// Html.fromHtml turns tags into spans and decodes entities, while the setSimpleCustomText
		// variants set the string exactly as given.
		setText(Html.fromHtml(getResources().getString(nStringId)));
	}

	public void setCustomHTMLText(int nStringId, String sFontName) {
		setCustomHTMLText(nStringId, sFontName, Typeface.NORMAL);
	}

	/**
	 * Takes the HTML as a string rather than a resource id, always in the NORMAL style.
	 */
	public void setCustomHTMLText(String sText, String sFontName) {
		setTypeface(getFont(sFontName), Typeface.NORMAL);
		setText(Html.fromHtml(sText));
	}

	public void setSimpleCustomText(String sText, String sFontName, int nFontType) {
		setTypeface(getFont(sFontName), nFontType);
		setText(sText);
	}

	public void setSimpleCustomText(String sText, String sFontName) {
		setSimpleCustomText(sText, sFontName, Typeface.NORMAL);
	}
}
