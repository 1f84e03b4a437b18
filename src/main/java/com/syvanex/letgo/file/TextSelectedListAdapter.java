/*
 * Holds a list of TextSelected items and shows each one as a TextSelectedView. A view is built
 * only when none is recycled; otherwise the recycled view is rebound with setItem.
 */
package com.syvanex.letgo.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the single-choice pickers; each row is a TextSelectedView.
 */
public class TextSelectedListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TextSelected> mItems = new ArrayList<TextSelected>();

	public TextSelectedListAdapter(Context context) {
		mContext = context;
	}

	public void setListItems(List<TextSelected> items) {
		// Stores the caller's list itself, not a copy, so later changes to it show through. No
		// change notification is sent here.
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextSelectedView view;
		if (convertView == null) {
			view = new TextSelectedView(mContext, mItems.get(position));
		} else {
			view = (TextSelectedView) convertView;
			view.setItem(mItems.get(position));
		}
		return view;
	}
}
