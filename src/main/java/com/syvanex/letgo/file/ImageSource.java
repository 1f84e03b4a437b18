/*
 * Lets the user choose which images belong to one emotion, picked by its position in Emotion's
 * lists. Built-in images are the rows named "d1", "d2" and so on, and their stored state is read
 * into the shared check array. Other stored images, and those returned from SelectImage, become
 * extra rows. ListViewCustomAdapter builds the row ticks in the static selectedItem list from
 * check, and Done rewrites the emotion's emotionImage rows from those ticks, while tapping a
 * built-in row stores that one image straight away.
 */
package com.syvanex.letgo.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.syvanex.letgo.Emotion;
import com.syvanex.letgo.R;
import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.util.ConstantUtil;

import java.util.ArrayList;

public class ImageSource extends Activity implements AdapterView.OnItemClickListener
{
	private String[] imgPath;
	/**
	 * Resource ids shown for the built-in rows, set by setDefaultIcons.
	 */
	private Integer[] icon = new Integer[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	private ArrayList<String> source = new ArrayList<String>();
	private int position;
	/**
	 * Static and handed to the adapter by reference: entry i is true when built-in image "d(i+1)"
	 * is stored for the emotion.
	 */
	public static boolean[] check = new boolean[ConstantUtil.NO_OF_EMOTIONS_IMAGES];
	private ListView lv; 							   
	private ListViewCustomAdapter adapter;
	private int pos;
	private int emotionValue;
	private String emotionName;
	private int imageNumber;
	private DBUtil dbUtil;
	private int cnt;
	private static final int REQUEST_CODE = 0;
    /**
     * Static, one tick per row of source, filled by ListViewCustomAdapter when it is built.
     */
    public static ArrayList<Boolean> selectedItem;
	private String selectedImagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// A fresh list on each create, so ticks from an earlier visit don't carry over; the
		// adapter fills it again.
		selectedItem = new ArrayList<Boolean>();
		dbUtil = new DBUtil(this);				
		pos = getIntent().getIntExtra("position", 0);
		this.emotionValue = Emotion.emotionNumber.get(pos);
		this.emotionName = Emotion.emotionName.get(pos);		
		setDefaultIcons();
		// Only built-in emotions get the built-in rows. Their ticks are cleared here before
		// loadImageList sets the stored ones, since check is static and would keep the values of
		// the last emotion shown.
		if(this.emotionValue<=ConstantUtil.NO_OF_EMOTIONS)
		{
			for(int i=1;i<=ConstantUtil.NO_OF_EMOTIONS_IMAGES;i++)
			{
				check[i-1] = false;
				source.add("d"+i); 
			}
		}
		
		// Runs after the built-in rows are added, so the custom images it appends start at index
		// NO_OF_EMOTIONS_IMAGES, where the adapter expects them.
		loadImageList(this.emotionValue);
		
		this.imgPath = new String[source.size()];
		source.toArray(imgPath);
						

		lv = (ListView) findViewById(R.id.listView3);

		adapter = new ListViewCustomAdapter(this, imgPath, icon,this.emotionValue,check); 

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		buttonActions();	
	}

