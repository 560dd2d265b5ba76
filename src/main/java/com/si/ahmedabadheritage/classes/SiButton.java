/*
 * A Button that loads three typefaces from the app's assets when it is built and offers setters
 * that pick one of them by font name, apply a text style, then set the text. The text comes from a
 * string resource id or a literal string, and is optionally parsed as HTML. Every setter calls the
 * overridden setTypeface first and setText second.
 */
package com.si.ahmedabadheritage.classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

public class SiButton extends Button {

	/**
	 * Loaded by init and read by the setter overloads, which choose one of the three by comparing
	 * the caller's font name with the paths below.
	 */
	private Typeface tfFirstFont = null;
	private Typeface tfSecondFont = null;
	private Typeface tfThirdFont = null;

	/**
	 * All three paths are the same asset. A name equal to it in any letter case therefore always
	 * selects the first typeface, and every other name falls to the else branch and the third.
	 */
	private final String sFirstFontName = "webkit/arial.ttf";
	private final String sSecondFontName = "webkit/arial.ttf";
	private final String sThirdFontName = "webkit/arial.ttf";

	public SiButton(Context context) {
		super(context);
		init();
	}

	public SiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SiButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from every constructor, so the typefaces exist before any setter reads them. Each
	 * instance reads the asset file again through its context's AssetManager.
	 */
	private void init() {

		tfFirstFont = Typeface.createFromAsset(getContext().getAssets(),
				sFirstFontName);
		tfSecondFont = Typeface.createFromAsset(getContext().getAssets(),
				sSecondFontName);
		tfThirdFont = Typeface.createFromAsset(getContext().getAssets(),
				sThirdFontName);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
	}

	/**
	 * Passes BOLD, ITALIC and BOLD_ITALIC through unchanged and turns any other value into NORMAL.
	 * For example, an int such as 7 is rendered as NORMAL rather than handed on.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
		if (style == Typeface.BOLD) {
			super.setTypeface(tf, Typeface.BOLD);

		} else if (style == Typeface.ITALIC) {
			super.setTypeface(tf, Typeface.ITALIC);

		} else if (style == Typeface.BOLD_ITALIC) {
			super.setTypeface(tf, Typeface.BOLD_ITALIC);
		} else {
			super.setTypeface(tf, Typeface.NORMAL);
		}
	}

	/**
	 * The string is looked up by resource id, so an unknown id throws Resources.NotFoundException.
	 * A null font name throws NullPointerException at equalsIgnoreCase before anything is set.
	 */
	public void setCustomText(int nStringId, String sFontName, int nFontType) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, nFontType);
			this.setText(this.getResources().getString(nStringId), null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, nFontType);
			this.setText(this.getResources().getString(nStringId), null);

		} else {

			this.setTypeface(tfThirdFont, nFontType);
			this.setText(this.getResources().getString(nStringId), null);
		}

	}

	/**
	 * Same as the three-argument form, with the style fixed to NORMAL.
	 */
	public void setCustomText(int nStringId, String sFontName) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, Typeface.NORMAL);
			this.setText(this.getResources().getString(nStringId), null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, Typeface.NORMAL);
			this.setText(this.getResources().getString(nStringId), null);

		} else {

			this.setTypeface(tfThirdFont, Typeface.NORMAL);
			this.setText(this.getResources().getString(nStringId), null);
		}

	}

	/**
	 * The resource text goes through Html.fromHtml, so markup such as <b> becomes styled spans on
	 * top of the chosen typeface and style.
	 */
	public void setCustomHTMLText(int nStringId, String sFontName,
			int nFontType) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, nFontType);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, nFontType);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);

		} else {

			this.setTypeface(tfThirdFont, nFontType);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);
		}

	}

	public void setCustomHTMLText(int nStringId, String sFontName) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, Typeface.NORMAL);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, Typeface.NORMAL);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);

		} else {

			this.setTypeface(tfThirdFont, Typeface.NORMAL);
			this.setText(
					Html.fromHtml(this.getResources().getString(nStringId)),
					null);
		}

	}

	/**
	 * Takes literal text instead of a resource id and matches font names the same way as
	 * setCustomText.
	 */
	public void setSimpleCustomText(String sText, String sFontName,
			int nFontType) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, nFontType);
			this.setText(sText, null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, nFontType);
			this.setText(sText, null);

		} else {

			this.setTypeface(tfThirdFont, nFontType);
			this.setText(sText, null);
		}

	}

	public void setSimpleCustomText(String sText, String sFontName) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, Typeface.NORMAL);
			this.setText(sText, null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, Typeface.NORMAL);
			this.setText(sText, null);

		} else {

			this.setTypeface(tfThirdFont, Typeface.NORMAL);
			this.setText(sText, null);
		}

	}

	/**
	 * For a literal string, the markup is parsed by Html.fromHtml after the typeface is applied
	 * and before the text is set.
	 */
	public void setCustomHTMLText(String sText, String sFontName, int nFontType) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, nFontType);
			this.setText(Html.fromHtml(sText), null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, nFontType);
			this.setText(Html.fromHtml(sText), null);

		} else {

			this.setTypeface(tfThirdFont, nFontType);
			this.setText(Html.fromHtml(sText), null);
		}

	}

	public void setCustomHTMLText(String sText, String sFontName) {

		if (sFontName.equalsIgnoreCase(sFirstFontName)) {

			this.setTypeface(tfFirstFont, Typeface.NORMAL);
			this.setText(Html.fromHtml(sText), null);

		} else if (sFontName.equalsIgnoreCase(sSecondFontName)) {

			this.setTypeface(tfSecondFont, Typeface.NORMAL);
			this.setText(Html.fromHtml(sText), null);

		} else {

			this.setTypeface(tfThirdFont, Typeface.NORMAL);
			this.setText(Html.fromHtml(sText), null);
		}

	}

}
