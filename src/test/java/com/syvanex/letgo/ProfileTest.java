/*
 * Drives the profile screens through Robolectric and checks what each screen lists and what it
 * writes to the emotion, emotionImage and emotionSound tables. Each test starts from home, opens
 * the profile screen for an emotion picked by its zero-based spinner position, and goes on to the
 * image, sound, icon or add-emotion screens. Before each test, two images and two sounds are
 * copied from app resources into external storage. The registered media provider lists those files
 * sorted by name, so images read a.png then b.png and sounds read x.wav then y.wav. The row
 * helpers read child views, so they only see rows that are laid out; checkBox scrolls a row into
 * view first.
 */
package com.syvanex.letgo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvanex.letgo.file.CustomizedSoundList;
import com.syvanex.letgo.file.ImageSource;
import com.syvanex.letgo.file.SelectImage;
import com.syvanex.letgo.file.TextSelected;
import com.syvanex.letgo.file.TextSelectedView;
import com.syvanex.letgo.stubs.MediaStoreProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends LetGoTestCase {

    /**
     * Absolute paths of the copied files, in the form the tests expect to find in stored rows.
     */
    private String imageA, imageB, soundX, soundY;

    /** The host's part: the phone's media, served by the stand-in from files made here. */
    @Before
    public void phoneMedia() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Thumbnail requests answered by Robolectric's media store shadow return this 8x8 bitmap.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Images and sounds share one folder; the provider tells them apart by file extension, so
        // .png files list only as images and .wav files only as audio.
        imageA = copy(R.drawable.anger1, "a.png");
        imageB = copy(R.drawable.letgo_4_sad, "b.png");
        soundX = copy(R.raw.lazy, "x.wav");
        soundY = copy(R.raw.sad, "y.wav");
    }

    /**
     * Writes a raw resource into external storage under the given name, replacing any file of that
     * name, and returns the file's absolute path.
     */
    private String copy(int resource, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (InputStream in = app.getResources().openRawResource(resource);
             FileOutputStream out = new FileOutputStream(file)) {
            // Copies the whole resource; try-with-resources closes both streams even when the copy
            // throws.
            in.transferTo(out);
        }
        return file.getAbsolutePath();
    }

    /** Home, the header's Profile button, and the emotion at this place in the spinner. */
    private ChangeProfile profile(int emotion) {
        // Spinner positions are zero-based: profile(1) selects the emotion stored with id 2, as
        // the first test's state query shows, and emotionValue in the image and sound tables is
        // that same id.
        home().findViewById(R.id.btnMenuProfile).performClick();
        ChangeProfile profile = next(ChangeProfile.class);
        ((Spinner) profile.findViewById(R.id.spEmotionType)).setSelection(emotion);
        // The spinner reports its selection through the looper, so the looper must run before the
        // screen reflects the chosen emotion.
        idle();
        return profile;
    }

    /**
     * Each row is a TextSelectedView whose second child holds the label; rows scrolled out of view
     * have no child view and are left out.
     */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) ((TextSelectedView) list.getChildAt(i)).getChildAt(1)).getText().toString());
        return texts;
    }

    /**
     * The index counts from the first visible row, which is row 0 in the short lists this is used
     * on.
     */
    private static boolean chosen(ListView list, int position) {
        return ((TextSelectedView) list.getChildAt(position)).getSelected();
    }

    /**
     * Width of the bitmap drawn as a home row's icon; the two copied images differ in width, so
     * the tests expect 64 for b.png and 96 for a.png.
     */
    private static int iconWidth(ListView home, int position) {
        ImageView icon = home.getChildAt(position).findViewById(R.id.emotionImage);
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
    }

    /**
     * The tests expect this bitmap to be present for a listed file and null for a stored path that
     * the media folder does not hold.
     */
    private static Bitmap thumbnail(View imageRow) {
        return ((BitmapDrawable) ((ImageView) imageRow.findViewById(R.id.imgViewLogo)).getDrawable()).getBitmap();
    }

    /** The checkbox of a row, scrolled to only when it is off screen. */
    private static CheckBox checkBox(AdapterView<?> list, int position) {
        // A list creates views only for visible rows, so a row outside that range has no child
        // until the list is scrolled to it.
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        // The image list's rows give their checkbox the row's position as id: it is their last view.
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        // Child indexes are relative to the first visible row: with rows 3 to 8 shown, position 8
        // is child 5.
        return (CheckBox) row.getChildAt(row.getChildCount() - 1);
    }

    /**
     * Positions run from `from` up to but not including `to`; scrolling to a later row can push
     * earlier ones off screen, so each state is read at the moment its row is shown.
     */
    private static List<Boolean> ticks(ListView list, int from, int to) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = from; i < to; i++)
            ticks.add(checkBox(list, i).isChecked());
        return ticks;
    }

    /**
     * performClick flips the box, so a row that is already ticked becomes unticked.
     */
    private static void tick(AdapterView<?> list, int position) {
        checkBox(list, position).performClick();
    }

    /**
     * Returns an emotion's stored paths in id order, which is the order they were inserted. count
     * gives the loop bound, and each pass fetches the single row at offset i.
     */
    private List<String> storedImages(int emotion) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < count("select * from emotionImage where emotionValue=?", "" + emotion); i++)
            images.add(row("select image from emotionImage where emotionValue=? order by id limit 1 offset " + i, "" + emotion)[0]);
        return images;
    }

    /**
     * Adds an emotion named Joy from the first profile screen, choosing the first phone image, the
     * second sound and the second icon, and returns the stored id, icon path and state.
     */
    private String[] addJoy() {
        profile(0).findViewById(R.id.addEmotion).performClick();
        AddEmotion add = next(AddEmotion.class);
        ((EditText) add.findViewById(R.id.emtText)).setText("Joy");
        add.findViewById(R.id.dfltImage).performClick();
        // Grid position 0 is a.png, the first copied image by name.
        pick(add, SelectImage.class, select -> {
            tick((GridView) select.findViewById(R.id.PhoneImageGrid), 0);
            select.findViewById(R.id.selectBtn).performClick();
        });
        add.findViewById(R.id.dfltSound).performClick();
        pick(add, CustomizedSoundList.class, sounds -> {
            // A new emotion's sound list holds only the phone's sounds, with no default entry;
            // position 1 is y.wav.
            assertEquals(Arrays.asList("x.wav", "y.wav"), rows(sounds.getListView()));
            tap(sounds.getListView(), 1);
            sounds.findViewById(R.id.single_selection_btn_first).performClick();
        });
        add.findViewById(R.id.dfltIcon).performClick();
        pick(add, EmotionIconSelectionList.class, icons -> {
            // Icons are offered from the phone's images; position 1 is b.png, which the callers
            // expect as the stored icon.
            assertEquals(Arrays.asList("a.png", "b.png"), rows(icons.getListView()));
            tap(icons.getListView(), 1);
            icons.findViewById(R.id.single_selection_btn_first).performClick();
        });
        add.findViewById(R.id.add).performClick();
        assertTrue(add.isFinishing());
        // Adding returns to the profile screen, and the row is read only after that screen has
        // opened.
        next(ChangeProfile.class);
        // The tests expect id 5, after the four built-in emotions, and state 1, so a new emotion
        // starts active.
        return row("select id, icon, state from emotion where emotionName='Joy'");
    }

    /**
     * Unticking the state box writes state 0 right away, before Done is pressed. Home then lists
     * three rows, with Lazy moved up to position 1, and ticking the box again on a new profile
     * screen brings the count back to four without pressing Done.
     */
    @Test
    public void anInactiveEmotionLeavesTheHomeListUntilItIsTickedAgain() {
        ChangeProfile profile = profile(1);
        CheckBox state = profile.findViewById(R.id.state);
        assertTrue(state.isChecked());

        state.performClick();
        assertEquals("0", row("select state from emotion where id=2")[0]);
        profile.findViewById(R.id.done).performClick();
        assertTrue(profile.isFinishing());
        ListView list = next(Emotion.class).findViewById(R.id.emotion_list);
        assertEquals(3, list.getChildCount());
        assertEquals("Lazy", ((TextView) list.getChildAt(1).findViewById(R.id.emotionName)).getText());

        profile(1).findViewById(R.id.state).performClick();
        assertEquals(4, ((ListView) home().findViewById(R.id.emotion_list)).getChildCount());
    }

    /**
     * The image screen lists eight built-in rows, d1 to d8, followed by one row per stored file; a
     * built-in row is ticked when its name is stored. Done rewrites the stored set from the ticks,
     * including ticks on rows that were never drawn.
     */
    @Test
    public void imagesStoreExactlyTheTickedRowsThoseNeverOnScreenToo() {
        profile(0).findViewById(R.id.btnImage).performClick();
        ImageSource images = next(ImageSource.class);
        images.findViewById(R.id.browse).performClick();
        // Grid position 1 is b.png, so imageB is stored and becomes a ninth row.
        pick(images, SelectImage.class, select -> {
            GridView grid = select.findViewById(R.id.PhoneImageGrid);
            assertEquals(2, grid.getCount());
            tick(grid, 1);
            select.findViewById(R.id.selectBtn).performClick();
        });
        comeBack(images);
        assertEquals(9, ((ListView) images.findViewById(R.id.listView3)).getCount());
        // Row 1 starts ticked, so this click unticks it and drops d2 from the stored set.
        tick(images.findViewById(R.id.listView3), 1);
        images.findViewById(R.id.done).performClick();
        // Built-in names keep their order, and the file comes last.
        assertEquals(Arrays.asList("d1", "d3", "d4", "d5", "d6", "d7", "d8", imageB), storedImages(1));
        assertTrue(images.isFinishing());

        profile(0).findViewById(R.id.btnImage).performClick();
        images = next(ImageSource.class);
        ListView list = images.findViewById(R.id.listView3);
        // Row 8, the file row, is off screen here, so the later result shows that Done keeps a
        // tick that was never drawn.
        assertTrue(list.getLastVisiblePosition() < 8);
        // Row 3 is d4; unticking it removes d4, and d2 stays removed from the earlier save.
        tick(list, 3);
        images.findViewById(R.id.done).performClick();

        assertEquals(Arrays.asList("d1", "d3", "d5", "d6", "d7", "d8", imageB), storedImages(1));
    }

    /**
     * Emotion 4 starts with all eight built-in images stored, so ticking rows 0 to 7 clears every
     * one. Done then shows the toast, keeps the screen open and leaves all eight stored rows in
     * place.
     */
    @Test
    public void doneWithNoImageTickedAsksForOne() {
        profile(3).findViewById(R.id.btnImage).performClick();
        ImageSource images = next(ImageSource.class);
        ListView list = images.findViewById(R.id.listView3);
        for (int i = 0; i < 8; i++)
            tick(list, i);

        images.findViewById(R.id.done).performClick();

        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertFalse(images.isFinishing());
        assertEquals(8, storedImages(4).size());
    }

    /**
     * Tapping a built-in row appends its name and closes the screen; emotion 3 already holds eight
     * rows, so the new d3 sits at index 8.
     */
    @Test
    public void tappingABuiltInImageStoresItAtOnce() {
        profile(2).findViewById(R.id.btnImage).performClick();
        ImageSource images = next(ImageSource.class);

        tap((ListView) images.findViewById(R.id.listView3), 2);

        assertEquals("d3", storedImages(3).get(8));
        assertTrue(images.isFinishing());
    }

    /**
     * d-names tick their built-in rows, and any other value adds a file row after the eight. Here
     * d2 and d5 tick rows 1 and 4, and the two paths become ticked rows 8 and 9; the path missing
     * from storage still gets a row, but its thumbnail is null.
     */
    @Test
    public void storedImagesAreReadAsBuiltInTicksAndFiles() {
        home();
        exec("delete from emotionImage where emotionValue=4");
        // The phone's media no longer holds the first stored file.
        for (String image : new String[] { "d2", "d5", "/gone/c.png", imageA })
            exec("insert into emotionImage (emotionValue, image) values (4, ?)", image);
        profile(3).findViewById(R.id.btnImage).performClick();
        ListView list = next(ImageSource.class).findViewById(R.id.listView3);

        assertEquals(10, list.getCount());
        // ticks scrolls as it reads, so the visible range ends at the last rows, and the next two
        // lines offset by getFirstVisiblePosition.
        assertEquals(Arrays.asList(false, true, false, false, true, false, false, false, true, true), ticks(list, 0, 10));
        View gone = list.getChildAt(8 - list.getFirstVisiblePosition());
        View a = list.getChildAt(9 - list.getFirstVisiblePosition());
        assertEquals("a.png", ((TextView) a.findViewById(R.id.txtViewTitle)).getText());
        assertNotNull(thumbnail(a));
        assertNull(thumbnail(gone));
    }

    /**
     * A built-in emotion's sound list starts with its default entry, which is chosen while no
     * sound is stored. Choosing y.wav with the first button stores its path, and reopening the
     * list shows that row chosen. Tapping another row and pressing the second button leaves the
     * stored path as it was.
     */
    @Test
    public void soundListsTheDefaultFirstAndStoresTheChoice() {
        ChangeProfile profile = profile(2);
        profile.findViewById(R.id.btnSound).performClick();
        pick(profile, CustomizedSoundList.class, sounds -> {
            comeBack(sounds);
            assertEquals(Arrays.asList("Default Lazy Sound", "x.wav", "y.wav"), rows(sounds.getListView()));
            assertTrue(chosen(sounds.getListView(), 0));
            tap(sounds.getListView(), 2);
            sounds.findViewById(R.id.single_selection_btn_first).performClick();
        });
        assertEquals(soundY, row("select soundPath from emotionSound where emotionValue=3")[0]);

        profile.findViewById(R.id.btnSound).performClick();
        pick(profile, CustomizedSoundList.class, sounds -> {
            assertTrue(chosen(sounds.getListView(), 2));
            assertFalse(chosen(sounds.getListView(), 0));
            tap(sounds.getListView(), 1);
            sounds.findViewById(R.id.single_selection_btn_second).performClick();
        });
        assertEquals(soundY, row("select soundPath from emotionSound where emotionValue=3")[0]);
    }

    /**
     * Joy is stored with id 5, one image (a.png), sound y.wav and icon b.png, and home lists it
     * fifth with the 64-pixel b.png icon.
     */
    @Test
    public void anAddedEmotionIsStoredWithItsImagesSoundAndIcon() {
        assertArrayEquals(new String[] { "5", imageB, "1" }, addJoy());
        assertEquals(Arrays.asList(imageA), storedImages(5));
        assertEquals(soundY, row("select soundPath from emotionSound where emotionValue=5")[0]);

        ListView list = home().findViewById(R.id.emotion_list);
        assertEquals("Joy", ((TextView) list.getChildAt(4).findViewById(R.id.emotionName)).getText());
        // 64 is the width of b.png's bitmap; theChosenIconIsStoredAndShownOnHome expects 96 once
        // a.png is the icon.
        assertEquals(64, iconWidth(list, 4));
        ChangeProfile profile = profile(4);
        assertEquals("Joy", ((Spinner) profile.findViewById(R.id.spEmotionType)).getSelectedItem());
        // Its own sound list has no default entry.
        profile.findViewById(R.id.btnSound).performClick();
        pick(profile, CustomizedSoundList.class, sounds -> {
            assertEquals(Arrays.asList("x.wav", "y.wav"), rows(sounds.getListView()));
            assertTrue(chosen(sounds.getListView(), 1));
            sounds.findViewById(R.id.single_selection_btn_second).performClick();
        });
        // Its image list has no built-in rows: a tap on its first file stores nothing.
        profile.findViewById(R.id.btnImage).performClick();
        tap((ListView) next(ImageSource.class).findViewById(R.id.listView3), 0);
        // The stored list still holds only a.png.
        assertEquals(Arrays.asList(imageA), storedImages(5));
    }

    /**
     * Tapping b.png and then a.png leaves only a.png chosen, so the last tap wins; home then draws
     * the icon from a.png, 96 pixels wide.
     */
    @Test
    public void theChosenIconIsStoredAndShownOnHome() {
        addJoy();
        ChangeProfile profile = profile(4);
        profile.findViewById(R.id.btnIcon).performClick();
        pick(profile, EmotionIconSelectionList.class, icons -> {
            tap(icons.getListView(), 1);
            tap(icons.getListView(), 0);
            icons.findViewById(R.id.single_selection_btn_first).performClick();
        });

        assertEquals(imageA, row("select icon from emotion where id=5")[0]);
        assertEquals(96, iconWidth((ListView) home().findViewById(R.id.emotion_list), 4));
    }

    /**
     * With nothing tapped, the first button stores the row shown as chosen: x.wav for the new
     * emotion's sound and a.png for its icon, the first of each by name. The second part fills the
     * sound list to 22 rows, taps one row and then another after scrolling away, and checks that
     * exactly one stays selected.
     */
    @Test
    public void okReturnsTheRowShownChosenAndATapClearsTheChoiceOffScreen() throws Exception {
        profile(0).findViewById(R.id.addEmotion).performClick();
        AddEmotion add = next(AddEmotion.class);
        ((EditText) add.findViewById(R.id.emtText)).setText("Joy");
        add.findViewById(R.id.dfltSound).performClick();
        pick(add, CustomizedSoundList.class, sounds -> sounds.findViewById(R.id.single_selection_btn_first).performClick());
        add.findViewById(R.id.add).performClick();
        next(ChangeProfile.class);
        assertEquals(soundX, row("select soundPath from emotionSound where emotionValue=5")[0]);

        ChangeProfile profile = profile(4);
        profile.findViewById(R.id.btnIcon).performClick();
        pick(profile, EmotionIconSelectionList.class, icons -> icons.findViewById(R.id.single_selection_btn_first).performClick());
        assertEquals(imageA, row("select icon from emotion where id=5")[0]);

        // z00 to z19 sort after y.wav, so the list reads x.wav, y.wav, then z00.wav to z19.wav,
        // which makes row 2 z00.wav and row 18 z16.wav.
        for (int i = 0; i < 20; i++)
            copy(R.raw.lazy, String.format("z%02d.wav", i));
        profile.findViewById(R.id.btnSound).performClick();
        pick(profile, CustomizedSoundList.class, sounds -> {
            ListView list = sounds.getListView();
            // Scrolling first gives row 18 a view to tap; scrolling back to 0 then moves it off
            // screen before row 2 is tapped.
            list.setSelection(18);
            idle();
            tap(list, 18);
            list.setSelection(0);
            idle();
            tap(list, 2);
            // Selection is counted over the adapter's items rather than the views, so the
            // off-screen row 18 is included.
            int chosen = 0;
            for (int i = 0; i < list.getCount(); i++)
                chosen += ((TextSelected) list.getItemAtPosition(i)).isSelected() ? 1 : 0;
            assertEquals(1, chosen);
            assertTrue(chosen(list, 2));
            sounds.findViewById(R.id.single_selection_btn_first).performClick();
        });
        assertTrue(row("select soundPath from emotionSound where emotionValue=5")[0].endsWith("/z00.wav"));
    }

    /**
     * An empty name is refused with a toast. A name that matches an existing emotion in a
     * different letter case is also refused and adds no row, so the count stays at four. Cancel
     * finishes the screen, and the profile screen follows.
     */
    @Test
    public void addEmotionRefusesAnEmptyOrExistingNameAndCancelGoesBack() {
        profile(0).findViewById(R.id.addEmotion).performClick();
        AddEmotion add = next(AddEmotion.class);
        add.findViewById(R.id.add).performClick();
        assertEquals("Please Enter a valied Emotion name", ShadowToast.getTextOfLatestToast());

        // Each check builds a new AddEmotion, so every one starts from an empty form.
        add = Robolectric.buildActivity(AddEmotion.class).setup().get();
        ((EditText) add.findViewById(R.id.emtText)).setText("sTRESS");
        add.findViewById(R.id.add).performClick();
        assertEquals("sTRESS already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(4, count("select * from emotion"));

        add = Robolectric.buildActivity(AddEmotion.class).setup().get();
        add.findViewById(R.id.cancel).performClick();
        assertTrue(add.isFinishing());
        next(ChangeProfile.class);
    }

    /**
     * The picker labels its options from the react_list extra and returns the tapped option's
     * 1-based number in the value extra: opt3 shows the third label and returns 3. Back, or a
     * click on llo1, finishes the picker without a result.
     */
    @Test
    public void theReactionPickerReturnsTheTappedReactionOrNothing() {
        Intent intent = new Intent(app, select_react.class)
                .putExtra("react_list", new String[] { "Let Go", "Keep a Bit", "Keep a Lot", "Let Grow" });
        select_react picker = Robolectric.buildActivity(select_react.class, intent).setup().get();
        assertEquals("Keep a Lot", ((TextView) picker.findViewById(R.id.optxt3)).getText());
        picker.findViewById(R.id.opt3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(3, shadowOf(picker).getResultIntent().getIntExtra("value", 0));

        picker = Robolectric.buildActivity(select_react.class, intent).setup().get();
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        picker = Robolectric.buildActivity(select_react.class, intent).setup().get();
        picker.findViewById(R.id.llo1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
