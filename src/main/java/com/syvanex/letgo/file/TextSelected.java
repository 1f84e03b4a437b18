package com.syvanex.letgo.file;

import android.graphics.Bitmap;

/**
 * One row of a single-choice picker: its text, its icon and whether it is the chosen one.
 */
public class TextSelected {

	private String mText;
	private boolean mSelected;
	private Bitmap mIcon;

	public TextSelected(String text, boolean selected, Bitmap icon) {
		mText = text;
		mSelected = selected;
		mIcon = icon;
	}

	public String getText() {
		return mText;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	public Bitmap getIcon() {
		return mIcon;
	}
}
