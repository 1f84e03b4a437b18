/*
 * Edits existing emotions: the spinner over Emotion.emotionName sets position, and the other
 * controls act on the emotion at that index. The sound and icon buttons start pickers for a
 * result, and onActivityResult writes the returned path to the emotionSound or emotion row named
 * by the returned "emotionValue". The checkbox switches the selected emotion's active state, both
 * in Emotion's shared lists and in its emotion row. The bottom bar and the options menu link to
 * the home, chart, add-emotion and about screens.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanex.letgo.chart.GraphDrawingActivity;
import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.file.CustomizedSoundList;
import com.syvanex.letgo.file.ImageSource;

public class ChangeProfile extends Activity {

    public static TextView tvSoundPath;

    /**
     * Index of the selected emotion in Emotion's parallel lists. It is passed to each picker and
     * used by the checkbox listener.
     */
    private int position = 0;
    private Spinner spinnerEmotions;
    private int REQUEST_CODE_SOUND = 1;
    private int REQUEST_CODE_ICON = 2;
    private DBUtil dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeprofile);

        dbUtil = new DBUtil(this);

        Button btnImage = (Button) findViewById(R.id.btnImage);
        btnImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ImageSource.class);
                intent.putExtra("position", position);
                // Started without a request code, so image choices never come back through
                // onActivityResult.
                startActivity(intent);
            }
        });

        Button btnSound = (Button) findViewById(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), CustomizedSoundList.class);
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_SOUND);

            }
        });

        Button btnIcon = (Button) findViewById(R.id.btnIcon);
        btnIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), EmotionIconSelectionList.class);
                intent.putExtra("clsId", 1);
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CODE_ICON);

            }
        });

        Button addEmotion = (Button) findViewById(R.id.addEmotion);
        addEmotion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AddEmotion.class);
                startActivity(intent);
                ChangeProfile.this.finish();

            }
        });

        Button done = (Button) findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Emotion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ChangeProfile.this.finish();

            }
        });

        final CheckBox state = (CheckBox) findViewById(R.id.state);
        // The spinner starts at index 0, so the box first shows the first emotion's state.
        // onItemSelected updates it for later selections.
        state.setChecked(Emotion.state.get(0));
        state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                SQLiteDatabase db = dbUtil.getWritableDatabase();

                ContentValues newValue = new ContentValues();
                // Checked is stored as state 1 and unchecked as state 0.
                if (isChecked) {

                    newValue.put("state", 1);

                } else {

                    newValue.put("state", 0);

                }

                // position indexes Emotion.state in the same order as the spinner, because the
                // spinner was built from Emotion.emotionName.
                Emotion.state.set(position, isChecked);
                Emotion.removeInactiveEmotions();

                // The row id is the emotion number at position. For example, position 2 with
                // numbers [1, 2, 3] updates id '3'.
                db.update("emotion", newValue, "id='" + Emotion.emotionNumber.get(position) + "'", null);
                db.close();

            }
        });


        Button btnMenuHome = (Button) findViewById(R.id.btnMenuHome);
        Button btnMenuChart = (Button) findViewById(R.id.btnMenuChart);
        Button btnMenuProfile = (Button) findViewById(R.id.btnMenuProfile);
        Button btnMenuAbout = (Button) findViewById(R.id.btnMenuAbout);

        btnMenuHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), Emotion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
            }
        });

        btnMenuChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), GraphDrawingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnMenuProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), ChangeProfile.class);
                intent.putExtra("path", "NO");
                intent.putExtra("imageVal", 0);
                startActivity(intent);
            }
        });

        btnMenuProfile.setSelected(true);
        btnMenuProfile.setClickable(false);

        btnMenuAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(intentAbout);

            }
        });


        spinnerEmotions = (Spinner) findViewById(R.id.spEmotionType);
        ArrayAdapter<String> emotionAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                Emotion.emotionName.toArray(new String[Emotion.emotionName.size()]));
        emotionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEmotions.setAdapter(emotionAdapter);

        spinnerEmotions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // position is set before setChecked. setChecked calls the listener when the value
                // changes, so the listener then writes to the newly selected emotion, which gets
                // its own state back.
                position = pos;
                state.setChecked(Emotion.state.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                position = 0;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are stored. A missing "emotionValue" extra defaults to 0,
        // giving "id ='0'". Any exception is logged and swallowed.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_SOUND) {
                try {

                    SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();

                    ContentValues newValue = new ContentValues();
                    newValue.put("soundPath", data.getStringExtra("soundPath"));

                    // The new path replaces soundPath on the emotionSound row whose id equals the
                    // returned emotion value.
                    dbAdd.update("emotionSound", newValue, "id ='" + data.getIntExtra("emotionValue", 0) + "'", null);

                    dbAdd.close();

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }

            } else if (requestCode == REQUEST_CODE_ICON) {
                try {

                    SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();

                    ContentValues newValue = new ContentValues();
                    newValue.put("icon", data.getStringExtra("iconPath"));

                    // The icon path is written to the emotion row itself, in the same table that
                    // the state checkbox updates.
                    dbAdd.update("emotion", newValue, "id ='" + data.getIntExtra("emotionValue", 0) + "'", null);

                    dbAdd.close();

                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }

            }

        }

    }

    // Handle the menu item click event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home returns to Emotion with CLEAR_TOP and closes this screen. About opens on top and
        // keeps this screen. mainexit closes only this activity. Other items go to the default
        // handling.
        switch (item.getItemId()) {
            case R.id.home:
                Intent intent = new Intent(this, Emotion.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
                finish();
                return true;

            case R.id.about:
                Intent intentAbout = new Intent(this, AboutActivity.class);
                startActivity(intentAbout);

                return true;

            case R.id.mainexit:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
