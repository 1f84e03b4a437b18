/*
 * Lets the user pick an active emotion and a time range, counts that emotion's saved records per
 * day, week or month in the emotionData table, and opens ChartViewActivity with the counts. The
 * spinner listeners only store the chosen index and range in fields. The chart button reads those
 * fields, picks getBarChartData or getLineChartData by the incoming chartType extra, and passes
 * the counts with a title, range label and bucket count as extras. Both data methods share the
 * same date walk, building buckets from the newest backwards, and differ only in which record
 * types they count.
 */
package com.syvanex.letgo.chart;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.syvanex.letgo.Emotion;
import com.syvanex.letgo.R;
import com.syvanex.letgo.db.DBUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Emotion_time_dropdown extends Activity {
	private DBUtil dbUtil;
	/**
	 * Index chosen in the emotion spinner; it indexes both activeEmotionNumber and
	 * activeEmotionName, so the two lists are read as parallel.
	 */
	private int position;
	/**
	 * Number of buckets to chart; it is set only here, so every chart covers five days, weeks or
	 * months.
	 */
	private int days = 5;
	private int dayType = 0;	// 0: 5 days, 1: 5 weeks, 2: 5 months
	/**
	 * Axis label passed to the chart; it stays empty until a time spinner callback sets it.
	 */
	private String Xaxis = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.emotion_type);
        
        dbUtil = new DBUtil(Emotion_time_dropdown.this);
        
        //Dropdown for emotion 
		Spinner spinner_emotion = (Spinner) findViewById(R.id.spinner_emotion);
		// Items come from activeEmotionName in list order, so a spinner position maps to the same
		// index in activeEmotionNumber.
		ArrayAdapter<String> adapter_emotion = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				Emotion.activeEmotionName.toArray(new String[Emotion.activeEmotionName.size()]));
		adapter_emotion.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_emotion.setAdapter(adapter_emotion);
		spinner_emotion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				position = pos;
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				// Falls back to the first active emotion.
				position = 0;
			}
		});
		
		//Dropdown for time
		Spinner spinner_time = (Spinner) findViewById(R.id.spinner_time);
		// The order of R.array.time must match dayType's meaning: position 0 day, 1 week, 2 month.
		ArrayAdapter<CharSequence> adapter_time = ArrayAdapter.createFromResource(this, R.array.time, android.R.layout.simple_spinner_item);
		adapter_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_time.setAdapter(adapter_time);
		spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				dayType = pos;
				// Positions beyond 2 still set dayType but leave Xaxis unchanged.
				switch(dayType){
				case 0: Xaxis = "day";break;
				case 1: Xaxis = "week";break;
				case 2: Xaxis = "month";break;
				}
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				dayType = 0;
				Xaxis = "day";
			}
		});
		
		//View Chart Button
		Button viewChart = (Button) findViewById(R.id.btnViewChart);
		viewChart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With every emotion inactive the emotion list is empty: there is none to chart.
				if (Emotion.activeEmotionNumber.isEmpty()) {
					Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();
					return;
				}
				
				//bar chart
				if (getIntent().getStringExtra("chartType").equals("bar")) {
					// Bar data holds three counts per bucket, one each for types 0, 1 and 2, so
					// five buckets give 15 values.
					ArrayList<Integer> data = getBarChartData(Emotion.activeEmotionNumber.get(position), days);
					if(data!=null) {
						Intent intent = new Intent(Emotion_time_dropdown.this, ChartViewActivity.class);
						intent.putExtra("chartType", "bar");
						intent.putExtra("emotionValue", Emotion.activeEmotionNumber.get(position));
						intent.putExtra("chartTitle", " Awarness - " + Emotion.activeEmotionName.get(position));
						intent.putExtra("chartDays", days);
						intent.putExtra("chartValue", data);
						intent.putExtra("Xaxis", Xaxis);
						startActivity(intent);
						// Finishing here takes this screen off the back stack, so Back from the
						// chart skips it.
						Emotion_time_dropdown.this.finish();
					}else {
						Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();
					}
				}
				
				//line chart
				else{
					// Line data holds two counts per bucket, for types 1 and 2, so five buckets
					// give 10 values.
					ArrayList<Integer> data = getLineChartData(Emotion.activeEmotionNumber.get(position), days);
					if(data!=null) {
						Intent intent = new Intent(Emotion_time_dropdown.this, ChartViewActivity.class);
						intent.putExtra("chartType", "line");
						intent.putExtra("emotionValue", Emotion.activeEmotionNumber.get(position));
						intent.putExtra("chartTitle", "Reaction Trend "+"-" + Emotion.activeEmotionName.get(position));
						intent.putExtra("chartDays", days);
						intent.putExtra("chartValue", data);
						intent.putExtra("Xaxis", Xaxis);
						startActivity(intent);
						Emotion_time_dropdown.this.finish();
					}else {
						Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		//Back Button
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Emotion_time_dropdown.this.finish();
			}
		});
    }
    
    
    /**
     * Returns counts of req_emotion records for period buckets of the unit set by dayType, three
     * per bucket for types 0, 1 and 2, newest bucket first and types ascending within each; an
     * empty list is returned as null, which the caller shows as No Data.
     */
    public ArrayList<Integer> getBarChartData(int req_emotion, int period){
    	SQLiteDatabase dbView = dbUtil.getWritableDatabase();
    	ArrayList<Integer> list = new ArrayList<Integer>();
	    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
	    // Formatting today and parsing it back below drops the time of day, so every later date
	    // step starts from midnight.
	    String startDate = sdfDate.format(new Date(System.currentTimeMillis()));  
	    Log.d("StartDate=>", "" +startDate);   
	    Cursor cur = null;
	    Calendar c = Calendar.getInstance(); 
	    // move the start back by "period" days, weeks or months
	    try {
			c.setTime(sdfDate.parse(startDate));	        
	        if(dayType==2) {
	        	c.add(Calendar.MONTH, -period);
	        }else if(dayType==1) {
	        	// Weeks step back seven days each, so five weeks moves the start 35 days back.
	        	c.add(Calendar.DATE, -period*7);
	        }else {
	        	c.add(Calendar.DATE, -period);
	        }
	        // For days with period 5, startDate is now today minus 5 days.
	        startDate = sdfDate.format(c.getTime());
	        Log.d("NewStartDate=>", "" +startDate);
	    } catch (ParseException e1) {
	    	e1.printStackTrace();
	    }
	        
	    for(int j = 0; j < period; j++) {
	    	String nextDate = "";
	    	try {
		    	String selectDate;
		    	// The calendar is reset to startDate on every pass, so each bucket is an offset
		    	// from the same base, not from the previous bucket.
		    	c.setTime(sdfDate.parse(startDate));
		    	if(dayType==2) {
		        	// Adding period minus j brings j=0 back to the current month and j=period-1 to
		        	// period-1 months ago; only year and month are kept, and the trailing % lets
		        	// LIKE match any day of that month, so day-of-month clamping in add has no
		        	// effect.
		        	c.add(Calendar.MONTH, period - j);
		        	SimpleDateFormat sdfDateNew = new SimpleDateFormat("yyyy-MM", Locale.US); 
		        	selectDate = sdfDateNew.format(c.getTime())+"%";
		        }else if(dayType==1) {
		        	c.add(Calendar.DATE, (period - j)*7);
		        	selectDate = sdfDate.format(c.getTime());
		        	// nextDate is six days before selectDate, so each week holds seven days and
		        	// no day is in two. With period 5, j=0 covers today minus 6 days through today.
		        	c.add(Calendar.DATE, -6);
		        	nextDate = sdfDate.format(c.getTime());
		        	
		        }else{
		        	// With period 5, j=0 selects today and j=4 selects today minus 4 days.
		        	c.add(Calendar.DATE, period - j);
		        	selectDate = sdfDate.format(c.getTime());
		        }
		        Log.d("SelectDate=>", "" + selectDate);
		        Log.d("NextDate=>", "" + nextDate);
		        // One count per type value 0, 1 and 2, appended in that order.
		        for (int i = 0; i < 3; i++){	        	
		        	//Fetch data for particular emotion
		    		int f = 0;
		    		if(dayType==2) {
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date like '"+selectDate+"'  AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}else if(dayType==1) {
		    			// BETWEEN is inclusive at both ends and compares the date text; for
		    			// yyyy-MM-dd text that order follows the calendar.
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date between '"+nextDate+"' AND '"+selectDate+"' AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}else{
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date='"+selectDate+"'  AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}
		            Log.d("DB barChartCount=>", "" +cur.getColumnCount());
		            Log.d("DB barChartName=>", "" +cur.getColumnName(0));
		            // A count query yields one row, so the loop reads a single value; f stays 0 if
		            // no row is read.
		            if (cur.getColumnCount()>0) {   //gets the data repository in a cursor              
		    			startManagingCursor(cur);
		                while (cur.moveToNext()){	    				
		                	f = (cur.getInt((cur.getColumnIndex("data"))));
		                	Log.d("DATA=>", "i==>"+i+"="+f);
		                }	                
		            }
		            // A zero count is still appended, so each bucket that parses adds exactly
		            // three entries and positions stay aligned.
		            list.add(f);
		        }
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    }//end of for
	    cur.close();
	    dbView.close();
	    Log.d("DB Lenth barChart=>", "" +list.size());
	    return (list.size()>0)? list : null;
    }
    
    /**
     * Same date walk and queries as getBarChartData, but counts only types 1 and 2, giving two
     * values per bucket newest first; parse failures are logged instead of printed.
     */
    public ArrayList<Integer> getLineChartData(int req_emotion, int period){
    	SQLiteDatabase dbView = dbUtil.getWritableDatabase();
    	ArrayList<Integer> list = new ArrayList<Integer>();
	    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US); 
	    String startDate = sdfDate.format(new Date(System.currentTimeMillis()));  
	    Log.d("StartDate=>", "" +startDate);   
	    Cursor cur = null;
	    Calendar c = Calendar.getInstance(); 
	    // move the start back by "period" days, weeks or months
	    try {
			c.setTime(sdfDate.parse(startDate));	        
	        if(dayType==2) {
	        	c.add(Calendar.MONTH, -period);
	        }else if(dayType==1) {
	        	c.add(Calendar.DATE, -period*7);
	        }else {
	        	c.add(Calendar.DATE, -period);
	        }
	        startDate = sdfDate.format(c.getTime());
	        Log.d("NewStartDate=>", "" +startDate);
	    } catch (ParseException e1) {
	    	Log.d("ParseException",e1.toString());
	    }
	        
	    for(int j = 0; j < period; j++) {
	    	String nextDate = "";
	    	try {
		    	String selectDate;
		    	c.setTime(sdfDate.parse(startDate));
		    	if(dayType==2) {
		        	c.add(Calendar.MONTH, period - j);
		        	SimpleDateFormat sdfDateNew = new SimpleDateFormat("yyyy-MM", Locale.US); 
		        	selectDate = sdfDateNew.format(c.getTime())+"%";
		        }else if(dayType==1) {
		        	c.add(Calendar.DATE, (period - j)*7);
		        	selectDate = sdfDate.format(c.getTime());
		        	c.add(Calendar.DATE, -6);
		        	nextDate = sdfDate.format(c.getTime());
		        	
		        }else{
		        	c.add(Calendar.DATE, period - j);
		        	selectDate = sdfDate.format(c.getTime());
		        }
		        Log.d("SelectDate=>", "" + selectDate);
		        Log.d("NextDate=>", "" + nextDate);
		        // Starting at 1 keeps type 0 records out of the line chart.
		        for (int i = 1; i < 3; i++){	        	
		        	//Fetch data for particular emotion
		    		int f = 0;
		    		if(dayType==2) {
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date like '"+selectDate+"'  AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}else if(dayType==1) {
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date between '"+nextDate+"' AND '"+selectDate+"' AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}else{
		    			cur = dbView.rawQuery("select count(id) as data from emotionData " +
		    					"where date='"+selectDate+"'  AND emotionValue="+req_emotion+" and type="+i+"  ", null);
		    		}
		            Log.d("DB barChartCount=>", "" +cur.getColumnCount());
		            Log.d("DB barChartName=>", "" +cur.getColumnName(0));
		            if (cur.getColumnCount()>0) {   //gets the data repository in a cursor              
		    			startManagingCursor(cur);
		                while (cur.moveToNext()){	    				
		                	f = (cur.getInt((cur.getColumnIndex("data"))));
		                	Log.d("DATA=>", i+"="+f);
		                }	                
		            }
		            // Zeros are kept here too, so each parsed bucket contributes exactly two
		            // entries.
		            list.add(f);
		        }
			} catch (ParseException e) {
				Log.d("ParseException",e.toString());
			}
	    }//end of for
	    cur.close();
	    dbView.close();
	    Log.d("DB Lenth barChart=>", "" +list.size());
	    return (list.size()>0)? list : null;
    }
}
