/*
 * Drives a Puzzle surface: each pass locks the canvas, animates, draws, posts the frame, then
 * sleeps DELTA milliseconds. setRunning(true) must come before start, or run exits at once;
 * gameIsDone stops the loop after the next posted frame.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class ViewThread extends Thread {
	final static long DELTA = 10;
	private Puzzle mPanel;
	private SurfaceHolder mHolder;

	private long mStartTime;
	private long mElapsed;
	private volatile boolean mRun = false;
	private boolean isGameDone = false;
	
	public ViewThread(Puzzle panel) {
		mPanel = panel;
		mHolder = mPanel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}
	
	public void gameIsDone() {
		isGameDone = true;
	}

	@Override
	public void run() {
		mStartTime = System.currentTimeMillis();
		while (mRun) {
			Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				mPanel.animate(mElapsed);
				mPanel.doDraw(mElapsed, canvas);
				// Because mStartTime is reset after posting, mElapsed covers only the previous
				// pass's animate and draw, not the sleep; the first frame receives 0.
				mElapsed = System.currentTimeMillis() - mStartTime;
				if (isGameDone)
					mRun = false;
				mHolder.unlockCanvasAndPost(canvas);
			}
			mStartTime = System.currentTimeMillis();

			try {
				Thread.sleep(DELTA);
			} catch (Exception e) {
			}
		}
	}
}
