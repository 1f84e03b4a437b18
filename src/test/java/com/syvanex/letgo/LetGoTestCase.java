package com.syvanex.letgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.AdapterView;

import com.syvanex.letgo.db.DBUtil;

import org.junit.Before;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** What every screen test needs: start the app, follow it to the next screen, tap and query. */
@RunWith(RobolectricTestRunner.class)
public abstract class LetGoTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** A phone's screen is used by touch: its windows are in touch mode, as on a phone. */
    @Before
    public void touchMode() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    }

    /** Starts the home screen as the launcher does. */
    protected Emotion home() {
        return Robolectric.buildActivity(Emotion.class).setup().get();
    }

    /** Opens the screen the app asked for last, checking that it is the expected one. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens a picker that from asked for, lets the person act on it, and hands its answer back. */
    protected interface Use<T> { void on(T screen); }

    protected <T extends Activity> T pick(Activity from, Class<T> type, Use<T> use) {
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, request).setup().get();
        use.on(picker);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /**
     * The person leaves the screen and comes back to it. A phone then queries again each cursor
     * the screen manages, and a query that fails there crashes the screen; the host keeps those
     * cursors aside, so that step is taken here.
     */
    protected static void comeBack(Activity screen) {
        for (Cursor cursor : shadowOf(screen).getManagedCursors())
            assertTrue(cursor.requery());
    }

    /** A tap on a list or grid row. */
    protected static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of a query on the app's database, as strings. */
    protected String[] row(String sql, String... args) {
        DBUtil dbUtil = new DBUtil(app);
        Cursor cursor = dbUtil.getReadableDatabase().rawQuery(sql, args);
        try {
            if (!cursor.moveToFirst())
                return null;
            String[] values = new String[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++)
                values[i] = cursor.getString(i);
            return values;
        } finally {
            cursor.close();
            dbUtil.close();
        }
    }

    protected void exec(String sql, Object... args) {
        DBUtil dbUtil = new DBUtil(app);
        dbUtil.getWritableDatabase().execSQL(sql, args);
        dbUtil.close();
    }

    protected int count(String sql, String... args) {
        return Integer.parseInt(row("select count(*) from (" + sql + ")", args)[0]);
    }
}
