/*
 * Creates a new user emotion, with optional images, a sound and an icon collected from picker
 * screens. Each picker result arrives in onActivityResult and is held in the images, soundPath and
 * iconPath fields until Add is pressed. Add rejects an empty name or one already in the emotion
 * table, ignoring case. It then inserts the emotion row and gives it the number one above the last
 * entry of Emotion.emotionNumber, and appends the new emotion to Emotion's shared static lists.
 * After that it inserts one emotionSound row and one emotionImage row per picked image. The bottom
 * bar links to the other screens, with the profile entry shown as the current one.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.syvanex.letgo.chart.GraphDrawingActivity;
import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.file.CustomizedSoundList;
import com.syvanex.letgo.file.SelectImage;

import java.util.ArrayList;

public class AddEmotion extends Activity {

    /**
     * These hold whatever the sound and icon pickers last returned, and are saved as they are when
     * Add is pressed.
     */
    private String soundPath = "";
    private String iconPath = "";
    /**
     * Request codes that tell onActivityResult which picker a result came from.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_SOUND = 1;
    private static final int REQUEST_CODE_ICON = 2;
    /**
     * Image paths returned by the image picker. Each picker result replaces the whole list.
     */
    private ArrayList<String> images;
    private DBUtil dbUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_emotion);

        images = new ArrayList<String>();

        dbUtil = new DBUtil(this);

        final EditText emtName = (EditText) findViewById(R.id.emtText);

        Button cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), ChangeProfile.class);
                startActivity(intent);
                AddEmotion.this.finish();
            }
        });

        Button add = (Button) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String emotionName = emtName.getText().toString();

                // Only an empty field is rejected here. In that case no row is written, but the
                // screen still closes below.
                if (emotionName.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter a valied Emotion name", Toast.LENGTH_LONG).show();
                } else {
                    SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();

                    // The comparison ignores case, so "Anger" blocks "anger".
                    if (!isInDatabase(emotionName)) {

                        ContentValues values = new ContentValues();

                        values.put("emotionName", emotionName);
                        values.put("state", 1);
                        values.put("icon", iconPath);

                        long l = dbAdd.insert("emotion", null, values);
                        Log.d("DB Save new emotion", l + "");

                        // The new number is the last entry plus one. For example, [1, 2, 3, 4]
                        // gives 5. This needs emotionNumber to be non-empty, since get(-1) throws
                        // on an empty list. ChangeProfile uses these numbers as emotion row ids.
                        int emotionValue = Emotion.emotionNumber.get(Emotion.emotionNumber.size() - 1) + 1;

                        // The five lists are appended together, so one index refers to the same
                        // emotion in every list. true matches the state 1 stored above.
                        Emotion.emotionName.add(emotionName);
                        Emotion.activeEmotionName.add(emotionName);
                        Emotion.emotionNumber.add(emotionValue);
                        Emotion.activeEmotionNumber.add(emotionValue);
                        Emotion.state.add(true);

                        Toast.makeText(getApplicationContext(), emotionName + " Successfully added", Toast.LENGTH_LONG).show();

                        Intent intent = new Intent(getBaseContext(), ChangeProfile.class);
                        // The next screen is started here, but the sound and image inserts below
                        // still run on this thread before this activity finishes.
                        startActivity(intent);

                        ContentValues soundValues = new ContentValues();
                        soundValues.put("emotionValue", emotionValue);
                        soundValues.put("soundPath", soundPath);

                        l = dbAdd.insert("emotionSound", null, soundValues);
                        Log.d("DB Save Default Sound", l + "");

                        // The image inserts below each open and close their own database handle
                        // through updateImageTable.
                        dbAdd.close();

                        // Inserts stop at the first failure. Images already inserted before it
                        // remain in the table.
                        for (int i = 0; i < images.size(); i++) {
                            if (!updateImageTable(emotionValue, images.get(i))) {
                                Toast.makeText(getApplicationContext(), "An error occured when iserting images", Toast.LENGTH_LONG).show();
                                break;
                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), emotionName + " already exists", Toast.LENGTH_LONG).show();
                    }
                }

                // Runs in every branch, so the screen closes after a failed check as well as after
                // a successful add.
                AddEmotion.this.finish();
            }
        });

        Button addImage = (Button) findViewById(R.id.dfltImage);
        addImage.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("unused")
            @Override
            public void onClick(View v) {

                // The picker is given an empty list, so it starts with no existing images.
                ArrayList<String> dbImages = new ArrayList<String>();

                Intent intent = new Intent(getBaseContext(), SelectImage.class);
                intent.putStringArrayListExtra("databaseImage", dbImages);
                startActivityForResult(intent, REQUEST_CODE_IMAGE);

            }
        });

        Button addSound = (Button) findViewById(R.id.dfltSound);
        addSound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), CustomizedSoundList.class);
                intent.putExtra("clsId", 1);
                startActivityForResult(intent, REQUEST_CODE_SOUND);

            }
        });


        Button addIcon = (Button) findViewById(R.id.dfltIcon);
        addIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getBaseContext(), EmotionIconSelectionList.class);
                intent.putExtra("clsId", 1);
                startActivityForResult(intent, REQUEST_CODE_ICON);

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
                // If Emotion is already in the task, CLEAR_TOP removes the activities above it and
                // brings it forward instead of stacking a new copy.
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

        // setClickable(false) must come after setOnClickListener, which makes a view clickable
        // again. The profile entry therefore shows as selected but ignores taps on this screen.
        btnMenuProfile.setSelected(true);
        btnMenuProfile.setClickable(false);

        btnMenuAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intentAbout = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(intentAbout);

            }
        });
    }

    // Check if the emotion already exists or not
    private boolean isInDatabase(String emotionName) {

        // Reads every row of the emotion table and scans it in Java, stopping at the first name
        // equal to emotionName when case is ignored. It returns false when the table has no rows.
        SQLiteDatabase db = dbUtil.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from emotion", null);
        boolean exist = false;
        if (cursor.getColumnCount() > 0) {
            // The activity takes charge of the cursor and releases it with its own lifecycle, so
            // it is not closed here.
            startManagingCursor(cursor);

            while (cursor.moveToNext()) {
                if (emotionName.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("emotionName")))) {
                    exist = true;
                    break;
                }
            }
        }

        return exist;

    }

    // Called when creating new emotion. Get the result from onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are used. A cancelled picker leaves the previous image list,
        // sound or icon untouched.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CODE_IMAGE) {
                images = data.getStringArrayListExtra("images");
            }

            if (requestCode == REQUEST_CODE_SOUND) {
                soundPath = data.getStringExtra("soundPath");
            }

            if (requestCode == REQUEST_CODE_ICON) {
                iconPath = data.getStringExtra("iconPath");
                System.out.print(iconPath);
            }
        }


    }

    /**
     * Adds one emotionImage row linking imagePath to the emotion number. It returns true only if
     * insert gives a positive row id. Any exception is logged and returns false.
     */
    public boolean updateImageTable(int emotion, String imagePath) {
        boolean b = false;
        try {
            SQLiteDatabase dbAdd = dbUtil.getWritableDatabase();

            ContentValues newValue = new ContentValues();
            newValue.put("image", imagePath);
            newValue.put("emotionValue", emotion);

            if (dbAdd.insert("emotionImage", null, newValue) > 0)
                b = true;
            else
                b = false;

            dbAdd.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }

        return b;
    }
}
