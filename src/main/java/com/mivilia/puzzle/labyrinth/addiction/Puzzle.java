/*
 * A SurfaceView that holds one puzzle board. createPuzzle parses a level stream into balls,
 * blocks, targets and holes laid out on the grid and pairs the holes. surfaceCreated starts a
 * ViewThread built with this view; animate advances the balls with the orientation recorded by
 * registerScroll, and doDraw paints the frame and detects completion, which it reports to the
 * activity through mHandler. The surface size from surfaceChanged is kept in static fields that
 * Ball uses as its borders.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class Puzzle extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Also used as the lock around both drawing and animating, so the two never walk the sprite
     * lists at the same time.
     */
    private ArrayList<Ball> mBall = new ArrayList<Ball>();
    private ArrayList<Block> mBlocks = new ArrayList<Block>();
    private ArrayList<Target> mTargets = new ArrayList<Target>();
    private ArrayList<Hole> mHoles = new ArrayList<Hole>();
    private ViewThread mThread;
    private Paint mPaint = new Paint();
    private int mScreenOrientation;
    /**
     * Static so that Ball can read the borders without a reference to the view; it holds the size
     * from the most recent surfaceChanged.
     */
    public static float mWidth;
    public static float mHeight;
    private static final int sBALL = 9;
    /**
     * Padding in pixels around the control-row icons.
     */
    private int mOffset = 5;
    private boolean mIsDone = false;
    private ActivityPuzzle mActivityPuzzle;
    private static final int MSG_TOAST = 1;
    private int mMaxStar;
    private int mMinStar;

    // #########
    // Variable
    // #########
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mIsDone = true;
            mActivityPuzzle.puzzleDone();
            super.handleMessage(msg);
        }
    };

    private Bitmap mPuzzleBackground;
    private Bitmap mControlBackground;
    private Bitmap mInfoButton;
    private Bitmap mStar;

    private static final int sNOTHING = 0;
    private static final int sTARGET  = 1 ;
    private static final int sBLOCKS  = 2 ;
    private static final int sHOLE_ONE  = 3;
    private static final int sHOLE_TWO  = 4;
    private static final int sHOLE_THREE  = 5;

    public Puzzle(ActivityMain activity, ActivityPuzzle activityPuzzle, int parMoves, int maxMoves, int level) {
        super(activity);

        getHolder().addCallback(this);

        mThread = new ViewThread(this);

        mPaint.setColor(Color.WHITE);
    
        // A move count at or below mMaxStar earns three stars, and at or below mMinStar two stars.
        mMaxStar = parMoves;
        mMinStar = maxMoves;

        // Load poster puzzle
        if (level == 0) {
            if (Global.mPuzzleBackgroundSummerPuzzle == null) {
                mPuzzleBackground = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_background);
                mPuzzleBackground = Resize.resizeBitMap(mPuzzleBackground, Global.sPuzzleWidth, Global.sPuzzleHeight);
                Global.mPuzzleBackgroundSummerPuzzle = mPuzzleBackground;
            } else {
                mPuzzleBackground = Global.mPuzzleBackgroundSummerPuzzle;
            }
        } else {
            if (Global.mPuzzleBackgroundAutumnPuzzle == null) {
                mPuzzleBackground = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_background_autumn);
                mPuzzleBackground = Resize.resizeBitMap(mPuzzleBackground, Global.sPuzzleWidth, Global.sPuzzleHeight);
                Global.mPuzzleBackgroundAutumnPuzzle = mPuzzleBackground;
            } else {
                mPuzzleBackground = Global.mPuzzleBackgroundAutumnPuzzle;
            }
        }

        // Load control
        mControlBackground = BitmapFactory.decodeResource(getResources(), R.drawable.puzzle_background_control);
        // The control row is one cell tall and as wide as the board.
        mControlBackground = Resize.resizeBitMap(mControlBackground, Global.sPuzzleWidth, Global.sYPuzzleStep);

        mInfoButton = BitmapFactory.decodeResource(getResources(), R.drawable.button_info);
        mInfoButton = Resize.resizeBitMap(mInfoButton, Global.sXPuzzleStep - mOffset*2, Global.sYPuzzleStep - mOffset*2);

        mStar = BitmapFactory.decodeResource(getResources(), R.drawable.star);
        mStar = Resize.resizeBitMap(mStar, Global.sXPuzzleStep - mOffset*2, Global.sYPuzzleStep - mOffset*2);

        Global.sCountPuzzleMoves = 0;

        mActivityPuzzle = activityPuzzle;
        mIsDone = false;
    }

    // #####################
    // Methoden from SurfaceView

    public void doDraw(long elapsedTime, Canvas canvas) {
        // Set Background to black
        mPaint.setStrokeWidth(0);
        mPaint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, Global.sScreenWidth, Global.sScreenHeight, mPaint);

        // Draw Poster
        canvas.drawBitmap(mControlBackground, Global.sXPuzzleOffset, Global.sYPuzzleOffset, null);
        canvas.drawBitmap(mPuzzleBackground , Global.sXPuzzleOffset, Global.sYPuzzleOffset + Global.sYPuzzleStep, null);

        drawControlRow(canvas);

        // Stays true only if every target is disabled, so a board with no targets counts as done
        // at once.
        boolean isGameDone = true;

        // Draw Ball, Blocks, Targets and Holes
        synchronized (mBall) {
            for (Ball b: mBall) {
                b.doDraw(canvas);
            }
            for (Block b: mBlocks) {
                b.doDraw(canvas);
            }
            for (Target t: mTargets) {
                t.doDraw(canvas);
                if(t.isEnabled()) {
                    isGameDone = false;
                }
            }
            for (Hole h: mHoles) {
                h.doDraw(canvas);
            }
        }
        // Check if game is finish
        if (isGameDone && !mBall.get(0).isBallMoving()) {
            mThread.gameIsDone();
            mHandler.sendEmptyMessage(MSG_TOAST);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread cannot be started twice, so a new ViewThread is created whenever the previous
        // one has finished.
        if (!mThread.isAlive()) {
            mThread = new ViewThread(this);
            mThread.setRunning(true);
            mThread.start();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mThread.isAlive()) {
            // This only signals the thread to stop; it does not wait for it to exit.
            mThread.setRunning(false);
        }
    }

    // ########
    // Public
    // ########
    public void animate(long elapsedTime) {
        synchronized (mBall) {
            for (Ball b: mBall) {
                b.animate(elapsedTime, mScreenOrientation);
            }
        }
    }

    /**
     * Records the angle only while a ball is idle; for example, 90 later sends the ball east in
     * Ball.animate. Input that arrives during a slide is dropped, and each idle ball is marked as
     * started.
     */
    public void registerScroll(int value) {
        for (Ball b: mBall) {
            if (!b.isBallMoving()) {
                mScreenOrientation = value;
                b.setGameStarted();
            }
        }
    }

    /**
     * Draws the info button at the right edge and one to three stars. For example, with a par of 5
     * and a maximum of 8, six moves gives two stars and nine moves gives one.
     */
    private void drawControlRow(Canvas canvas) {
        canvas.drawBitmap(mInfoButton, Global.sXPuzzleOffset + Global.sPuzzleWidth - mOffset - Global.sXPuzzleStep , Global.sYPuzzleOffset + mOffset, null);
        if (Global.sCountPuzzleMoves <= mMaxStar) {
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset, Global.sYPuzzleOffset + mOffset, null);
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset*2 + Global.sXPuzzleStep, Global.sYPuzzleOffset + mOffset, null);
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset*3 + Global.sXPuzzleStep*2, Global.sYPuzzleOffset + mOffset, null);
        } else if (Global.sCountPuzzleMoves <= mMinStar) {
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset, Global.sYPuzzleOffset + mOffset, null);
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset*2 + Global.sXPuzzleStep, Global.sYPuzzleOffset + mOffset, null);
        } else {
            canvas.drawBitmap(mStar, Global.sXPuzzleOffset + mOffset, Global.sYPuzzleOffset + mOffset, null);
        }
    }

    /**
     * Increases the shared counter that drawControlRow rates.
     */
    public void addUserMove() {
        Global.sCountPuzzleMoves++;
    }

    public ArrayList<Block> getBlocks() {
        return mBlocks;
        
    }

    public ArrayList<Target> getTargets() {
        return mTargets;
        
    }

    public ArrayList<Hole> getHoles() {
        return mHoles;
        
    }

    public boolean IsPuzzleDone() {
        return mIsDone;
    }

    /**
     * Reads two header lines and then the grid. The first line skips two bytes and reads two digit
     * characters into nReturn[0]; the second skips one byte and reads two digits into nReturn[1];
     * a newline follows each. For example, the digits '1','2' give 12. Grid characters then fill
     * cells left to right and top to bottom.
     */
    public int[] createPuzzle (InputStream inputStream) {
        int nReturn[] = new int[2];
        byte buf[] = new byte[2];
        Random rand = new Random();

        try {
            inputStream.read(); //Description field
            inputStream.read(); //Size Of Description Field
            // Subtracting '0' turns an ASCII digit into 0 to 9 before getLengthAtPos combines the
            // pair.
            buf[0] = (byte) (inputStream.read() - '0'); // Size
            buf[1] = (byte) (inputStream.read() - '0'); // Size

            nReturn[0] = Global.getLengthAtPos(buf, 0);
            inputStream.read(); //\n

            inputStream.read(); //Size Of Description Field
            buf[0] = (byte) (inputStream.read() - '0'); // Size
            buf[1] = (byte) (inputStream.read() - '0'); // Size

            nReturn[1] = Global.getLengthAtPos(buf, 0);
            inputStream.read(); //\n
        } catch (IOException e) {
        }

        // The first grid row starts one cell below the offset, under the control row.
        int y = Global.sYPuzzleStep + Global.sYPuzzleOffset;
        int x = Global.sXPuzzleOffset;

        try {
            int i = inputStream.read();

            while (i != -1) {
                boolean bUnknownObject = false;

                // The digits 0 to 5 and 9 each fill one cell, and 0 leaves it empty. Any other
                // byte, such as a line break, sets bUnknownObject and does not advance x, so line
                // breaks in the file do not shift the layout.
                switch (i - '0') {
                    case sNOTHING:
                        break;
                    case sTARGET:
                        mTargets.add(new Target(getResources(), x, y));
                        break;
                    case sHOLE_ONE:
                        mHoles.add(new Hole(getResources(), x, y, Hole.sHOLE_ONE));
                        break;
                    case sHOLE_TWO:
                        mHoles.add(new Hole(getResources(), x, y, Hole.sHOLE_TWO));
                        break;
                    case sHOLE_THREE:
                        mHoles.add(new Hole(getResources(), x, y, Hole.sHOLE_THREE));
                        break;
                    case sBALL:
                        mBall.add(new Ball(this, getResources(), x, y));
                        break;
                    case sBLOCKS:
                        mBlocks.add(new Block(getResources(), x, y, rand.nextInt(4)));
                        break;
                    default:
                        bUnknownObject = true;
                        break;
                }
                if (!bUnknownObject) {
                    x += Global.sXPuzzleStep;

                    // With an offset of 10 and a 60 px cell, the row ends at 550: after nine cells
                    // x = 550, 550 % 550 == 0, so x returns to 10 and y drops one cell.
                    if ((x > 0) && (x % (Global.sXPuzzleOffset + Global.sXPuzzleStep * Global.sColumns) == 0)) {
                        x = Global.sXPuzzleOffset;
                        y += Global.sYPuzzleStep;
                    }
                }
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
        }

        // Find Buddy
        for (Hole h1: mHoles) {
            int type1 =  h1.getType();
            for (Hole h2: mHoles) {
                int type2 =  h2.getType();
                if (type1 == type2 && h1 != h2) {
                    // Found Buddy
                    h1.registerBuddy(h2);
                    h2.registerBuddy(h1);
                    break;
                }
            }
        }
        
        return nReturn;
    }
}
