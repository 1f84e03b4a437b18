/*
 * Shows the home list of active emotions and records a timestamped entry when one is tapped.
 * onCreate reads the emotion table into the public static lists emotionName, emotionNumber and
 * state, which share one index per row and which EmotionIconSelectionList also reads, and it
 * derives the active lists from them. On the first run, detected by an empty emotionImage table,
 * it seeds default sound and image rows for emotion values 1 to 4. It then builds image and
 * userIcon to line up with the active rows and hands them to the EmotionList adapter. A tap
 * inserts an emotionData row through addData and opens EmotionImageView with the new row id.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.syvanex.letgo.chart.GraphDrawingActivity;
import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.util.ConstantUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.util.ByteArrayBuffer;

public class Emotion extends Activity implements OnItemClickListener {
	// ListView for Emotion List
	private ListView lv;
	private EmotionList adapter;
	/**
	 * Id of the emotionData row inserted by the last tap, or -1 when that insert failed.
	 */
	private long rowId;
	/**
	 * These shared lists are indexed by row of the emotion table, in query order; the active lists
	 * hold only rows whose state is true.
	 */
	public static ArrayList<String> emotionName;
	public static ArrayList<Integer> emotionNumber;
	public static ArrayList<String> activeEmotionName;
	public static ArrayList<Integer> activeEmotionNumber;
	public static ArrayList<Integer> image;
	/**
	 * One entry per active emotion: null for built-in emotions, a decoded bitmap for later ones.
	 */
	private ArrayList<Bitmap> userIcon;
	public static ArrayList<Boolean> state;
	private DBUtil dbUtil;
	/**
	 * Set on every tap to the id of the tapped emotion before the row is saved.
	 */
	public static int emotionValue = 0;
	public static int spinnerId = 0;
	private Bitmap bitmap;
	/**
	 * Passed as reactionValue by every tap; nothing in this class assigns it.
	 */
	public static int defaultReactionValue = 0;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotion_list);
		
		// Initialing ArrayList
		emotionName = new ArrayList<String>();
		// Each onCreate replaces the shared lists, so a new instance reloads from the database
		// instead of appending to the previous contents.
		emotionNumber = new ArrayList<Integer>();
		activeEmotionName = new ArrayList<String>();
		activeEmotionNumber = new ArrayList<Integer>();
		image = new ArrayList<Integer>();
		userIcon = new ArrayList<Bitmap>();
		state = new ArrayList<Boolean>();
		dbUtil = new DBUtil(this);
		// to get Active/Inactive List of Emotions
		initialize();
		// first run: store the default sounds and images for the four built-in emotions
		if (getImageRowCount() == 0) {
			// Seeding runs after initialize, which reads only the emotion table; the count check
			// and the seeding touch only emotionImage and emotionSound.
			saveDefaultSound(1);
			saveDefaultSound(2);
			saveDefaultSound(3);
			saveDefaultSound(4);
			saveDefaultImages(1);
			saveDefaultImages(2);
			saveDefaultImages(3);
			saveDefaultImages(4);

		}
		
		// Each built-in emotion's drawable id is letgo_1_anger plus its index, so the third one (i
		// = 2), if active, gets letgo_1_anger + 2. Inactive entries still advance imageNumber so
		// each id stays tied to its position. The loop needs state to hold at least NO_OF_EMOTIONS
		// entries.
		int imageNumber = R.drawable.letgo_1_anger;
		for (int i = 0; i < ConstantUtil.NO_OF_EMOTIONS; i++) {
			if (state.get(i) == true)
				image.add(imageNumber);
			imageNumber++;
		}
		// Must run after initialize, because it reads state by row index.
		getEmotionIcon();
		lv = (ListView) findViewById(R.id.emotion_list);
		// For each active row, activeEmotionName, image and userIcon hold that row's entry at the
		// same index.
		adapter = new EmotionList(this, activeEmotionName, image, userIcon);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		
		
		Button btnMenuHome = (Button) findViewById(R.id.btnMenuHome);
		Button btnMenuChart = (Button) findViewById(R.id.btnMenuChart);
		Button btnMenuProfile = (Button) findViewById(R.id.btnMenuProfile);

		btnMenuHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new Emotion instance, which reloads every list in its onCreate.
				Intent intent = new Intent(getApplicationContext(), Emotion.class);
				startActivity(intent);

			}

		});

		// Show Home page is Selected
		btnMenuHome.setSelected(true);
		// setOnClickListener makes a view clickable, so this call has to come after it for the
		// Home button to stay inert on this screen.
		btnMenuHome.setClickable(false);

		btnMenuChart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), GraphDrawingActivity.class);
				startActivity(intent);

			}

		});

		btnMenuProfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ChangeProfile.class);
				startActivity(intent);

			}

		});

		Button btnMenuAbout = (Button) findViewById(R.id.btnMenuAbout);
		btnMenuAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(intentAbout);

			}

		});
	}

	/**
	 * Builds new active lists by keeping the names and ids whose state at the same index is true;
	 * with state [true, false, true], for example, it keeps entries 0 and 2. It assigns new lists
	 * rather than clearing the old ones, so any reference held to the old lists keeps the old
	 * contents.
	 */
	public static void removeInactiveEmotions() {
		activeEmotionName = new ArrayList<String>();
		activeEmotionNumber = new ArrayList<Integer>();
		for (int i = 0; i < state.size(); i++) {
			if (state.get(i) == true) {
				activeEmotionName.add(emotionName.get(i));
				activeEmotionNumber.add(emotionNumber.get(i));
			}

		}
	}
	
	/**
	 * Walks the emotion table in the same order as initialize, so num is the row index into state.
	 * Inactive rows add nothing, which keeps userIcon aligned with activeEmotionName. A failure is
	 * logged and leaves userIcon only partly filled.
	 */
	private void getEmotionIcon() {
		String iconPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		int num = 0;
		String select = "select * from emotion";
		try {
			SQLiteDatabase db_view = dbUtil.getWritableDatabase();
			Cursor cursor = db_view.rawQuery(select, null);
			if (cursor.getColumnCount() > 0) {
				startManagingCursor(cursor);

				while (cursor.moveToNext()) {
					iconPath = cursor.getString(cursor.getColumnIndex("icon"));
					// With NO_OF_EMOTIONS of 4, for example, an active row at index 5 gets a
					// bitmap decoded from its icon file path, and an active row at index 2 gets
					// null.
					if (num >= ConstantUtil.NO_OF_EMOTIONS && state.get(num) == true) {
						bitmap = BitmapFactory.decodeFile(iconPath, options);
						userIcon.add(bitmap);
					}

					else if (state.get(num) == true) {
						userIcon.add(null);
					}

					num++;

				}
			}
			// Read in full and closed here, so it is no longer the activity's to query again.
			stopManagingCursor(cursor);
			cursor.close();
			db_view.close();
		} catch (Exception e) {
			Log.d("Exception getUrlPath", e.toString());
		}
	}

	/**
	 * Returns the soundPath of the last matching emotionSound row; path keeps its initial value
	 * when no row matches or the query throws.
	 */
	public String getSoundPath(int emotionVal) {
		String select, path = "";
		try {
			SQLiteDatabase db_view = dbUtil.getWritableDatabase();
			select = "select soundPath from emotionSound where emotionValue=" + emotionVal + " ";
			Cursor cursor = db_view.rawQuery(select, null);
			if (cursor.getColumnCount() > 0) {
				startManagingCursor(cursor);

				while (cursor.moveToNext()) {
					path = cursor.getString(cursor.getColumnIndex("soundPath"));
					Log.d("Sound Path=", path);
				}
			}
			cursor.close();
			db_view.close();
		} catch (Exception e) {
			Log.d("Exception getUrlPath", e.toString());
		}
		return path;
	}

	/**
	 * Unlike the other readers, it has no try block, so a database error here propagates out of
	 * onCreate. A state column of 1 marks a row active; any other value counts as inactive.
	 */
	private void initialize() {
		SQLiteDatabase db_view = dbUtil.getWritableDatabase();
		String select = "select * from emotion";
		Cursor cursor = db_view.rawQuery(select, null);
		if (cursor.getColumnCount() > 0) {
			startManagingCursor(cursor);

			while (cursor.moveToNext()) {
				emotionName.add(cursor.getString(cursor.getColumnIndex("emotionName")));
				emotionNumber.add(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
				if (cursor.getInt(cursor.getColumnIndex("state")) == 1) {
					activeEmotionName.add(cursor.getString(cursor.getColumnIndex("emotionName")));
					activeEmotionNumber.add(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
					state.add(true);
				} else
					state.add(false);

			}
		}
		stopManagingCursor(cursor);
		cursor.close();
		db_view.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflator = getMenuInflater();
		inflator.inflate(R.menu.menu_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.mainexit:
			mainExit();
			return true;
		case R.id.about:
			Intent intentAbout = new Intent(this, AboutActivity.class);
			startActivity(intentAbout);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the exit dialog, and it is consumed, so the activity is
		// not finished; repeated events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			mainExit();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Because setCancelable(false) is set, only the two buttons close the dialog. Yes ends the
	 * whole process with System.exit(0) instead of finishing the activity.
	 */
	public void mainExit() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

		alt_bld.setMessage("Do you want to exit ?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						System.exit(0);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = alt_bld.create();
		alert.setTitle("Exit");
		alert.setIcon(R.drawable.close);
		alert.show();
	}

	/**
	 * Reads an asset byte by byte into a buffer that grows past its initial 1500 bytes. It returns
	 * null if the asset cannot be opened, and a partial buffer if a read fails midway. The asset is
	 * closed either way.
	 */
	public ByteArrayBuffer loadAsset(String fileName) {
		ByteArrayBuffer baf = null;
		try (InputStream is = getAssets().open(fileName)) {

			BufferedInputStream bis = new BufferedInputStream(is, 1500);
			int current = 0;
			baf = new ByteArrayBuffer(1500);

			// read() returns -1 at the end of the stream; any other value is one byte from 0 to
			// 255, cast back to a byte.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

		} catch (IOException e) {
			Log.d("Exception", e.toString());
		}
		return baf;
	}

	/**
	 * Inserts NO_OF_EMOTIONS_IMAGES rows for one emotion value, naming the images "d" plus a
	 * counter from 1; for value 3 and a count of 2, for example, it adds d1 and d2, each with
	 * emotionValue 3. Rows inserted before an exception are kept.
	 */
	public void saveDefaultImages(int value) {
		try {
			SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();
			for (int i = 1; i <= ConstantUtil.NO_OF_EMOTIONS_IMAGES; i++) {
				ContentValues newValues = new ContentValues();
				newValues.put("image", "d" + i);
				newValues.put("emotionValue", value);
				long row = dbAdd.insert("emotionImage", null, newValues);
				Log.d("DB Save Default Img", "" + row);
			}
			dbAdd.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}

	/**
	 * Inserts one emotionSound row for the value; a value outside 1 to 4 gets a row with only
	 * emotionValue set.
	 */
	public void saveDefaultSound(int value) {
		try {
			SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();
			ContentValues newValues = new ContentValues();
			// Assign values for each column.
			newValues.put("emotionValue", value);
			if (value == 1)
				newValues.put("soundPath", "");
			else if (value == 2)
				newValues.put("soundPath", "");
			else if (value == 3)
				newValues.put("soundPath", "");
			else if (value == 4)
				newValues.put("soundPath", "");
			long rowSound = dbAdd.insert("emotionSound", null, newValues);
			Log.d("DB Save Default Sound", "" + rowSound);
			dbAdd.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}

	/**
	 * Returns the number of emotionImage rows; onCreate treats 0 as the first run. The count query
	 * yields a single row, so the loop reads it once.
	 */
	private int getImageRowCount() {
		String count = "select count(id) as count from emotionImage ";

		SQLiteDatabase db_view = dbUtil.getWritableDatabase();
		Cursor c = db_view.rawQuery(count, null);
		int mCount = 0;
		if (c.getColumnCount() > 0) {
			startManagingCursor(c);

			while (c.moveToNext()) {

				mCount = c.getInt(c.getColumnIndex("count"));
			}
		}
		stopManagingCursor(c);
		c.close();
		db_view.close();
		Log.d("DB Img Count", "" + mCount);
		return mCount;
	}

	/**
	 * Stamps the entry with the current local date and time in US-locale formats; for example, a
	 * quarter past nine in the evening is stored as 21:15:00. It returns the new row id, or -1
	 * when the insert fails or any step throws.
	 */
	public long addData(String name, int emotionValue, int reactionValue) {
		long rowEmotion = -1;
		try {
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);
			String newDate = sdfDate.format(new Date(System.currentTimeMillis()));
			String newTime = sdfTime.format(new Date(System.currentTimeMillis()));
			Log.d("LetGo reactionValue==", "" + reactionValue);
			SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();

			// define object
			ContentValues newValues = new ContentValues();
			// Assign values for each column.
			newValues.put("name", name);
			newValues.put("emotionValue", emotionValue);
			newValues.put("reactionValue", reactionValue);
			newValues.put("date", newDate);
			newValues.put("time", newTime);
			newValues.put("type", 0);
			Log.d("DB", "Save in DB");
			rowEmotion = dbAdd.insert("emotionData", null, newValues);
			dbAdd.close();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}

		// if rowId not equal -1 then its successful
		return rowEmotion;
	}

	/**
	 * The OK listener is empty, so pressing OK only dismisses the dialog.
	 */
	public void alertBox() {

		new AlertDialog.Builder(this)
				.setIcon(R.drawable.delete)
				.setMessage(
						"This feature, which includes personalized content, having your own images and music for emotions, will be added in next version")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	/**
	 * Registers a new ListenLocation for GPS updates with a minimum time of 0 and a minimum
	 * distance of 0, but only when GPS is enabled. Each call adds another listener, and none is
	 * removed here.
	 */
	public void getLocation() {
		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		String provider = LocationManager.GPS_PROVIDER;
		if (locationManager.isProviderEnabled(provider)) {
			LocationListener locationListener = new ListenLocation();
			locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	
		// The list was built from activeEmotionName, so a click position indexes the active lists,
		// not emotionNumber.
		emotionValue = activeEmotionNumber.get(arg2);
		rowId = addData("LetGo", emotionValue, defaultReactionValue);
		Log.d("LetGo row Id", "" + rowId);
		if (rowId != -1) {
			Log.d("LetGo DB", "Success");
			Intent intent = new Intent(getBaseContext(), EmotionImageView.class);
			intent.putExtra("rowId", rowId);
			startActivity(intent);
		} else {
			Log.d("LetGo DB", "Error");
		}
	}

}
