/*
 * Inflates the about layout and wires its OK button to finish the activity, which returns to the
 * screen that started it.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shows the app's name and version; OK closes it.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		Button ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing is sent back to the caller; the activity only closes.
				finish();
			}
		});
	}
}
