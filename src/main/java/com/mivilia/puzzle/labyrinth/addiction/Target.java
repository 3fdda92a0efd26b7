/*
 * Loads the target image, scales it to one puzzle cell (Global.sXPuzzleStep by
 * Global.sYPuzzleStep) and draws it at fixed pixel coordinates. Once setDisable is called, doDraw
 * skips it, and nothing in this class turns it back on.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class Target {
	private Bitmap mBitmap;

	private boolean isEnabled;
	
	private int mX;
	private int mY;

	public Target(Resources res, int x, int y) {
		mX = x;
		mY = y;

		isEnabled = true;
		
		mBitmap = BitmapFactory.decodeResource(res, R.drawable.target);
		mBitmap = Resize.resizeBitMap(mBitmap, Global.sXPuzzleStep, Global.sYPuzzleStep);
	}

	public void doDraw(Canvas canvas) {
		if (isEnabled)
			canvas.drawBitmap(mBitmap, mX, mY, null);
	}

	public int getX() {
		return mX;
	}

	public int getY() {
		return mY;
	}
	
	/**
	 * Hides the target from later doDraw calls; its position stays readable.
	 */
	public void setDisable() {
		isEnabled = false;
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}

	public void animate(long elapsedTime, int screenOrientation) {

	}
}
