/*
 * Records the user's reaction to an emotion that has just been timed, and writes it to the
 * emotionData row whose id arrives in the "rowId" extra. onCreate picks the reaction labels from
 * Emotion.emotionValue before building the spinner, and the spinner keeps reactionValue up to
 * date. Save stops the shared timer EmotionImageView.mt, reads the elapsed time and resets the
 * timer. It then updates the row with the reaction, a type derived from it and that time, removes
 * EmotionImageView.r from EmotionImageView.handler and closes the screen. addData can instead
 * insert a complete new row stamped with the current date and time.
 */
package com.syvanex.letgo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.syvanex.letgo.db.DBUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Action extends Activity {

    private boolean soundEnabled = true;
    Spinner spinnerReaction;
    /**
     * Spinner position plus one, so it runs from 1 to 4 once a reaction is selected. It is 0 until
     * then, and again when nothing is selected.
     */
    int reactionValue = 0;
    DBUtil dbutil;

    /**
     * rowId is the id of the emotionData row that Save updates. reactionTime holds the elapsed
     * time read from the timer at save.
     */
    long rowId, reactionTime;

    /**
     * The four reactions; they are shown as they are when Emotion.emotionValue is outside 1 to 4
     * (an emotion the user added), because loadReactionArray then leaves this array in place.
     */
    String[] reaction = new String[]{"Let Go", "Keep a Bit", "Keep a Lot", "Let Grow"};
    String reaction_Anger[] = new String[]{"Let Go", "Keep a Bit", "Keep a Lot", "Let Grow"};
    String reaction_Stress[] = new String[]{"Let Go", "Keep a Bit", "Keep a Lot", "Let Grow"};
    String reaction_Lazy[] = new String[]{"Let Go", "Keep a Bit", "Keep a Lot", "Let Grow"};
    String reaction_Sad[] = new String[]{"Let Go", "Keep a Bit", "Keep a Lot", "Let Grow"};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action);

        dbutil = new DBUtil(this);
        // This must run before the adapter below is built, because the adapter takes the array
        // that reaction refers to at that moment. Reassigning reaction afterwards would not change
        // the list shown.
        loadReactionArray(Emotion.emotionValue);

        final Intent intent = getIntent();
        // Without the extra, rowId is 0, so the update targets "id=0".
        rowId = intent.getLongExtra("rowId", 0);


        final Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The time is read after the timer stops and before resetTime runs, so the value
                // saved is the time counted up to Save and not a reset value.
                EmotionImageView.mt.stopTimer();
                reactionTime = EmotionImageView.mt.getTime();
                EmotionImageView.mt.resetTime();

                // The result is only logged. The screen closes whether or not the update changed a
                // row.
                boolean res = updateData(rowId, reactionValue, reactionTime);
                Log.d("LetGo row Id", rowId + "");
                if (res)
                    Log.d("LetGo DB", "Success");
                else
                    Log.d("LetGo DB", "Error");

                // Any exception from removing the callback is logged and swallowed, so finish()
                // still runs.
                try {
                    EmotionImageView.handler.removeCallbacks(EmotionImageView.r);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }

                finish();

            }
        });

        spinnerReaction = (Spinner) findViewById(R.id.spReaction);
        ArrayAdapter<String> reactionAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, reaction);
        reactionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReaction.setAdapter(reactionAdapter);

        spinnerReaction.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // Converts the 0-based position to a 1-based value: position 0 ("Let Go") gives 1
                // and position 3 ("Let Grow") gives 4. updateData maps these to a type.
                reactionValue = pos + 1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 0 matches no reaction, so updateData stores type 0 for it.
                reactionValue = 0;
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

    }

    // Back button event handler method
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean returnVal = true;

        // A first, non-repeated Back press closes the screen without saving and consumes the event
        // by returning true. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();

        } else {
            returnVal = super.onKeyDown(keyCode, event);
        }
        return returnVal;
    }


    /**
     * Inserts a full emotionData row and returns the new row id, or -1 if SQLite rejects it.
     * Unlike updateData, any reaction other than 3 or 4 becomes type 1, including 0. For example,
     * reactionValue 4 gives type 2 and reactionValue 0 gives type 1.
     */
    public long addData(String name, int emotionValue, int reactionValue, long reactTime) {

        // Locale.US keeps the stored date and time strings in ASCII digits whatever the device
        // locale is.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss", Locale.US);

        int type;


        String newDate = sdfDate.format(new Date(System.currentTimeMillis()));
        String newTime = sdfTime.format(new Date(System.currentTimeMillis()));

        if (reactionValue == 3 || reactionValue == 4) {
            type = 2;
        } else {
            type = 1;
        }

        Toast.makeText(this, reactionValue + "", Toast.LENGTH_LONG);
        Log.d("LetGo reactionValue==", reactionValue + "");

        SQLiteDatabase dbAdd = dbutil.getWritableDatabase();

        ContentValues values = new ContentValues(5);
        values.put("name", name);
        values.put("type", type);
        values.put("emotionValue", emotionValue);
        values.put("reactionValue", reactionValue);
        values.put("date", newDate);
        values.put("time", newTime);
        values.put("reactionTime", reactTime);


        Log.d("DB", "Save in DB");

        return dbAdd.insert("emotionData", null, values);

    }

    /**
     * Sets type, reactionValue and reactionTime on the row whose id is rowIndex. It returns true
     * only when at least one row changed, so a missing id gives false.
     */
    public boolean updateData(long rowIndex, int reactionValue, long reactTime) {

        int type;

        // Reactions 3 and 4 give type 2, reactions 1 and 2 give type 1, and anything else gives
        // type 0. For example, reactionValue 2 gives type 1.
        if (reactionValue == 3 || reactionValue == 4) {
            type = 2;
        } else if (reactionValue == 1 || reactionValue == 2) {
            type = 1;
        } else {
            type = 0;
        }

        Toast.makeText(this, reactionValue + "", Toast.LENGTH_LONG);
        Log.d("LetGo reactionValue==", reactionValue + "");

        SQLiteDatabase dbAdd = dbutil.getWritableDatabase();

        ContentValues newvalues = new ContentValues();
        newvalues.put("type", type);
        newvalues.put("reactionValue", reactionValue);
        newvalues.put("reactionTime", reactTime);

        Log.d("DB", "update in DB");

        return dbAdd.update("emotionData", newvalues, "id=" + rowIndex, null) > 0;


    }

    /**
     * Emotion values other than 1 to 4 leave reaction as it was: the same four reactions.
     */
    public void loadReactionArray(int emotion) {

        if (emotion == 1) {
            reaction = reaction_Anger;
        } else if (emotion == 2) {
            reaction = reaction_Stress;
        } else if (emotion == 3) {
            reaction = reaction_Lazy;
        } else if (emotion == 4) {
            reaction = reaction_Sad;
        }

    }


    /**
     * Asks for confirmation before ending the whole process. setCancelable(false) means the dialog
     * can only be closed with Yes or No.
     */
    public void mainExit() {
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage("Do you want to exit ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // System.exit ends the process immediately, not just this activity.
                System.exit(0);

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();

            }
        });
        AlertDialog alert = alt_bld.create();
        // Title for AlertDialog
        alert.setTitle("Exit");
        // Icon for AlertDialog
        alert.setIcon(R.drawable.close);
        alert.show();
    }
}
