/*
 * Records emotions end to end under Robolectric. A tap on a home row opens the image screen, a
 * click on its image opens the reaction screen, and saving there completes the emotionData row
 * that the tap started. The set-up makes Robolectric's media player accept any source and keeps
 * the shadow of the latest player created, so tests can check that the emotion's sound plays.
 * lastRecord reads the newest emotionData row to check what each step wrote.
 */
package com.syvanex.letgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanex.letgo.util.ConstantUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class RecordTest extends LetGoTestCase {

    /**
     * Shadow of the latest MediaPlayer the app created, filled in by the create listener.
     */
    private ShadowMediaPlayer player;

    @Before
    public void soundsPlay() {
        // The host's part: Robolectric's media player is told every sound can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
    }

    /** Taps the emotion on home and opens the image screen for the row it stored. */
    private EmotionImageView record(Emotion home, String name) {
        ListView list = home.findViewById(R.id.emotion_list);
        // The row index comes from Emotion.activeEmotionName, so the name must belong to an
        // emotion that home shows as active.
        tap(list, Emotion.activeEmotionName.indexOf(name));
        return next(EmotionImageView.class);
    }

    private String[] lastRecord() {
        // Ordering by id descending puts the newest row first; the columns are emotion id,
        // reaction, type, time spent and day.
        return row("select emotionValue, reactionValue, type, reactionTime, date from emotionData order by id desc");
    }

    /**
     * Stress is emotion 2. Its screen shows one of the stress images with a Stress thought and
     * plays a sound, and the image changes after four seconds. Spinner position 2 saves reaction 3
     * of type 2, a time of at least the 4000 ms that passed, and today's date.
     */
    @Test
    public void recordingStressSavesTheReactionAndTheTimeSpent() {
        EmotionImageView images = record(home(), "Stress");

        ImageView image = images.findViewById(R.id.imageViewEmotion);
        int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
        assertTrue(shown >= R.drawable.stress1 && shown <= R.drawable.stress8);
        String thought = ((TextView) images.findViewById(R.id.tvThought)).getText().toString();
        assertTrue(Arrays.asList(ConstantUtil.thoughtArray_Stress).contains(thought));
        assertTrue(player.isReallyPlaying());

        // Advancing the main looper by four seconds of virtual time runs the image change and
        // counts toward the recorded time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNotEquals(shown, shadowOf(image.getDrawable()).getCreatedFromResId());

        image.performClick();
        assertTrue(images.isFinishing());
        Action action = next(Action.class);
        ((Spinner) action.findViewById(R.id.spReaction)).setSelection(2);
        idle();
        action.findViewById(R.id.btnSave).performClick();

        assertTrue(action.isFinishing());
        String[] saved = lastRecord();
        assertEquals("2", saved[0]);
        assertEquals("3", saved[1]);
        assertEquals("2", saved[2]);
        assertTrue(Long.parseLong(saved[3]) >= 4000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), saved[4]);
    }

    /**
     * Fear, added by the user, gets id 5. It still gets a non-empty thought and the same four
     * reactions, and position 3, Let Grow, saves reaction 4 of type 2.
     */
    @Test
    public void anEmotionTheUserAddedIsOfferedTheFourReactions() {
        Emotion home = home();
        home.findViewById(R.id.btnMenuProfile).performClick();
        next(ChangeProfile.class).findViewById(R.id.addEmotion).performClick();
        AddEmotion add = next(AddEmotion.class);
        ((EditText) add.findViewById(R.id.emtText)).setText("Fear");
        add.findViewById(R.id.add).performClick();

        EmotionImageView images = record(home(), "Fear");
        String thought = ((TextView) images.findViewById(R.id.tvThought)).getText().toString();
        assertFalse(thought.isEmpty());
        images.findViewById(R.id.imageViewEmotion).performClick();
        Action action = next(Action.class);
        Spinner reactions = action.findViewById(R.id.spReaction);
        assertEquals(4, reactions.getCount());
        assertEquals("Let Grow", reactions.getItemAtPosition(3));
        reactions.setSelection(3);
        idle();
        action.findViewById(R.id.btnSave).performClick();

        String[] saved = lastRecord();
        assertEquals("5", saved[0]);
        assertEquals("4", saved[1]);
        assertEquals("2", saved[2]);
    }

    /**
     * Back on the reaction screen leaves the row started by the tap at reaction 0 and type 0, with
     * no time.
     */
    @Test
    public void backOnTheReactionScreenSavesNothing() {
        record(home(), "Anger").findViewById(R.id.imageViewEmotion).performClick();
        Action action = next(Action.class);

        action.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(action.isFinishing());
        String[] saved = lastRecord();
        assertEquals("1", saved[0]);
        assertEquals("0", saved[1]);
        assertEquals("0", saved[2]);
        assertNull(saved[3]);
    }

    /**
     * updateData gives reaction 0 type 0, reactions 1 and 2 type 1, and reactions 3 and 4 type 2.
     * It returns true when the row exists and false for an id that has no row.
     */
    @Test
    public void updateDataGivesEachReactionItsType() {
        // addData returns the new row's id, which addresses every update below.
        long rowId = home().addData("LetGo", 1, 0);
        Action action = Robolectric.buildActivity(Action.class).setup().get();
        int[] types = { 0, 1, 1, 2, 2 };
        for (int reaction = 0; reaction <= 4; reaction++) {
            assertTrue(action.updateData(rowId, reaction, 10));
            assertEquals(reaction + "," + types[reaction], String.join(",",
                    row("select reactionValue, type from emotionData where id=?", "" + rowId)));
        }
        assertFalse(action.updateData(rowId + 1, 1, 10));
    }
}
