package com.syvanex.letgo.file;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.syvanex.letgo.Emotion;
import com.syvanex.letgo.R;
import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists device audio files so one sound can be picked for an emotion. The choice is returned
 * through setResult as "soundPath" plus "emotionValue".
 */
public class CustomizedSoundList extends ListActivity {
	
	private DBUtil dbUtil;
	private Context mContext;
	private String[] itemTexts;
	private String[] path;
	private List<TextSelected> mSelectionList = new ArrayList<TextSelected>();
    private String selectedPath = null;
	private Button btn_next;
    private Button btn_back;
    private Bitmap thumbnail;
    private int position;
	private int emotionValue;
	private int clsId;
    private int            mSelectedItem = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customized_single_selection_list);
	
		thumbnail=BitmapFactory.decodeResource(getResources(), R.drawable.audio);
		dbUtil = new DBUtil(this);
		// position indexes Emotion.emotionNumber. A clsId of 0 adds a default entry at slot 0 and
		// preselects the stored sound.
		position = getIntent().getIntExtra("position", 0);
		clsId = getIntent().getIntExtra("clsId", 0);
		emotionValue = Emotion.emotionNumber.get(position);
		
		// getSoundList must fill path before getSelectedLocation searches it. getCurrentSound must
		// set selectedPath first.
		this.getSoundList();
		if(clsId==0)
		{
			this.getCurrentSound();
			mSelectedItem = getSelectedLocation();
		}
		// Exactly one row starts selected, at mSelectedItem, and OK returns its path. That is row 0
		// when nothing matched.
		for (int i = 0; i < itemTexts.length; i++) {
			TextSelected l_ts;
			if (i == mSelectedItem) {
				selectedPath = path[i];
				l_ts = new TextSelected(itemTexts[i], true, thumbnail);
			} else {
				l_ts = new TextSelected(itemTexts[i], false, thumbnail);
			}
			mSelectionList.add(l_ts);
		}
			
		TextSelectedListAdapter adapter = new TextSelectedListAdapter(mContext);
		adapter.setListItems(mSelectionList);
		setListAdapter(adapter);
		
		btn_next = (Button) findViewById(R.id.single_selection_btn_first);
		btn_next.setClickable(true);
		btn_next.setFocusable(true);
		btn_next.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("soundPath",selectedPath);
				returnIntent.putExtra("emotionValue",emotionValue);
				setResult(RESULT_OK,returnIntent);
				finish();
			}
		});

		btn_back = (Button) findViewById(R.id.single_selection_btn_second);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * With clsId 0 and emotionValue 1-4, arrays get count+1 slots: slot 0 is the default entry
	 * with an empty path and files fill 1..count. Otherwise files fill 0..count-1. Example: 3
	 * audio files give arrays of 4, or of 3 without the default entry.
	 */
	public void getSoundList()
	{	
			String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID};
	        Cursor audioCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Audio.Media._ID);
	        int idColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
	        int count = audioCursor.getCount();
	        // Only the built-in emotions have a default entry to make room for.
	        boolean hasDefault = clsId==0 && emotionValue<=ConstantUtil.NO_OF_EMOTIONS;
	        itemTexts = new String[hasDefault ? count+1 : count];
	        this.path = new String[itemTexts.length];
	        if(clsId==0)
	    	{
	        	if(emotionValue==1)
	        	{
	        		itemTexts[0]="Default Anger Sound";
	        		this.path[0]="";
	        	}
	        	else if(emotionValue==2)
	        	{
	        		itemTexts[0]="Default Stress Sound";
	        		this.path[0]="";
	        	}
	        	else if(emotionValue==3)
	        	{
	        		itemTexts[0]="Default Lazy Sound";
	        		this.path[0]="";
	        	}
	        	else if(emotionValue==4)
	        	{
	        		itemTexts[0]="Default Sad Sound";
	        		this.path[0]="";
	        	}
	        	else
	        	{
	        		for (int i = 0; i < count; i++) {
	        			audioCursor.moveToPosition(i);
	        			audioCursor.getInt(idColumnIndex);
	        			int dataColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
	        			this.path[i]=audioCursor.getString(dataColumnIndex);
	        			// The label is the text after the last "/". With no slash, lastIndexOf
	        			// returns -1, so the whole path is shown.
	        			itemTexts[i] = this.path[i].substring(this.path[i].lastIndexOf("/")+1);
	        		}
	        	}
	    	}
	        // The cursor row is i-1. With a default entry it lands one slot later to leave room
	        // for it.
	        for (int i = 1; i <= count; i++) {
                audioCursor.moveToPosition(i-1);
                audioCursor.getInt(idColumnIndex);
                int dataColumnIndex = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                if(!hasDefault)
                {
                	this.path[i-1]=audioCursor.getString(dataColumnIndex);
                	itemTexts[i-1] = this.path[i-1].substring(this.path[i-1].lastIndexOf("/")+1);
                }
                else
                {
                 this.path[i]=audioCursor.getString(dataColumnIndex);
                 itemTexts[i] = this.path[i].substring(this.path[i].lastIndexOf("/")+1);
                }
            }
	        // Read in full and closed here, so it is no longer the activity's to query again.
	        stopManagingCursor(audioCursor);
	        audioCursor.close();
	}
	
	/**
	 * Returns the first index whose path equals selectedPath. Returns 0, the default entry, when
	 * none does.
	 */
	public int getSelectedLocation()
	{
		 for(int i=0;i<this.path.length;i++)
		 {
			 if(this.path[i].equals(this.selectedPath))
				 return i;
		 }
		 return 0;
	 }
	 
	 /**
	  * If several emotionSound rows exist for this emotion, the last one read wins. Errors are
	  * only logged and leave selectedPath unchanged.
	  */
	 public void getCurrentSound()
	 {
		 try
			{
				SQLiteDatabase dbView= dbUtil.getWritableDatabase();
				Cursor cursor = dbView.rawQuery("select * from emotionSound where emotionValue ="+emotionValue+" ",null);
				if(cursor.getColumnCount()>0)
				{
					startManagingCursor(cursor);
					while(cursor.moveToNext())
					{
						selectedPath = cursor.getString(cursor.getColumnIndex("soundPath"));						
					}
				}
				stopManagingCursor(cursor);
				cursor.close();
				dbView.close();
			}
			catch(Exception E)
			{
				Log.d("Exception",E.toString());
			}
	 }
	 
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		TextSelectedView l_v = (TextSelectedView)v;
		if (!l_v.getSelected()) {
			// Keeps a single selection: the old row's choice is cleared, on screen or not, then
			// the new index and its path are recorded and the shown rows redrawn.
			mSelectionList.get(mSelectedItem).setSelected(false);
			mSelectedItem = position;
			selectedPath = path[position];
			l_v.setSelected(true);			
			l.invalidateViews();
		}
	}
}
