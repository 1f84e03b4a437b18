package com.syvanex.letgo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvanex.letgo.db.DBUtil;
import com.syvanex.letgo.util.ConstantUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the images of the emotion being recorded one after another, a thought and its sound,
 * and times the stay until Action saves the reaction. A tap on the image opens Action for the
 * same emotionData row.
 */
public class EmotionImageView extends Activity {

	public static MyTimer mt = new MyTimer();
	public static Handler handler;
	public static Runnable r;

	private static final int IMAGE_DELAY = 3000;
	// "d1" to "d8" of emotions 1 to 4 are these drawables and the seven that follow each.
	private static final int[] DEFAULT_IMAGES = { R.drawable.anger1, R.drawable.stress1, R.drawable.lazy1, R.drawable.sad1 };
	private static final int[] DEFAULT_SOUNDS = { R.raw.sound, R.raw.stress, R.raw.lazy, R.raw.sad };
	private static final String[][] THOUGHTS = { ConstantUtil.thoughtArray_Angry, ConstantUtil.thoughtArray_Stress,
			ConstantUtil.thoughtArray_Lazy, ConstantUtil.thoughtArray_Sad };

	private int emotionValue;
	// One of the four built-in emotions, which have default images, sounds and thoughts.
	private boolean builtIn;
	private ArrayList<String> images = new ArrayList<String>();
	private int imageIndex = 0;
	private ImageView imageView;
	private MediaPlayer player;
	private DBUtil dbUtil;
	private Random random = new Random();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotion_image);

		dbUtil = new DBUtil(this);
		emotionValue = Emotion.emotionValue;
		builtIn = emotionValue >= 1 && emotionValue <= ConstantUtil.NO_OF_EMOTIONS;
		final long rowId = getIntent().getLongExtra("rowId", 0);
		mt.startTimer();
		handler = new Handler(Looper.getMainLooper());

		// An emotion the user added borrows the thoughts of one of the built-in four.
		int thoughtType = builtIn ? emotionValue : random.nextInt(ConstantUtil.NO_OF_EMOTIONS) + 1;
		String[] thoughts = THOUGHTS[thoughtType - 1];
		TextView tvThought = (TextView) findViewById(R.id.tvThought);
		tvThought.setText(thoughts[random.nextInt(thoughts.length)]);

		loadImages();
		imageView = (ImageView) findViewById(R.id.imageViewEmotion);
		r = new Runnable() {

			@Override
			public void run() {
				if (images.size() > 0) {
					showImage(images.get(imageIndex++ % images.size()));
					handler.postDelayed(this, IMAGE_DELAY);
				}
			}
		};
		r.run();

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), Action.class);
				intent.putExtra("rowId", rowId);
				startActivity(intent);
				finish();
			}
		});

		playSound();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(r);
		if (player != null)
			player.release();
	}

	private void loadImages() {
		SQLiteDatabase dbView = dbUtil.getReadableDatabase();
		Cursor cursor = dbView.rawQuery("select image from emotionImage where emotionValue=?",
				new String[] { String.valueOf(emotionValue) });
		while (cursor.moveToNext())
			images.add(cursor.getString(0));
		cursor.close();
		dbView.close();
	}

	private void showImage(String image) {
		if (builtIn && image.matches("d[1-8]"))
			imageView.setImageResource(DEFAULT_IMAGES[emotionValue - 1] + image.charAt(1) - '1');
		else
			imageView.setImageBitmap(BitmapFactory.decodeFile(image));
	}

	/**
	 * Plays the stored sound file, or the built-in sound when none is stored. A sound that cannot
	 * play is only logged.
	 */
	private void playSound() {
		String soundPath = "";
		try {
			SQLiteDatabase dbView = dbUtil.getReadableDatabase();
			Cursor cursor = dbView.rawQuery("select soundPath from emotionSound where emotionValue=?",
					new String[] { String.valueOf(emotionValue) });
			while (cursor.moveToNext())
				soundPath = cursor.getString(0);
			cursor.close();
			dbView.close();

			if (soundPath != null && soundPath.length() > 0) {
				player = new MediaPlayer();
				player.setDataSource(soundPath);
				player.prepare();
			} else if (builtIn) {
				player = MediaPlayer.create(this, DEFAULT_SOUNDS[emotionValue - 1]);
			}
			if (player != null)
				player.start();
		} catch (Exception e) {
			Log.d("Exception", e.toString());
		}
	}
}
