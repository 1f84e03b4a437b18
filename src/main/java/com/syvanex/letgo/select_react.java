/*
 * Shows four reaction choices in a picker screen and hands the chosen one back to the activity
 * that started it. The labels come from the "react_list" string array in the launching intent's
 * extras. Tapping a row returns RESULT_OK with an int extra "value" from 1 to 4, matching the
 * row's position. Tapping the background or pressing Back closes the screen without calling
 * setResult.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class select_react extends Activity {
	/**
	 * Holds the number of the tapped row, 1 to 4; it stays 0 until a row is tapped.
	 */
	private int reactionValue=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_react);
		overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		Bundle basket = this.getIntent().getExtras();
		// The extras must be present and the array must have at least four entries, since indices
		// 0 to 3 are read; a shorter array throws ArrayIndexOutOfBoundsException.
		String[] list = basket.getStringArray("react_list");


		TableRow opt1 =(TableRow)findViewById(R.id.opt1);
		TableRow opt2 =(TableRow)findViewById(R.id.opt2);
		TableRow opt3 =(TableRow)findViewById(R.id.opt3);
		TableRow opt4 =(TableRow)findViewById(R.id.opt4);

		final TextView optxt1=(TextView)findViewById(R.id.optxt1);
		final TextView optxt2=(TextView)findViewById(R.id.optxt2);
		final TextView optxt3=(TextView)findViewById(R.id.optxt3);
		final TextView optxt4=(TextView)findViewById(R.id.optxt4);

		optxt1.setText(list[0]);
		optxt2.setText(list[1]);
		optxt3.setText(list[2]);
		optxt4.setText(list[3]);

		// Tapping outside the options closes the screen without a result
		LinearLayout ll=(LinearLayout)findViewById(R.id.llo1);
		ll.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				finish();
			}
		});

		opt1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
					// setResult must run before finish so the result reaches the caller; for
					// example, tapping the second row sends value 2.
					reactionValue=1;
					Intent resultIntent=new Intent();
					resultIntent.putExtra("value",reactionValue);
					setResult(RESULT_OK,resultIntent);
					finish();
					// Called after finish so the same animation pair plays when this screen
					// closes.
					overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

			}
		});

		opt2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				reactionValue=2;
				Intent resultIntent=new Intent();
				resultIntent.putExtra("value",reactionValue);
				setResult(RESULT_OK,resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

			}
		});

		opt3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				reactionValue=3;
				Intent resultIntent=new Intent();
				resultIntent.putExtra("value",reactionValue);
				setResult(RESULT_OK,resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);


			}
		});

		opt4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				reactionValue=4;
				Intent resultIntent=new Intent();
				resultIntent.putExtra("value",reactionValue);
				setResult(RESULT_OK,resultIntent);
				finish();
				overridePendingTransition(R.anim.anim_in, R.anim.anim_out);


			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes without setResult, so the caller gets RESULT_CANCELED and no "value".
		// Returning true consumes the key so the default Back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			finish();
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

			return true;
		}
		return super.onKeyDown(keyCode, event);



	}
	
}
