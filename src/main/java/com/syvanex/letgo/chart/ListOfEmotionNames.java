/*
 * Lists the active emotion names and, on a tap, returns that row's index as the "position" extra
 * with RESULT_OK, then closes. The adapter reads Emotion.activeEmotionName directly, so the index
 * follows that list's order, which GraphDrawingActivity uses to look up both the emotion name and
 * its number.
 */
package com.syvanex.letgo.chart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvanex.letgo.Emotion;
import com.syvanex.letgo.R;

public class ListOfEmotionNames extends Activity{
	 private ListView period_list;
	 private ArrayAdapter<String> listAdapter;
	 @Override
		public void onCreate(Bundle savedInstanceState)
	 {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.period_list);
			
			// connect variables with GUI
			period_list = (ListView) findViewById(R.id.period_list);
			
			
			 listAdapter = new ArrayAdapter<String>(this, R.layout.period_list_item, Emotion.activeEmotionName);
					 
			 
			period_list.setAdapter(listAdapter);
			 period_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						Intent resultIntent = new Intent();
						
						
						// arg2 is the tapped row's position in the adapter.
						resultIntent.putExtra("position",arg2);
						
						
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
						
						
					}
		        });

	}

}
