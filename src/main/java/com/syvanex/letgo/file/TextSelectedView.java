package com.syvanex.letgo.file;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * A picker row: icon, text and a radio button that shows whether the row is the chosen one.
 * getSelected and setSelected read and change that choice in the row's TextSelected.
 */
public class TextSelectedView extends LinearLayout {

	private ImageView mIcon;
	private TextView mText;
	private RadioButton mRadio;
	private TextSelected mItem;

	public TextSelectedView(Context context, TextSelected item) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(8, 8, 8, 8);

		mIcon = new ImageView(context);
		addView(mIcon, new LayoutParams(64, 64));
		mText = new TextView(context);
		mText.setPadding(16, 0, 16, 0);
		addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mRadio = new RadioButton(context);
		// The row, not the radio button, takes the tap.
		mRadio.setClickable(false);
		mRadio.setFocusable(false);
		addView(mRadio, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setItem(item);
	}

	public void setItem(TextSelected item) {
		mItem = item;
		mIcon.setImageBitmap(item.getIcon());
		mText.setText(item.getText());
		mRadio.setChecked(item.isSelected());
	}

	public boolean getSelected() {
		return mItem.isSelected();
	}

	@Override
	public void setSelected(boolean selected) {
		mItem.setSelected(selected);
		mRadio.setChecked(selected);
	}
}
