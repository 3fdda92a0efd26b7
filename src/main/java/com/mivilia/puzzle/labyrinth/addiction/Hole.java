/*
 * A hole drawn on a cell, whose type 1 to 3 selects its bitmap. Puzzle.createPuzzle links holes of
 * the same type through registerBuddy, and Ball follows getBuddy to jump from one hole to the
 * other.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class Hole {
    public static final int sHOLE_ONE = 1;
    public static final int sHOLE_TWO = 2;
    public static final int sHOLE_THREE = 3;

    private int mX;
    private int mY;
    private int mHoleType;
    private Bitmap mBitmap;
    /**
     * Null until registerBuddy runs; Puzzle sets it on both holes of a pair.
     */
    private Hole mBuddy;

    public Hole(Resources res, int x, int y, int type) {
        mHoleType = type;
        this.mX = x;
        this.mY = y;

        switch (mHoleType) {
            case sHOLE_ONE:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.hole_one);
                break;
            case sHOLE_TWO:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.hole_two);
                break;
            case sHOLE_THREE:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.hole_three);
                break;
        }

        this.mBitmap = Resize.resizeBitMap(this.mBitmap, Global.sXPuzzleStep, Global.sYPuzzleStep);
    }
    
    public void doDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mX, mY, null);
    }
    
    public int getX() {
        return mX;
    }
    public int getY() {
        return mY;
    }

    public void registerBuddy(Hole h) {
        mBuddy = h;
    }
    
    public Hole getBuddy() {
        return mBuddy;
    }
    
    public int getType() {
        return mHoleType;
    }
    
    public void animate(long elapsedTime, int screenOrientation) {
    }

}
