/*
 * An ImageView with two settable values, a category id that defaults to 0 and a name that defaults
 * to empty, which the icon's handler reads back. Its three constructors let it be built in code or
 * inflated from layout XML.
 */
package com.si.ahmedabadheritage.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Category icon: an ImageView that carries the id and name of the category it opens.
 */
public class SiImageView extends ImageView {

	/**
	 * Stays 0 until setCategoryId is called; nothing here checks the value.
	 */
	private int nCategoryId = 0;
	private String sCategoryName = "";

	public SiImageView(Context context) {
		super(context);
	}

	public SiImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SiImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getCategoryId() {
		return nCategoryId;
	}

	public void setCategoryId(int nCategoryId) {
		this.nCategoryId = nCategoryId;
	}

	public String getCategoryName() {
		return sCategoryName;
	}

	public void setCategoryName(String sCategoryName) {
		this.sCategoryName = sCategoryName;
	}
}
