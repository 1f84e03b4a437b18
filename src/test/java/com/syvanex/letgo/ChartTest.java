/*
 * Drives the chart screens from the home menu under Robolectric. Each test seeds emotionData rows
 * with store and opens a chart through a button, picker or emotion list. It then checks the
 * chartType and chartValue the app hands to ChartViewActivity, and draws the result. redraw draws
 * a chart again to inspect the canvas calls, periodPicker sets the emotion and period spinners,
 * and pickEmotion answers the emotion list through pick.
 */
package com.syvanex.letgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.syvanex.letgo.chart.ChartView;
import com.syvanex.letgo.chart.ChartViewActivity;
import com.syvanex.letgo.chart.Emotion_time_dropdown;
import com.syvanex.letgo.chart.GraphDrawingActivity;
import com.syvanex.letgo.chart.ListOfEmotionNames;
import com.syvanex.letgo.chart.PieChartView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

public class ChartTest extends LetGoTestCase {

    /**
     * Every date below is an offset from this one value, read once when the class loads.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private GraphDrawingActivity charts;

    /**
     * Each test starts on the chart menu, reached through home's chart button.
     */
    @Before
    public void openTheChartMenu() {
        home().findViewById(R.id.btnMenuChart).performClick();
        charts = next(GraphDrawingActivity.class);
    }

    /**
     * reactionValue is always twice the type. In the expected values below, types 0, 1 and 2 count
     * as no reaction, positive and negative.
     */
    private void store(int emotion, int type, LocalDate date, String time) {
        exec("insert into emotionData (name, emotionValue, reactionValue, type, date, time) values ('LetGo', ?, ?, ?, ?, ?)",
                emotion, type * 2, type, date.toString(), time);
    }

