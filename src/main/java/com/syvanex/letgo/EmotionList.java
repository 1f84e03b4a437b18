/*
 * Adapts three lists that run side by side to the home list's rows. getCount and getItem come from
 * names, and getView inflates or reuses an emotion_list_item row and fills in its name and picture
 * by position.
 */
package com.syvanex.letgo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the home list. The built-in emotions lead the list and take their drawables from
 * images; every later row shows its user icon, which lines up with names.
 */
public class EmotionList extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> names;
	private ArrayList<Integer> images;
	private ArrayList<Bitmap> icons;

	public EmotionList(Context context, ArrayList<String> names, ArrayList<Integer> images, ArrayList<Bitmap> icons) {
		super();
		this.names = names;
		this.images = images;
		this.icons = icons;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row passed in by the list is reused, so only a fresh row is inflated.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.emotion_list_item, parent, false);
		ImageView emotionImage = (ImageView) convertView.findViewById(R.id.emotionImage);
		TextView emotionName = (TextView) convertView.findViewById(R.id.emotionName);

		emotionName.setText(names.get(position));
		// Positions below images.size() use a drawable id. Any other position reads icons at the
		// same absolute position, not offset by images.size(): with four images and six names, row
		// 5 reads icons.get(5). So icons must hold at least as many entries as names, and its
		// first entries are never read.
		if (position < images.size())
			emotionImage.setImageResource(images.get(position));
		else
			emotionImage.setImageBitmap(icons.get(position));
		return convertView;
	}
}
