/*
 * A ball that slides across the grid a third of a cell per frame, stops against blocks and the
 * board edges, disables the targets it passes and jumps through paired holes. animate is called
 * once per frame; it re-reads the block, target and hole lists from the Puzzle, moves the ball
 * unless detectBlocks reports a block ahead, and then runs the target, hole and border checks.
 * detectBlocks and detectBorders share mIsMoving and mIsMovingFacing, so once a slide starts it
 * keeps its direction until a block or an edge stops it. Nothing moves until setGameStarted has
 * been called.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.ArrayList;

public class Ball {
    private float mX;
    private float mY;
    final int FACING_NORTH = 0;
    final int FACING_EAST = 1;
    final int FACING_SOUTH = 2;
    final int FACING_WEST = 3;
    private Bitmap mBitmap;
    private Puzzle mPanel;    
    private int mXStep;
    private int mYStep;
    private ArrayList<Target> mTargets;
    private ArrayList<Hole> mHoles;
    private ArrayList<Block> mBlocks;
    private boolean mBlockHole;
    private boolean mIsMoving;
    private int mIsMovingFacing;
    private boolean mGameStarted;
    
    public Ball(Puzzle panel, Resources res, int x, int y) {
        this.mX = x;
        this.mY = y;
        this.mPanel = panel;
        this.mBlockHole = false;
        // Integer thirds of a cell, so a slide crosses one cell in three frames; for example, a 60
        // px cell gives 20 px per frame, and 61 px also gives 20.
        this.mXStep = Global.sXPuzzleStep / 3;
        this.mYStep = Global.sYPuzzleStep / 3;
        this.mBitmap = BitmapFactory.decodeResource(res, R.drawable.ball);
        // The sprite is exactly one cell in size, so the width and height that detectBorders uses
        // equal the cell steps.
        this.mBitmap = Resize.resizeBitMap(this.mBitmap, Global.sXPuzzleStep, Global.sYPuzzleStep);
        this.mIsMoving = false;
        this.mIsMovingFacing = FACING_NORTH;
        this.mGameStarted = false;
    }
    
    public void doDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mX, mY, null);
    }
    
    public void setGameStarted() {
        mGameStarted = true;
    }

    public boolean isBallMoving() {
        return mIsMoving;
    }
    
    /**
     * While a slide is in progress, the orientation passed in is replaced by the angle of
     * mIsMovingFacing (0, 90, 180 or 270), so the ball ignores new input until it stops.
     * mBlockHole is cleared on each moving frame so that holes can teleport again.
     */
    public void animate(long elapsedTime, int screenOrientation) {
        if (mIsMoving) {
            switch (mIsMovingFacing) {
            case FACING_EAST:
                screenOrientation = 90;
                break;
            case FACING_NORTH:
                screenOrientation = 0;
                break;
            case FACING_SOUTH:
                screenOrientation = 180;
                break;
            case FACING_WEST:
                screenOrientation = 270;
                break;
            }
            mBlockHole = false;
        }
        if (mGameStarted) {
            mTargets = mPanel.getTargets();        
            mHoles = mPanel.getHoles();  
            mBlocks = mPanel.getBlocks();
            // The angle bands are exclusive: above 340 or below 20, 70 to 110, 160 to 200, and 250
            // to 290. A value such as 45 falls in no band, so the ball stays put that frame.
            // FACING_NORTH adds mYStep to mY.
            if (screenOrientation > 340 || screenOrientation < 20) {
                if (!detectBlocks(FACING_NORTH)) {
                    this.mY += this.mYStep; 
                }
                // For this direction the border clamp runs before the target and hole checks; the
                // other three directions clamp last.
                detectBorders(FACING_NORTH);
                detectTargets();
                detectHoles(FACING_NORTH);
            }
            if (screenOrientation > 70 && screenOrientation < 110) { 
                if (!detectBlocks(FACING_EAST)) {
                    this.mX += this.mXStep; 
                }
                detectTargets();
                detectHoles(FACING_EAST);
                detectBorders(FACING_EAST);
            }
            if (screenOrientation > 160 && screenOrientation < 200) {
                if (!detectBlocks(FACING_SOUTH)) {
                    this.mY -= this.mYStep; 
                }
                detectTargets();
                detectHoles(FACING_SOUTH);
                detectBorders(FACING_SOUTH);
            }
            if (screenOrientation > 250 && screenOrientation < 290) {
                if (!detectBlocks(FACING_WEST)) {
                    this.mX -= this.mXStep; 
                }
                detectTargets();
                detectHoles(FACING_WEST);
                detectBorders(FACING_WEST);
            }
        }
    }
    

    // #########
    // Private
    // #########
    private boolean detectBorders(int facing) {
        // Clamps the ball so x stays in [0, mWidth - width] and y stays in [sYPuzzleStep, mHeight
        // - height]. It returns true only when the clamped edge lies in the direction of travel,
        // and then ends the slide. For example, mX = -5 while facing west gives mX = 0 and true;
        // the same position while facing north is clamped but returns false.
        boolean retValue;
        retValue = false;
        if (mX <= 0) {
            mX = 0;
            if (facing == FACING_WEST) {
                retValue = true ;
            }
        } else if (mX+ mBitmap.getWidth() >= Puzzle.mWidth) {
            mX = Puzzle.mWidth- mBitmap.getWidth();
            if (facing == FACING_EAST) {
                retValue = true ;
            }
        }
        // The lowest allowed y is one cell, which keeps the ball off the cell-high strip at the
        // top of the surface.
        if (mY <= Global.sYPuzzleStep) {
            mY = Global.sYPuzzleStep;
            if (facing == FACING_SOUTH) {
                retValue = true ;
            }
        }
        if (mY + mBitmap.getHeight() >= Puzzle.mHeight) {
            mY = Puzzle.mHeight - mBitmap.getHeight();
            if (facing == FACING_NORTH) {
                retValue = true ;
            }
        }
        if (retValue) {
            mIsMoving = false;
        }
        return retValue;
    }
    
    private void detectTargets() {
        // Disables every target within mXStep of the ball on both axes; mXStep is also used for
        // the y tolerance. With a step of 20, a target at (100,200) and a ball at (115,190) match,
        // and several targets can be disabled in one call.
        for (Target t: mTargets) {
            int tX = t.getX();
            int tY = t.getY();
            if ((Math.abs(tX - mX) <= mXStep) && (Math.abs(tY - mY) <= mXStep)) {
                t.setDisable();
            }
        }
    }
    
    private void detectHoles(int facing) {
        // When the ball lies within mXStep of a hole on both axes, it is moved onto the buddy
        // hole. If a block or border lies ahead of the buddy, the ball stays there and mBlockHole
        // suppresses further teleports until the next moving frame clears it. Otherwise the ball
        // is placed one full cell past the buddy in the direction of travel. The break leaves only
        // the switch, so later holes in the list are still tested against the new position.
        if (!mBlockHole) {
            for (Hole h: mHoles) {
                int tX = h.getX();
                int tY = h.getY();
                if ((Math.abs(tX - mX) <= mXStep) && (Math.abs(tY - mY) <= mXStep)) {
                    // The buddy is assigned by Puzzle.createPuzzle through registerBuddy.
                    Hole buddy = h.getBuddy();
                    this.mX = buddy.getX();
                    this.mY = buddy.getY();
                    switch (facing) {
                    case FACING_NORTH:
                        if (detectBlocks(FACING_NORTH) || detectBorders(FACING_NORTH)) {
                            mBlockHole = true;
                            return;
                        } else {
                            this.mX = buddy.getX();
                            // One full cell is three steps, which is more than the one-step match
                            // tolerance, so the next frame no longer matches the buddy hole.
                            this.mY = buddy.getY() + Global.sYPuzzleStep;
                            break;
                        }
                    case FACING_EAST:
                        if (detectBlocks(FACING_EAST) || detectBorders(FACING_EAST)) {
                            mBlockHole = true;
                            return;
                        } else {
                            this.mX = buddy.getX() + Global.sXPuzzleStep;
                            this.mY = buddy.getY();
                            break;
                        }
                    case FACING_SOUTH:
                        if (detectBlocks(FACING_SOUTH) || detectBorders(FACING_SOUTH)) {
                            mBlockHole = true;
                            return;
                        } else {
                            this.mX = buddy.getX();
                            this.mY = buddy.getY() - Global.sYPuzzleStep;
                            break;
                        }
                    case FACING_WEST:
                        if (detectBlocks(FACING_WEST) || detectBorders(FACING_WEST)) {
                            mBlockHole = true;
                            return;
                        } else {
                            this.mX = buddy.getX() - Global.sXPuzzleStep;
                            this.mY = buddy.getY();
                            break;
                        }
                    }
                }
            }
        }
    }

    private boolean detectBlocks(int direction) {
        // Looks for a block ahead within one cell and roughly in the same lane (less than half a
        // cell off on the other axis), and snaps the ball flush against it; if several blocks
        // match, the last one decides. For example, going north with a 60 px cell, mY = 100 and a
        // block at y = 150 with the same x: 100 ≤ 150 and 160 ≥ 150, so mY becomes 90.
        boolean retValue;
        retValue = false;
        for (Block block: mBlocks) {
            int bY = block.getY();
            int bX = block.getX();
            switch (direction) {
            case FACING_NORTH:
    			if (!(mY > bY) && (mY + Global.sYPuzzleStep >= bY)  && (Math.abs(mX- bX) < Global.sXPuzzleStep/2)) {
    			    mY = bY - Global.sYPuzzleStep;
    			    retValue = true;
    			}
    			break;
            case FACING_EAST:
    			if ((bX > mX) && (mX + Global.sXPuzzleStep >= bX)  && (Math.abs(mY- bY) < Global.sYPuzzleStep/2)) {
    			    mX = bX - Global.sXPuzzleStep;
    				retValue = true;
    			}
    			break;	
            case FACING_SOUTH:
    			if ((bY < mY) && (bY >= mY - Global.sYPuzzleStep)  && (Math.abs(mX- bX) < Global.sXPuzzleStep/2)) {
    			    mY = Global.sYPuzzleStep + bY;
    				retValue = true;
    			}
    			break;
            case FACING_WEST:
    			if ((bX < mX) && (mX - Global.sXPuzzleStep <= bX)  && (Math.abs(mY- bY) < Global.sYPuzzleStep/2)) {
    			    mX = Global.sXPuzzleStep + bX;
    				retValue = true;
    			}
    			break;
            }
        }
        if(retValue) {
            mIsMoving = false;
        } else {
            // mIsMoving becomes true only here, so every call that finds no block starts or
            // continues a slide in that direction.
            mIsMovingFacing = direction;
            mIsMoving = true;
        }
        return retValue;
    }
}