    /** Opens the chart the app asked for, checks what it was handed, and draws it. */
    private View chart(String type, Integer... values) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChartViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("chartType"));
        // The list must match element by element and in order, so each expected number sits at a
        // fixed position in the app's flattened data.
        assertEquals(Arrays.asList(values), intent.getIntegerArrayListExtra("chartValue"));
        Activity activity = Robolectric.buildActivity(ChartViewActivity.class, intent).setup().get();
        // The chart is the first child of the content frame, that is, the view the activity set as
        // its content.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Drawing once on a 480×320 bitmap runs the chart's onDraw, so a crash while drawing fails
        // the test here.
        view.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
        return view;
    }

    /** Draws a chart again, as when the person comes back to it. */
    private static ShadowCanvas redraw(View chart) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        return shadowOf(canvas);
    }

    private Emotion_time_dropdown periodPicker(int button, String chartType, int emotion, int period) {
        charts.findViewById(button).performClick();
        Emotion_time_dropdown picker = next(Emotion_time_dropdown.class);
        // The picker must carry the chart type of the button that opened it.
        assertEquals(chartType, picker.getIntent().getStringExtra("chartType"));
        ((Spinner) picker.findViewById(R.id.spinner_emotion)).setSelection(emotion);
        ((Spinner) picker.findViewById(R.id.spinner_time)).setSelection(period);
        // Lets the spinner selection callbacks run before the caller presses a button.
        idle();
        return picker;
    }

    /** Picks the emotion in the list a day-of-week or time-of-day button opens and hands it back. */
    private void pickEmotion(int button, int position) {
        charts.findViewById(button).performClick();
        // The tapped row goes back to charts as an activity result, and only then can a chart be
        // requested.
        pick(charts, ListOfEmotionNames.class, list -> tap((ListView) list.findViewById(R.id.period_list), position));
    }

    @Test
    public void emotionDistributionCountsTheRecordsOfEachActiveEmotion() {
        store(1, 1, TODAY, "10:00:00");
        store(2, 1, TODAY, "10:00:00");
        store(2, 2, TODAY, "10:00:00");
        // This row is forty days old and of type 0, yet it still counts: the pie totals every
        // stored row of an emotion, which gives Stress 3.
        store(2, 0, TODAY.minusDays(40), "10:00:00");
        store(3, 1, TODAY, "10:00:00");
        store(4, 2, TODAY, "10:00:00");
        store(4, 2, TODAY, "11:00:00");
        charts.findViewById(R.id.emotion).performClick();
        // One value for each active emotion, emotions 1 to 4 in order.
        assertTrue(chart("pie", 1, 3, 1, 2) instanceof PieChartView);
        // Requeries the chart menu's managed cursors, as happens when the person returns to it.
        comeBack(charts);

        // Lazy made inactive in the profile: the pie leaves it out.
        home().findViewById(R.id.btnMenuProfile).performClick();
        ChangeProfile profile = next(ChangeProfile.class);
        ((Spinner) profile.findViewById(R.id.spEmotionType)).setSelection(2);
        idle();
        profile.findViewById(R.id.state).performClick();
        charts.findViewById(R.id.emotion).performClick();
        // Without Lazy, the values are Anger 1, Stress 3 and Sad 2.
        chart("pie", 1, 3, 2);
    }

    @Test
    public void awarenessShowsEachDaysShareOfNoReactionPositiveAndNegative() {
        store(2, 1, TODAY, "10:00:00");
        store(2, 1, TODAY, "11:00:00");
        store(2, 2, TODAY, "12:00:00");
        store(2, 0, TODAY.minusDays(4), "10:00:00");
        store(2, 1, TODAY.minusDays(5), "10:00:00");
        store(1, 1, TODAY, "10:00:00");
        // Emotion position 1 is Stress and period position 0 is days.
        Emotion_time_dropdown picker = periodPicker(R.id.awareness, "bar", 1, 0);

        picker.findViewById(R.id.btnViewChart).performClick();

        assertTrue(picker.isFinishing());
        // Fifteen values, three for each day from today back four days. Today gives 0, 2, 1; four
        // days back gives the type 0 row as 1, 0, 0. The row five days back and the Anger row are
        // not counted.
        chart("bar", 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0);
        // Back on the picker closes it without requesting a chart.
        periodPicker(R.id.awareness, "bar", 0, 0).findViewById(R.id.btnBack).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void reactionTrendSetsPositiveAgainstNegativeOverFiveWeeks() {
        store(3, 1, TODAY, "10:00:00");
        for (int daysBack : new int[] { 0, 1, 8, 14, 21, 28, 40 })
            store(3, 2, TODAY.minusDays(daysBack), "10:00:00");

        // Lazy over weeks: emotion position 2, period position 1.
        periodPicker(R.id.reaction, "line", 2, 1).findViewById(R.id.btnViewChart).performClick();

        // Positive then negative for each week, newest first. Days 0 and 1 give 1, 2. Days 8, 14,
        // 21 and 28 each add one negative to weeks 2 to 5, and day 40 is past the fifth week.
        View trend = chart("line", 1, 2, 0, 1, 0, 1, 0, 1, 0, 1);
        assertTrue(trend instanceof ChartView);
        // One line never drops below 1, the other lies at 0 but once: both stay in the graph area.
        ShadowCanvas canvas = redraw(trend);
        for (int i = 0; i < canvas.getCirclePaintHistoryCount(); i++)
            assertTrue(canvas.getDrawnCircle(i).centerY <= trend.getHeight() - 25);
    }

    @Test
    public void dayOfWeekCountsTheFourPartsOfTheWeek() {
        // getValue is 1 for Monday, so on a Thursday (4) this goes back 3 days.
        LocalDate monday = TODAY.minusDays(TODAY.getDayOfWeek().getValue() - 1);
        store(2, 1, monday, "10:00:00");
        store(2, 1, monday.plusDays(1), "10:00:00");
        store(2, 1, monday.plusDays(2), "10:00:00");
        store(2, 2, monday.plusDays(3), "10:00:00");
        store(2, 2, monday.plusDays(5), "10:00:00");
        store(2, 1, monday.plusDays(6), "10:00:00");
        store(1, 1, monday, "10:00:00");

        // Stress only, at list position 1. Monday and Tuesday give 2 positive, Wednesday 1
        // positive and Thursday 1 negative. Saturday's negative and Sunday's positive make 1, 1,
        // and the Anger row is not counted.
        pickEmotion(R.id.weekday, 1);

        // Monday and Tuesday, Wednesday, Thursday and Friday, Saturday and Sunday; positive, negative
        chart("line", 2, 0, 1, 0, 0, 1, 1, 1);
    }

    @Test
    public void thePieStartsEachSliceWhereTheEarlierOnesEndOnEveryDraw() {
        for (int emotion : new int[] { 1, 1, 3, 3, 3, 3, 3, 4, 4, 4 })
            store(emotion, 1, TODAY, "10:00:00");
        charts.findViewById(R.id.emotion).performClick();
        View pie = chart("pie", 2, 0, 5, 3);

        // On the second draw the angles must start again at 0 and not carry on from the first
        // draw.
        ShadowCanvas canvas = redraw(pie);
        float[] starts = new float[4];
        for (int i = 0; i < starts.length; i++)
            starts[i] = canvas.getDrawnArc(i).startAngle;
        // Of 10 rows, Anger's 2 take 72°, Stress's 0 take 0° and Lazy's 5 take 180°. The starts
        // are therefore 0, 72, 72 and 72 + 180 = 252, and the empty slice still draws an arc.
        assertArrayEquals(new float[] { 0, 72, 72, 252 }, starts, 0);
    }

    @Test
    public void timeOfDayCountsFiveFourHourSlotsFromTheLatest() {
        for (String time : new String[] { "03:59:59", "04:00:00", "07:59:59", "08:00:00", "20:00:00", "23:59:59" })
            store(4, 1, TODAY, time);
        store(4, 2, TODAY, "15:00:00");

        pickEmotion(R.id.daytime, 3);

        // Sad, positive then negative for each slot from 20:00–24:00 down to 04:00–08:00. 20:00
        // and 23:59:59 give 2, 0, and nothing falls in 16:00–20:00. 15:00 is the one negative,
        // 08:00 gives 1, 0, and 04:00 and 07:59:59 give 2, 0. 03:59:59 lies before the earliest
        // slot.
        chart("line", 2, 0, 0, 0, 0, 1, 1, 0, 2, 0);
    }

    @Test
    public void leavingTheEmotionListOpensNoChart() {
        charts.findViewById(R.id.weekday).performClick();
        // Back leaves the list without setting a result, and pick hands that empty answer to
        // charts.
        ListOfEmotionNames list = pick(charts, ListOfEmotionNames.class, ListOfEmotionNames::onBackPressed);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(charts.isFinishing());
    }

    @Test
    public void chartsWithoutDataSaySoAndDoNotCrash() {
        periodPicker(R.id.reaction, "line", 0, 2).findViewById(R.id.btnViewChart).performClick();
        // With no rows, reaction by months gives ten zeros and a toast.
        chart("line", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("No Data Available...", ShadowToast.getTextOfLatestToast());

        periodPicker(R.id.awareness, "bar", 0, 2).findViewById(R.id.btnViewChart).performClick();
        // Fifteen zeros for awareness; the pie also gets a zero for each emotion.
        chart("bar", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        charts.findViewById(R.id.emotion).performClick();
        chart("pie", 0, 0, 0, 0);

        // Every emotion made inactive: there is none to chart.
        exec("update emotion set state=0");
        home();
        charts.findViewById(R.id.emotion).performClick();
        assertEquals("No Data", ShadowToast.getTextOfLatestToast());
        periodPicker(R.id.awareness, "bar", 0, 0).findViewById(R.id.btnViewChart).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        // None of these steps requested a chart.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void periodsAreDaysWeeksAndMonthsCountingBackFromToday() {
        store(1, 1, TODAY, "10:00:00");
        store(1, 1, TODAY.minusDays(1), "10:00:00");
        store(1, 2, TODAY.minusDays(5), "10:00:00");
        store(2, 1, TODAY, "10:00:00");
        store(2, 2, TODAY.minusDays(7), "10:00:00");
        store(2, 2, TODAY.minusDays(8), "10:00:00");
        store(2, 1, TODAY.minusDays(35), "10:00:00");
        store(3, 1, TODAY.withDayOfMonth(1), "10:00:00");
        store(3, 2, TODAY.minusMonths(1).withDayOfMonth(1), "10:00:00");
        store(3, 1, TODAY.minusMonths(4).withDayOfMonth(1), "10:00:00");
        store(3, 2, TODAY.minusMonths(5), "10:00:00");
        Emotion_time_dropdown picker = periodPicker(R.id.reaction, "line", 0, 0);
        Spinner period = picker.findViewById(R.id.spinner_time);

        // getLineChartData takes the emotion value and the number of periods, and the time spinner
        // sets the period length. For Anger by days, today and yesterday each give a positive, and
        // the row five days back is past the fifth day.
        assertEquals(Arrays.asList(1, 0, 1, 0, 0, 0, 0, 0, 0, 0), picker.getLineChartData(1, 5));
        period.setSelection(1);
        idle();
        // A week is its last day and the six before it, so no day falls in two weeks.
        assertEquals(Arrays.asList(1, 0, 0, 2, 0, 0, 0, 0, 0, 0), picker.getLineChartData(2, 5));
        // Bar data for the same weeks come as triples of no reaction, positive and negative, so
        // week 1's two negatives land at index 5.
        assertEquals(Arrays.asList(0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0), picker.getBarChartData(2, 5));
        period.setSelection(2);
        idle();
        // Lazy by months: the first day of this month, the first day of last month and four months
        // back each count once. The row five months back falls outside.
        assertEquals(Arrays.asList(1, 0, 0, 1, 0, 0, 0, 0, 1, 0), picker.getLineChartData(3, 5));
        assertEquals(Arrays.asList(0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0), picker.getBarChartData(3, 5));
    }

    @Test
    public void chartDataBecomeSharesInReverseOrderAndSplitIntoNegativeAndPositive() {
        ChartViewActivity chart = new ChartViewActivity();

        // Each value becomes a share of the total 4, in reverse order: 2, 1, 1 become 50, 25, 25
        // and end up last.
        assertArrayEquals(new float[] { 0, 0, 0, 25, 25, 50 },
                chart.calculateBarChartData(new ArrayList<>(Arrays.asList(2, 1, 1, 0, 0, 0))), 0.001f);
        float[] reversed = chart.convertListToArray(new ArrayList<>(Arrays.asList(1, 2, 3, 4)));
        assertArrayEquals(new float[] { 4, 3, 2, 1 }, reversed, 0);
        // On the reversed array, even positions are read as negative and odd positions as
        // positive.
        assertArrayEquals(new float[] { 4, 2 }, chart.calculateLineChartDataNegative(reversed), 0);
        assertArrayEquals(new float[] { 3, 1 }, chart.calculateLineChartDataPositive(reversed), 0);
    }
}
