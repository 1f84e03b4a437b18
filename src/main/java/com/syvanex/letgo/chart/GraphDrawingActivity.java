/*
 * Shows the chart menu screen and turns stored emotion rows into count lists that
 * ChartViewActivity draws. The emotion button counts rows per active emotion for a pie chart. The
 * awareness and reaction buttons hand off to Emotion_time_dropdown with a bar or line chart type.
 * The weekday and daytime buttons open ListOfEmotionNames for a result, and onActivityResult uses
 * the returned position to build a line chart by weekday bucket or by hour window. Every query
 * reads the emotionData table through dbUtil, which onCreate sets before any button can be
 * clicked, and the code treats Emotion.activeEmotionName and Emotion.activeEmotionNumber as
 * index-aligned lists.
 */
package com.syvanex.letgo.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syvanex.letgo.AboutActivity;
import com.syvanex.letgo.ChangeProfile;
import com.syvanex.letgo.Emotion;
import com.syvanex.letgo.R;
import com.syvanex.letgo.db.DBUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GraphDrawingActivity extends Activity {
	/**
	 * Created in onCreate; each chart query takes a database from it and closes that database
	 * before returning.
	 */
	DBUtil dbUtil;
	/**
	 * Nothing in the shown code changes this, so the pie chart intent always carries 1.
	 */
	int emotionValue = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.button_list);
		dbUtil = new DBUtil(this);
		// Both wiring calls must come after setContentView, since they look up buttons that exist
		// only once button_list is inflated.
		this.headerButtonClick();
		this.buttonSelection();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.mainexit: {
			finish();
			return true;
		}
		case R.id.home: {
			Intent intent = new Intent(GraphDrawingActivity.this, Emotion.class);
			// CLEAR_TOP returns to an Emotion instance already in the back stack and drops the
			// screens above it, instead of stacking a new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		}
		case R.id.about: {
			Intent intentAbout = new Intent(GraphDrawingActivity.this,
					AboutActivity.class);
			startActivity(intentAbout);
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void buttonSelection() {
		Button emotion = (Button) findViewById(R.id.emotion);
		final Button aware = (Button) findViewById(R.id.awareness);
		Button react = (Button) findViewById(R.id.reaction);
		Button dayOfWeek = (Button) findViewById(R.id.weekday);
		Button timeOfWeek = (Button) findViewById(R.id.daytime);


		emotion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Counts are read at click time, so they include rows saved since this screen
				// opened; null means there is no active emotion.
				ArrayList<Integer> data = getPieChartData();
				if (data != null) {
					Intent intent = new Intent(GraphDrawingActivity.this,
							ChartViewActivity.class);
					intent.putExtra("chartType", "pie");
					intent.putExtra("emotionValue", emotionValue);
					intent.putExtra("chartTitle", "Emotion Distribution ");
					// Entry k is the row count for the k-th active emotion.
					intent.putExtra("chartValue", data);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "No Data",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		Button btnMenuAbout = (Button) findViewById(R.id.btnMenuAbout);
		btnMenuAbout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
				startActivity(intentAbout);
			}
		});

			aware.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This handoff and the reaction one differ only in chartType;
				// Emotion_time_dropdown receives no emotion or data from here.
				Intent intent = new Intent(GraphDrawingActivity.this,
							Emotion_time_dropdown.class);
					intent.putExtra("chartType", "bar");
					startActivity(intent);

			}
			});
		react.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(GraphDrawingActivity.this,
						Emotion_time_dropdown.class);
				intent.putExtra("chartType", "line");
				startActivity(intent);
			}
		});
		dayOfWeek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						ListOfEmotionNames.class);
				// Request codes 1 and 2 tell onActivityResult which chart to build from the same
				// emotion picker.
				startActivityForResult(intent, 1);
			}
		});

		timeOfWeek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						ListOfEmotionNames.class);
				startActivityForResult(intent, 2);

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// the emotion list was left without a selection
		if (data == null) {
			return;
		}

		ArrayList<Integer> chartData = new ArrayList<Integer>();

		// Defaults to 0 if the extra is absent; the value indexes both active lists, so it must be
		// below their size.
		int position = data.getIntExtra("position", 0);

		Intent intent = new Intent(getBaseContext(), ChartViewActivity.class);
		intent.putExtra("chartType", "line");
		// Title and emotion value are set before the branches, so both request codes share them.
		intent.putExtra("emotionValue",
				Emotion.activeEmotionNumber.get(position));
		intent.putExtra("chartTitle", "Reaction Trend -"
				+ Emotion.activeEmotionName.get(position));

		// Weekday view: four buckets with two types each, giving eight counts; chartDays and Xaxis
		// are added only when data came back.
		if (requestCode == 1) {

			chartData = getLineChartDataForWeekDay(
					Emotion.activeEmotionNumber.get(position), 4);
			if (chartData != null) {
				intent.putExtra("chartDays", 4);
				intent.putExtra("Xaxis", "day of week");
			} else
				Toast.makeText(getApplicationContext(), "No Data",
						Toast.LENGTH_LONG).show();

		}
		// Time view: five four-hour windows from 04:00 to 24:00 with two types each, giving ten
		// counts with the latest window first.
		if (requestCode == 2) {

			chartData = getLineChartDataForTime(
					Emotion.activeEmotionNumber.get(position), 5);
			intent.putExtra("chartDays", 5);
			intent.putExtra("Xaxis", "time");
		}

		// For a request code other than 1 or 2, the empty list created above is sent.
		intent.putExtra("chartValue", chartData);
		startActivity(intent);
		// Finishing here means closing the chart returns to the screen that was open before this
		// menu.
		finish();

	}

	/**
	 * Returns 2*period counts in order: bucket 0 type 1, bucket 0 type 2, bucket 1 type 1, and so
	 * on. Buckets: 0 is Mon+Tue, 1 is Wed, 2 is Thu+Fri, 3 is Sat+Sun. Any j of 4 or more adds
	 * zeros. period must be at least 1, because cur is closed without a null check.
	 */
	private ArrayList<Integer> getLineChartDataForWeekDay(int req_emotion,
			int period) {
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor cur = null;

		// The outer loop picks the weekday bucket and the inner loop the type; each type's query
		// is rerun for every bucket and only the current bucket's count is kept.
		for (int j = 0; j < period; j++) {

			for (int i = 1; i < 3; i++) {
				// f stays 0 when the cursor reports no columns, so no bucket is skipped and the
				// list always has 2*period entries.
				int f = 0;
				int count = 0;
				Integer[] dayOfWeek = new Integer[7];
				dayOfWeek[0] = 0;
				dayOfWeek[1] = 0;
				dayOfWeek[2] = 0;
				dayOfWeek[3] = 0;
				dayOfWeek[4] = 0;
				dayOfWeek[5] = 0;
				dayOfWeek[6] = 0;

				String stringDate = "";
				// Only the yyyy-MM-dd form is parsed; a date that fails to parse is printed and
				// left out of every bucket.
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				cur = dbView
						.rawQuery(
								"select * from emotionData where emotionValue="
										+ req_emotion + " and type=" + (i),
								null);
				if (cur.getColumnCount() > 0) {
					// startManagingCursor ties the cursor to the activity lifecycle.
					startManagingCursor(cur);
					while (cur.moveToNext()) {
						stringDate = cur.getString(cur
								.getColumnIndex("date"));
						try {

							// index 0 is Sunday, index 6 is Saturday
							int day = df.parse(stringDate).getDay();
							dayOfWeek[day] = dayOfWeek[day] + 1;
							Log.d("DATA=>",
									i + "=" + f);
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
					// Example: with two type-1 rows dated on a Monday and a Tuesday, dayOfWeek[1]
					// and dayOfWeek[2] become 1 each, so j=0 records 2 for type 1.
					switch (j) {
					case 0:
						count = dayOfWeek[1] + dayOfWeek[2];
						break;
					case 1:
						count = dayOfWeek[3];
						break;
					case 2:
						count = dayOfWeek[4] + dayOfWeek[5];
						break;
					case 3:
						count = dayOfWeek[6] + dayOfWeek[0];
						break;
					}

					f = count;

				}
				list.add(f);

			}

		}
		cur.close();
		dbView.close();
		return list.size() > 0 ? list : null;
	}

	private ArrayList<Integer> getLineChartDataForTime(int req_emotion,
			int period) {
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor cur = null;
		// Both bounds rise by 4 before first use, so window j covers hours from 4(j+1) up to
		// 4(j+1)+4: with period 5 that is 4-8, 8-12, 12-16, 16-20 and 20-24, and hours 0-3 are
		// never counted.
		int strt_time = 0;
		int en_time = 4;

		for (int j = 0; j < period; j++) {

			strt_time = strt_time + 4;
			en_time = en_time + 4;

			for (int i = 1; i < 3; i++) {
				int f = 0;
				int count = 0;
				cur = dbView
						.rawQuery(
								"select * from emotionData where emotionValue="
										+ req_emotion + " and type=" + (i)
										+ "  ", null);
				if (cur.getColumnCount() > 0) {
					startManagingCursor(cur);
					while (cur.moveToNext()) {
						String time = cur.getString(cur
								.getColumnIndex("time"));

						Log.d("DATA=>",
								"i==>" +i+ "=" + f);

						// The time column must start with a numeric hour before ':'; only that
						// hour is compared with the window.
						String[] timeParts = time.split(":");
						if (Integer.parseInt(timeParts[0]) >= strt_time
								&& Integer.parseInt(timeParts[0]) < en_time) {
							count = count + 1;
						}

					}

					f = count;

				}
				list.add(f);

			}

		}
		cur.close();
		dbView.close();

		Log.d("DB Lenth barChart=>", "" + list.size());

		// Reverses the window order but keeps each type-1, type-2 pair together: [a1, a2, b1, b2]
		// becomes [b1, b2, a1, a2]; stepping by 2 relies on the even length that the two-type
		// inner loop gives.
		ArrayList<Integer> reversed = new ArrayList<Integer>();
		for (int i = list.size() - 2; i >= 0; i = i - 2) {
			reversed.add(list.get(i));
			reversed.add(list.get(i + 1));

		}
		list = reversed;

		return list.size() > 0 ? list : null;
	}

	public void emotionDialog() {
		// Picking an entry only shows its label as a toast; no chart is built from it.
		final CharSequence[] items = { "Last Five Days", "Last Five Weeks",
				"Last Five Months" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select A Time Duration");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
			}

		});

		AlertDialog alert = builder.create();

		alert.show();

	}

	/**
	 * Entry k holds the row count of the k-th active emotion, in the order of the active names.
	 * With no active name it returns null. Each cursor is closed once read, so the activity has
	 * none to query again when it comes back.
	 */
	public ArrayList<Integer> getPieChartData() {
		int i, f;
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor cur = null;
		// i starts at 1, so i - 1 indexes activeEmotionNumber; the name list's size bounds the
		// loop, so the number list must be at least as long.
		for (i = 1; i <= Emotion.activeEmotionName.size(); i++) {
			f = 0;
			// count(id) yields a single row, so the while loop reads one value; f stays 0 if no
			// column came back.
			cur = dbView.rawQuery(
					"select count(id) as data from emotionData where emotionValue="
							+ Emotion.activeEmotionNumber.get(i - 1) + "  ", null);
			Log.d("DB pieChartCount=>", "" + cur.getColumnCount());
			Log.d("DB pieChartName=>", "" + cur.getColumnName(0));
			if (cur.getColumnCount() > 0) {
				startManagingCursor(cur);
				while (cur.moveToNext()) {
					f = cur.getInt(cur.getColumnIndex("data"));
				}
			}
			list.add(f);
			stopManagingCursor(cur);
			cur.close();
		}
		dbView.close();
		Log.d("DB Lenth PieChart=>", "" + list.size());
		return list.size() > 0 ? list : null;
	}

	public void headerButtonClick()
	{
        Button btnMenuHome = (Button) findViewById(R.id.btnMenuHome);
        Button btnMenuChart = (Button) findViewById(R.id.btnMenuChart);
        Button btnMenuProfile = (Button) findViewById(R.id.btnMenuProfile);

        btnMenuHome.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Emotion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
				finish();
            }
        });
        btnMenuChart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), GraphDrawingActivity.class);
                startActivity(intent);
            }
        });

		// The chart tab is this screen, so it is shown as selected and made unclickable; otherwise
		// its listener would start another copy of this activity.
		btnMenuChart.setSelected(true);
		btnMenuChart.setClickable(false);


        btnMenuProfile.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChangeProfile.class);
				intent.putExtra("path","NO");
				intent.putExtra("imageVal",0);
                startActivity(intent);
            }
        });
	}

	public void alertBox()
	{
		// The OK listener is empty, so pressing it only closes the dialog.
		new AlertDialog.Builder(this).setIcon(R.drawable.delete).setMessage("This feature, which includes personalized content, having your own images and music " +
				"for emotions, will be added in next version").setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
	public void mainExit()
	{
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		// It is not cancelable, so the back key cannot dismiss it; Yes ends the whole process with
		// System.exit instead of finishing activities.
		alt_bld.setMessage("Do you want to exit ?").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								System.exit(0);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("Exit");
		alert.setIcon(R.drawable.close);
		alert.show();
	}

}
