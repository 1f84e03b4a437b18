/*
 * Reads every image path and id from the media store and builds three arrays indexed by cursor
 * position: path, micro thumbnail and ticked state. An inner grid adapter shows them, and each
 * checkbox click writes into selected. The Select button reads selected back and skips paths
 * already in databaseImage, so only new choices are returned.
 */
package com.syvanex.letgo.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.syvanex.letgo.R;

import java.util.ArrayList;

/**
 * Grid of the phone's images, each with a checkbox. Images already stored for the emotion (the
 * "databaseImage" extra) show ticked and cannot be changed. Select returns the newly ticked paths
 * as the "images" extra with RESULT_OK.
 */
public class SelectImage extends Activity {

	private ArrayList<String> databaseImage;
	private String[] path;
	private Bitmap[] thumbnail;
	private boolean[] selected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_grid);

		databaseImage = getIntent().getStringArrayListExtra("databaseImage");
		// A caller that sends no list gets an empty one, so the contains checks below still work
		// and no image starts ticked or disabled.
		if (databaseImage == null)
			databaseImage = new ArrayList<String>();

		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// managedQuery ties the cursor to this activity, and rows are ordered by _ID. Array index
		// i is filled from cursor row i, which keeps path, thumbnail and selected aligned.
		Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media._ID);
		int count = imagecursor.getCount();
		path = new String[count];
		thumbnail = new Bitmap[count];
		selected = new boolean[count];
		// All thumbnails are fetched up front in onCreate, one per image, before the grid is
		// shown.
		for (int i = 0; i < count; i++) {
			imagecursor.moveToPosition(i);
			int id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Images.Media._ID));
			path[i] = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
			thumbnail[i] = MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null);
			// Stored images start ticked and stay ticked, but the Select handler drops them again.
			selected[i] = databaseImage.contains(path[i]);
		}

		GridView grid = (GridView) findViewById(R.id.PhoneImageGrid);
		grid.setAdapter(new ImageAdapter());

		Button selectBtn = (Button) findViewById(R.id.selectBtn);
		selectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> images = new ArrayList<String>();
				for (int i = 0; i < path.length; i++) {
					// Ticked paths that are already stored are left out: with stored [a] and
					// ticked [a, b], only b is returned.
					if (selected[i] && !databaseImage.contains(path[i]))
						images.add(path[i]);
				}
				Intent resultIntent = new Intent();
				resultIntent.putStringArrayListExtra("images", images);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
	}

	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		@Override
		public int getCount() {
			return path.length;
		}

		@Override
		public Object getItem(int position) {
			return path[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.gallery_item, parent, false);
			ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumbImage);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);

			thumbImage.setImageBitmap(thumbnail[position]);
			// The position rides on the tag because a recycled checkbox is rebound to a different
			// row on each getView call.
			checkBox.setTag(position);
			checkBox.setChecked(selected[position]);
			// Stored images get a disabled checkbox, so their ticked state cannot be cleared.
			checkBox.setEnabled(!databaseImage.contains(path[position]));
			checkBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					selected[id] = ((CheckBox) v).isChecked();
				}
			});
			return convertView;
		}
	}
}