	/**
	 * Relies on each emotion's built-in images having consecutive resource ids starting at its
	 * first one; for any other emotion value the base stays 0.
	 */
	private void setDefaultIcons() {
		int resourceNumber=0;
		switch(emotionValue)
		{
			case 1:	resourceNumber = R.drawable.anger1;
				break;
			case 2:	resourceNumber = R.drawable.stress1;
				break;
			case 3:	resourceNumber = R.drawable.lazy1;
				break;
			case 4:	resourceNumber = R.drawable.sad1;
				break;
		}
		for(int  i=0;i<ConstantUtil.NO_OF_EMOTIONS_IMAGES;i++)
		{
			icon[i] = resourceNumber+i;		
		}
	}
	public void buttonActions()
	{
		Button browse = (Button) findViewById(R.id.browse);
		browse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), SelectImage.class);
				// Hands the current rows to SelectImage; the images it returns arrive in
				// onActivityResult under REQUEST_CODE.
				intent.putExtra("databaseImage", source);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		Button done = (Button) findViewById(R.id.done);
		done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					SQLiteDatabase dbAdd= dbUtil.getWritableDatabase();
					// With a row ticked, all stored images for this emotion are removed, then each
					// ticked row is inserted again; with none ticked, they stay.
					if (selectedItem.contains(true))
						dbAdd.delete("emotionImage", "emotionValue ='"+emotionValue+"'", null);
					dbAdd.close();
				}
				catch(Exception E)
				{
					Log.d("Exception",E.toString());
				}
				// setImagePath inserts each ticked row and calls finish after any successful
				// insert; the loop still runs to its end, so the activity closes after it.
				cnt = 0;
				String selectImages ="";
				for (int i = 0; i < source.size(); i++) {
					if (selectedItem.get(i)) {
						cnt++;
						setImagePath(emotionValue, source.get(i));
					}
				}

				// cnt counts ticked rows, not successful inserts.
				if (cnt == 0)
					Toast.makeText(getApplicationContext(),
							"Please select at least one image", Toast.LENGTH_LONG)
							.show();
				else {
					Toast.makeText(getApplicationContext(),
							"Now you have " + cnt + " image(s) to " + emotionName,
							Toast.LENGTH_LONG).show();
					Log.d("SelectedImages", selectImages);
				}

			}
		});
		
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		position = arg2;
		// Only built-in rows of a built-in emotion react here: row 0 stores "d1" and row 2 stores
		// "d3", then the activity closes, while taps on custom rows do nothing.
		if(emotionValue<=ConstantUtil.NO_OF_EMOTIONS&&position>=0&&position<ConstantUtil.NO_OF_EMOTIONS_IMAGES)
		{
			selectedImagePath = "d"+(position+1);
			setImagePath(emotionValue,selectedImagePath);
		}	 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode == RESULT_OK)
	    {	
	        if(requestCode == REQUEST_CODE)
	        {
	        	// New images are appended after the existing rows and the adapter is rebuilt;
	        	// ticks already in selectedItem stay, and the new rows start ticked.
	        	ArrayList<String> images = data.getStringArrayListExtra("images");
	        	for(int i=0;i<images.size();i++)
	        	{
	        		source.add(images.get(i));
	        	}
	        	this.imgPath = new String[source.size()];
	    		source.toArray(imgPath);
	    		lv = (ListView) findViewById(R.id.listView3);

	    		adapter = new ListViewCustomAdapter(this, imgPath, icon,this.emotionValue,check); 

	    		lv.setAdapter(adapter);
	    		lv.setOnItemClickListener(this);
	        }
	    } 
	}
	
	/**
	 * Returns the file path held in the DATA column of the first row the uri resolves to.
	 */
	public String getPath(Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
	
	public void loadImageList(int emotionValue)
	{
		try
		{
			SQLiteDatabase dbView= dbUtil.getWritableDatabase();
			Cursor cursor = dbView.rawQuery("select * from emotionImage where emotionValue="+emotionValue+" ",null);
			if(cursor.getColumnCount()>0)
			{
				startManagingCursor(cursor);
				while(cursor.moveToNext())
				{
					// NO_OF_EMOTIONS_IMAGES marks the image as custom unless its name parses as a
					// built-in.
					imageNumber=ConstantUtil.NO_OF_EMOTIONS_IMAGES;
					String image = cursor.getString(cursor.getColumnIndex("image"));
					try
					{
						// Example: "d3" gives index 2 and ticks check[2]; a name like "dx" fails
						// to parse and stays custom, as does any file path.
						if (image.length() == 2 && image.charAt(0) == 'd') 
						{			
							imageNumber = Integer.parseInt("" + image.charAt(1)) - 1;
						}
					}
					catch(Exception E)
					{
						
					}
					if (imageNumber == ConstantUtil.NO_OF_EMOTIONS_IMAGES) {
						source.add(image);
					} else {						
						check[imageNumber] = true;
					}
					
				}
			}
			// Read in full and closed here, so it is no longer the activity's to query again.
			stopManagingCursor(cursor);
			cursor.close();
			dbView.close();
		}
		catch(Exception E)
		{
			Log.d("Exception",E.toString());
		}
	}
	
	private void setImagePath(int emotionValue, String selectedImagePath) 
	{
		if(selectedImagePath==null)
		{
			alertBox("Selected file is not valied !!Select another file !!",R.drawable.delete,0);
		}
		
		// On success the activity finishes; on failure a dialog shows and the activity stays open.
		if(!updateImageTable(emotionValue, selectedImagePath))
		{
			alertBox("Cannot Update Database",R.drawable.delete,0);
		}
		else
		{
			finish();
		}
	}

	public boolean updateImageTable(int emotionValue, String selectedImage)
	{
		boolean b = false;
		try
		{
			SQLiteDatabase dbAdd= dbUtil.getWritableDatabase();
			ContentValues newValue = new ContentValues();
			newValue.put("image",selectedImage);
			newValue.put("emotionValue", emotionValue);
			// insert returns the new row id, or -1 on failure, so a positive id means the row was
			// stored.
			if(dbAdd.insert("emotionImage",null,newValue)>0)
				b = true;
			else
				b = false;
			dbAdd.close();
		}
		catch(Exception E)
		{
			Log.d("Exception",E.toString());
		}
		return b;
	}
	
	/**
	 * An id of 1 also closes the activity on OK; the calls here pass 0, so only the dialog closes.
	 */
	public void alertBox(String msg,int iconId,final int id)
	{
		 new AlertDialog.Builder(this)
		 .setIcon(iconId)
         .setTitle(msg)
         .setPositiveButton("OK", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
            	 if(id==1)
            		 {
            		 	finish();
            		 }
             }
         })
         .show();
	}
}
