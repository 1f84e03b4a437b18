/*
 * Starts the home screen through home() and checks what the first run writes to the database and
 * shows in the list. It also checks the exit confirmation from the back key and the menu, the
 * about screen from the header and the menu, and GPS listening in getLocation.
 */
package com.syvanex.letgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

public class HomeTest extends LetGoTestCase {

    @Test
    public void firstStartSeedsTheDatabaseOnceAndListsTheFourEmotions() {
        Emotion emotion = home();

        // Seeding gives four active emotions, one sound each and eight images each, 32 in all.
        assertEquals(4, count("select * from emotion where state=1"));
        assertEquals(4, count("select * from emotionSound"));
        assertEquals(32, count("select * from emotionImage"));
        // Built-in images are stored as names of a d followed by one character.
        assertEquals(8, count("select * from emotionImage where emotionValue=3 and image like 'd_'"));
        ListView list = emotion.findViewById(R.id.emotion_list);
        String[] names = { "Anger", "Stress", "Lazy", "Sad" };
        int[] pictures = { R.drawable.letgo_1_anger, R.drawable.letgo_2_stress, R.drawable.letgo_3_lazy, R.drawable.letgo_4_sad };
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.emotionName)).getText());
            ImageView picture = list.getChildAt(i).findViewById(R.id.emotionImage);
            // The shadow records the resource id each drawable was built from, so each row's
            // picture is matched to its resource.
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
        assertTrue(emotion.findViewById(R.id.btnMenuHome).isSelected());

        // A second start must not seed again, so the counts stay at 32 and 4.
        home();
        assertEquals(32, count("select * from emotionImage"));
        assertEquals(4, count("select * from emotionSound"));

        // A phone holding the older schema: the update starts it afresh, as on the first run.
        exec("pragma user_version = 1");
        // Exactly four rows after the upgrade shows the tables were rebuilt, not added to.
        assertEquals(4, ((ListView) home().findViewById(R.id.emotion_list)).getChildCount());
        assertEquals(4, count("select * from emotion"));
        assertEquals(4, count("select * from emotionSound"));
    }

    @Test
    public void backAndExitAskFirstAndNoKeepsTheApp() {
        Emotion emotion = home();

        // Only a key-down is sent, and the dialog appears on it.
        emotion.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit ?", shadowOf(dialog).getMessage());
        // No dismisses the dialog and leaves the home screen running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(emotion.isFinishing());

        shadowOf(emotion).clickMenuItem(R.id.mainexit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The menu item builds a new dialog and does not reuse the first one.
        assertNotSame(dialog, exit);
        assertEquals("Do you want to exit ?", shadowOf(exit).getMessage());
    }

    @Test
    public void aboutOpensFromTheHeaderAndTheMenuAndOkClosesIt() {
        Emotion emotion = home();

        emotion.findViewById(R.id.btnMenuAbout).performClick();
        AboutActivity about = next(AboutActivity.class);
        about.findViewById(R.id.ok).performClick();
        assertTrue(about.isFinishing());
        // Requeries the home screen's cursors, as happens when it is shown again.
        comeBack(emotion);

        shadowOf(emotion).clickMenuItem(R.id.about);
        next(AboutActivity.class);
    }

    @Test
    public void getLocationListensToGpsOnlyWhenItIsOn() {
        // Permission is granted before the screen starts, so getLocation may ask for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager gps = shadowOf(manager);
        Emotion emotion = home();

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        emotion.getLocation();
        // With GPS off, no request is registered.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        emotion.getLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(6.9);
        fix.setLongitude(79.8);
        gps.simulateLocation(fix);
        // Delivers the simulated fix to ListenLocation, which logs it as latitude,longitude under
        // its tag.
        idle();
        assertEquals("6.9,79.8", ShadowLog.getLogsForTag("LetGo Location").get(0).msg);
    }
}
