package com.syvanex.letgo;

import android.os.SystemClock;

/**
 * Counts the milliseconds that pass between startTimer and stopTimer.
 */
public class MyTimer {

	private long startTime = SystemClock.elapsedRealtime();
	private long time = 0;
	private boolean running = false;

	public void startTimer() {
		startTime = SystemClock.elapsedRealtime();
		running = true;
	}

	public void stopTimer() {
		time = getTime();
		running = false;
	}

	/** The time counted so far, still growing while the timer runs. */
	public long getTime() {
		return running ? SystemClock.elapsedRealtime() - startTime : time;
	}

	public void resetTime() {
		time = 0;
		startTime = SystemClock.elapsedRealtime();
	}
}
