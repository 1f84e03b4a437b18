/*
 * Lets the user pick one image from the device's external media store as an emotion's icon and
 * returns that choice to the calling screen. onCreate looks up the emotion id in
 * Emotion.emotionNumber at the position passed in, lists every image with a micro thumbnail and
 * its file name, and marks one row as chosen. When clsId is 0, that is the row whose path matches
 * the icon stored for this emotion; otherwise it is the first row. Row clicks move the single
 * choice, the first button returns iconPath and emotionValue with RESULT_OK, and the second
 * finishes without setting a result.
 */
package com.syvanex.letgo;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.file.TextSelected;
import com.syvanex.letgo.file.TextSelectedListAdapter;
import com.syvanex.letgo.file.TextSelectedView;

import java.util.ArrayList;
import java.util.List;

public class EmotionIconSelectionList extends ListActivity {
	private List<TextSelected> mSelectionList = new ArrayList<TextSelected>();
	private Button btn_next, btn_back;
	private String selectedPath = null;
	private String[] itemTexts, path;
	/**
	 * mSelectedItem is the index of the chosen row in both mSelectionList and path.
	 */
	private int mSelectedItem = 0, position, clsId, emotionValue;
	private ArrayList<Bitmap> thumbnail = new ArrayList<Bitmap>();
	private DBUtil dbUtil;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customized_single_selection_list);
		
		dbUtil=new DBUtil(this);
		// Get position from Intent
		position = getIntent().getIntExtra("position", 0);
		clsId = getIntent().getIntExtra("clsId", 0);
		// Emotion must have filled its static lists first; a position outside emotionNumber
		// throws.
		emotionValue = Emotion.emotionNumber.get(position);

		getImageList();
		// getCurrentIcon has to run before getSelectedLocation, which compares against the
		// selectedPath it sets; for example, a stored icon equal to path[4] selects row 4. For any
		// other clsId, row 0 stays chosen.
		if (clsId == 0) {
			// Preselect the icon currently stored for this emotion
			getCurrentIcon();
			mSelectedItem = getSelectedLocation();
		}
		// itemTexts, thumbnail and path share indexes, all filled in the same loop in
		// getImageList.
		for (int i = 0; i < itemTexts.length; i++) {
			TextSelected l_ts;

			if (i == mSelectedItem) {
				selectedPath = path[i];
				l_ts = new TextSelected(itemTexts[i], true, thumbnail.get(i));
			} else {
				l_ts = new TextSelected(itemTexts[i], false, thumbnail.get(i));
			}

			mSelectionList.add(l_ts);

		}
		TextSelectedListAdapter adapter = new TextSelectedListAdapter(this);
		adapter.setListItems(mSelectionList);
		setListAdapter(adapter);

		btn_next = (Button) findViewById(R.id.single_selection_btn_first);
		btn_next.setClickable(true);
		btn_next.setFocusable(true);
		// return selected path and emotion value through intent
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				// iconPath is the row shown as chosen; null only when there are no images.
				returnIntent.putExtra("iconPath", selectedPath);
				returnIntent.putExtra("emotionValue", emotionValue);				
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

		// back button initialize
		btn_back = (Button) findViewById(R.id.single_selection_btn_second);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Lists every external image ordered by _ID and fills thumbnail, path and itemTexts at the
	 * same index. A name is the text after the last '/', so dir/pic.jpg shows as pic.jpg, and a
	 * path with no '/' is shown whole because lastIndexOf gives -1.
	 */
	public void getImageList() {
		final String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		final String orderBy = MediaStore.Images.Media._ID;
		Cursor imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
		int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
		int count = imagecursor.getCount();
		itemTexts = new String[count];
		 int dataColumnIndex = imagecursor
		 .getColumnIndex(MediaStore.Images.Media.DATA);
		path = new String[count];
		for (int i = 0; i < count; i++) {
			 imagecursor.moveToPosition(i);
			 int id = imagecursor.getInt(image_column_index);
			thumbnail.add(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(), id,
					MediaStore.Images.Thumbnails.MICRO_KIND, null));
			path[i] = imagecursor.getString(dataColumnIndex);
			itemTexts[i] = path[i].substring(path[i].lastIndexOf('/') + 1);

		}

	}

	// Method to check selected icon
	public int getSelectedLocation() {
		// Falls back to 0, the first row, when no path matches or selectedPath is null, since
		// equals(null) is false.
		int pos = 0;
		for (int i = 0; i < path.length; i++) {
			if (path[i].equals(selectedPath)) {
				pos = i;
				break;
			}

		}
		return pos;
	}

	// get current icon path for this emotion
	public void getCurrentIcon() {

		// If several rows match, the last one's icon wins; with no match, selectedPath stays null.
		String select = "select * from emotion where emotionValue =" + emotionValue + " ";
		try {
			SQLiteDatabase db_view = dbUtil.getWritableDatabase();
			Cursor cursor = db_view.rawQuery(select, null);

			if (cursor.getColumnCount() > 0) {
				startManagingCursor(cursor);

				while (cursor.moveToNext()) {
					selectedPath = cursor.getString(cursor.getColumnIndex("icon"));

				}
			}
			cursor.deactivate();
			db_view.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		TextSelectedView l_v = (TextSelectedView) v;

		// Clicking the row that is already chosen does nothing.
		if (!l_v.getSelected()) {

			// The old choice is cleared in its TextSelected, whether or not its row is on screen.
			mSelectionList.get(mSelectedItem).setSelected(false);

			mSelectedItem = position;
			selectedPath=path[position];

			l_v.setSelected(true);
			// Redraws the visible rows, so the row that was chosen before loses its mark.
			l.invalidateViews();

		}
	}

}
