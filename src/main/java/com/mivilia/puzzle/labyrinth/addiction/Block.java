/*
 * A fixed obstacle drawn at a grid position, with one of four bitmaps chosen by the random value 0
 * to 3. Ball reads its coordinates for collision, and animate does nothing.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

public class Block {
    private int mX;
    private int mY;
    private Bitmap mBitmap;

    public Block(Resources res, int x, int y, int random) {
        this.mX = x;
        this.mY = y;

        switch (random) {
            case 0:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.block);
                break;
            case 1:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.block_one);
                break;
            case 2:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.block_two);
                break;
            case 3:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.block_three);
                break;
            // Values outside 0 to 3 reuse the block_two image.
            default:
                this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.block_two);
                break;
        }

        // Both sides use sXPuzzleStep, so the block is a square one cell wide; Ball and Hole use
        // sYPuzzleStep for height.
        this.mBitmap = Resize.resizeBitMap(this.mBitmap, Global.sXPuzzleStep, Global.sXPuzzleStep);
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

    public void animate(long elapsedTime, int screenOrientation) {
    }

}
