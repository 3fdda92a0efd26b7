/*
 * Each test starts from the launcher so that Global's sizes and sActivityMain are set as they
 * would be on a device, then opens tracks and checks the board only by sampling pixels. play
 * builds the activity, takes the Puzzle as the content view's first child and gives it the screen
 * size before the first frame. swipe sends real touch events through the activity's
 * GestureDetector, and frames advances the animation by fixed steps. The expected colours and
 * cells come from the shipped track files and the drawing palette, so changing either changes
 * these asserts.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the shipped tracks from the launcher as the app joins its classes; frames are driven as
 * ViewThread does, since Robolectric's SurfaceView makes no surface, and read back as pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    /**
     * Exact ARGB values compared with getPixel, so a palette change in the app must be mirrored
     * here.
     */
    private static final int BALL = 0xFFD50000;
    private static final int TARGET = 0xFF00E5FF;
    private static final int HOLE_ONE = 0xFF000000;
    private static final int HOLE_TWO = 0xFF0D47A1;
    private static final int SUMMER = 0xFF66BB6A;
    private static final int AUTUMN = 0xFFE65100;
    private static final int CONTROL = 0xFF37474F;
    private static final int STAR = 0xFFFFD600;
    private static final int INFO = 0xFF1565C0;
    /**
     * The same angle values ActivityPuzzle passes to registerScroll, so swipe picks its motion
     * from them.
     */
    private static final int RIGHT = 90;
    private static final int LEFT = 270;
    private static final int UP = 180;
    private static final int DOWN = 0;

    private ActivityMain mMain;
    private ActivityPuzzle mActivity;
    private Puzzle mPuzzle;
    private Bitmap mFrame;

    @Before
    public void launch() {
        // Global is static and outlives a test within the process, so zeroing the steps makes the
        // size asserts fail unless ActivityMain recomputes them.
        Global.sXPuzzleStep = 0;
        Global.sYPuzzleStep = 0;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivilia.puzzle.labyrinth.addiction");
        // Confirms the manifest makes ActivityMain the launcher; setup then runs it through
        // create, start and resume.
        assertEquals(ActivityMain.class.getName(), launcher.getComponent().getClassName());
        mMain = Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();
    }

    /** Opens a track: the first by the Play button, the others as puzzleDone opens them. */
    private void play(int track) {
        Intent intent = new Intent(mMain, ActivityPuzzle.class).putExtra(ActivityPuzzle.sTRACK, track);
        // Track 0 goes through the real Play button and the intent it started, which tests the
        // listener's extra. Other tracks use a hand-built intent carrying the same extra.
        if (track == 0) {
            mMain.findViewById(R.id.main_button_play).performClick();
            intent = shadowOf(mMain).getNextStartedActivity();
        }
        mActivity = Robolectric.buildActivity(ActivityPuzzle.class, intent).setup().get();
        // setContentView(mPuzzle) makes the Puzzle the first child of the content frame.
        mPuzzle = (Puzzle) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        // The surface callback is made by hand with the full screen size, so the Puzzle has it
        // before any frame is drawn.
        mPuzzle.surfaceChanged(mPuzzle.getHolder(), PixelFormat.RGBA_8888, Global.sScreenWidth, Global.sScreenHeight);
        // One screen-sized bitmap is reused, so each frame draws over the last and reads see the
        // latest one.
        mFrame = Bitmap.createBitmap(Global.sScreenWidth, Global.sScreenHeight, Bitmap.Config.ARGB_8888);
        frames(1);
    }

    /** Draws frames as ViewThread does, which stops once the puzzle posts that it is done (MSG_TOAST). */
    private void frames(int count) {
        Canvas canvas = new Canvas(mFrame);
        // hasMessages(1) checks for the done message, so fewer than count frames are drawn once
        // the puzzle posts it; each step animates and then draws with the same fixed DELTA.
        for (int i = 0; i < count && !mPuzzle.mHandler.hasMessages(1); i++) {
            mPuzzle.animate(ViewThread.DELTA);
            mPuzzle.doDraw(ViewThread.DELTA, canvas);
        }
    }

    /** A quick swipe across the board in a direction as Ball reads it, then frames until it rests. */
    private void swipe(int direction, int framesAfter) {
        // The 150-pixel move takes 20 ms along one axis only, about 7500 pixels a second with zero
        // on the other axis, so ActivityPuzzle always chooses the intended angle.
        float dx = direction == RIGHT ? 150 : direction == LEFT ? -150 : 0;
        float dy = direction == DOWN ? 150 : direction == UP ? -150 : 0;
        long time = SystemClock.uptimeMillis();
        mActivity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 240, 0));
        // The move in between gives the detector a middle sample for its velocity.
        mActivity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 240 + dy / 2, 0));
        mActivity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 160 + dx, 240 + dy, 0));
        frames(framesAfter);
    }

    /** The colour at a point of a board cell, given as a fraction of the cell. */
    private int colorAt(int column, int row, float x, float y) {
        // Rows are shifted down by one past the control row. For example, the centre of cell (8,
        // 4) is read at x = 8.5 × sXPuzzleStep and y = 5.5 × sYPuzzleStep.
        return mFrame.getPixel((int) ((column + x) * Global.sXPuzzleStep), (int) ((row + 1 + y) * Global.sYPuzzleStep));
    }

    private int colorAt(int column, int row) {
        return colorAt(column, row, 0.5f, 0.5f);
    }

    private boolean isBlock(int color) {
        // A block is any colour whose red, green and blue bytes are equal with the blue byte above
        // 0x50; HOLE_ONE has all three bytes at zero and so never counts.
        return (color & 0xFF) == ((color >> 8) & 0xFF) && (color & 0xFF) == ((color >> 16) & 0xFF) && (color & 0xFF) > 0x50;
    }

    private int stars() {
        int count = 0;
        for (int star = 0; star < 3; star++) {
            // Star k is read at the centre of a box that starts at 5(k+1) + k × step and is step −
            // 10 wide. With a step of 120, the three reads fall at x = 60, 185 and 310, all at y =
            // 60.
            int x = 5 * (star + 1) + Global.sXPuzzleStep * star + (Global.sXPuzzleStep - 10) / 2;
            count += mFrame.getPixel(x, 5 + (Global.sYPuzzleStep - 10) / 2) == STAR ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startSetsTheSizesAndPlayOpensTheFirstTrack() {
        DisplayMetrics screen = mMain.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, Global.sScreenWidth);
        assertEquals(screen.heightPixels, Global.sScreenHeight);
        assertEquals(screen.widthPixels / Global.sColumns, Global.sXPuzzleStep);
        assertEquals(screen.heightPixels / Global.sRows, Global.sYPuzzleStep);
        assertEquals(Global.sXPuzzleStep * Global.sColumns, Global.sPuzzleWidth);
        assertEquals(Global.sYPuzzleStep * (Global.sRows - 1), Global.sPuzzleHeight);
        play(0);
        assertEquals(0, mActivity.getIntent().getIntExtra(ActivityPuzzle.sTRACK, -1));
        // Track 0 places the ball in the top-left board cell.
        assertEquals(BALL, colorAt(0, 0));
    }

    @Test
    public void loadPutsEachObjectOnItsCellRowByRowAndReturnsTheHeader() throws Exception {
        play(10);
        assertEquals(BALL, colorAt(0, 0));
        assertEquals(HOLE_ONE, colorAt(1, 0));
        assertEquals(TARGET, colorAt(0, 1));
        assertEquals(HOLE_ONE, colorAt(6, 2));
        assertEquals(HOLE_TWO, colorAt(0, 3));
        assertEquals(HOLE_TWO, colorAt(4, 4));
        assertEquals(TARGET, colorAt(8, 4));
        assertTrue(isBlock(colorAt(8, 5)));
        // Cell (1, 1) holds no object, so it shows the level background.
        assertEquals(SUMMER, colorAt(1, 1));
        Puzzle puzzle = new Puzzle(mMain, mActivity, 0, 0, 0);
        // A separate Puzzle parsing the same file returns the header, 4 and 6 for this track,
        // without affecting the one already shown.
        assertArrayEquals(new int[] {4, 6}, puzzle.createPuzzle(mActivity.getAssets().open("tracks/10.txt")));
    }

    @Test
    public void drawShowsTheControlRowAndTheBoardOnTheLevelsBackground() {
        play(0);
        assertEquals(3, stars());
        // The INFO element is read 2 pixels inside a box that ends 5 pixels short of the board's
        // right edge, 7 pixels from the top; the middle of the top row shows the control-row
        // colour.
        assertEquals(INFO, mFrame.getPixel(Global.sPuzzleWidth - 5 - Global.sXPuzzleStep + 2, 7));
        assertEquals(CONTROL, mFrame.getPixel(Global.sPuzzleWidth / 2, Global.sYPuzzleStep / 2));
        assertEquals(BALL, colorAt(0, 0));
        assertEquals(TARGET, colorAt(1, 0));
        assertEquals(SUMMER, colorAt(2, 0));
        assertTrue(isBlock(colorAt(3, 0)));
        assertEquals(SUMMER, colorAt(4, 0));
        // Reading cell (8, 14) also relies on the board having at least 9 columns and 15 rows.
        assertEquals(SUMMER, colorAt(8, 14));

        play(12);
        // Track 12 shows AUTUMN where track 0 showed SUMMER, so the background follows the track
        // opened.
        assertEquals(AUTUMN, colorAt(4, 1));
        assertEquals(BALL, colorAt(0, 0));
    }

    @Test
    public void swipesSlideTheBallUntilABlockOrBorderAndCountMoves() {
        play(6);
        // The count has already risen after a single frame, so it changes on the fling itself
        // rather than when the ball arrives.
        swipe(RIGHT, 1);
        assertEquals(1, Global.sCountPuzzleMoves);
        swipe(DOWN, 30);
        assertEquals(BALL, colorAt(7, 0));
        assertTrue(isBlock(colorAt(8, 0)));
        swipe(DOWN, 10);
        assertEquals(BALL, colorAt(7, 2));
        swipe(UP, 10);
        assertEquals(BALL, colorAt(7, 0));
        swipe(LEFT, 30);
        assertEquals(BALL, colorAt(0, 0));
        // All five swipes are counted, even though the first down swipe left the ball in row 0.
        assertEquals(5, Global.sCountPuzzleMoves);
    }

    @Test
    public void aTargetPassedOverIsTaken() {
        play(0);
        assertEquals(TARGET, colorAt(1, 0));
        swipe(RIGHT, 10);
        // The ball passes the target in (1, 0) and stops at (2, 0), in front of the block in (3,
        // 0); the cell it passed now shows the background.
        assertEquals(BALL, colorAt(2, 0));
        assertEquals(SUMMER, colorAt(1, 0));
    }

    @Test
    public void aHoleSendsTheBallOutOfItsBuddyUnlessTheExitIsBlocked() {
        play(3);
        swipe(RIGHT, 20);
        assertEquals(BALL, colorAt(8, 2));
        assertEquals(SUMMER, colorAt(7, 2));
        // The hole in (4, 2) is still drawn after the ball has gone through to (8, 2).
        assertEquals(HOLE_ONE, colorAt(4, 2));
        assertEquals(SUMMER, colorAt(8, 0));

        play(4);
        swipe(RIGHT, 10);
        // On track 4, the ball is drawn in the upper part of cell (4, 2) while HOLE_TWO still
        // shows at its centre, so it has stayed at that hole; the left swipe then frees it.
        assertEquals(BALL, colorAt(4, 2, 0.5f, 0.15f));
        assertEquals(HOLE_TWO, colorAt(4, 2));
        swipe(LEFT, 20);
        assertEquals(BALL, colorAt(0, 2));
        assertEquals(SUMMER, colorAt(1, 2));
    }

    @Test
    public void starsFallFromThreeToTwoToOneAsMovesPassParAndMax() {
        play(0);
        assertEquals(3, stars());
        // Only one frame follows each swipe, because the stars follow the move count, which rises
        // on the fling.
        swipe(RIGHT, 1);
        assertEquals(3, stars());
        swipe(LEFT, 1);
        assertEquals(2, stars());
        swipe(RIGHT, 1);
        assertEquals(1, stars());
    }

    @Test
    public void takingTheLastTargetShowsDoneAndOpensTheNextTrack() {
        play(0);
        swipe(RIGHT, 10);
        // Idling the main looper delivers the posted message, which leads to the toast, the next
        // intent and finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mPuzzle.IsPuzzleDone());
        assertEquals(mActivity.getString(R.string.game_done), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityPuzzle.class.getName(), next.getComponent().getClassName());
        // Finishing track 0 opens track 1, the next index.
        assertEquals(1, next.getIntExtra(ActivityPuzzle.sTRACK, -1));
        assertTrue(mActivity.isFinishing());

        // Track 12 is treated as the last shipped track: nothing is started after it, yet the
        // activity still finishes.
        play(12);
        swipe(RIGHT, 20);
        swipe(UP, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void theSurfaceStartsANewViewThreadEachTimeItComesBack() throws Exception {
        play(0);
        // The callbacks are made by hand. Each surfaceCreated must start a live ViewThread, and
        // surfaceDestroyed must stop it within the 2-second join.
        mPuzzle.surfaceCreated(mPuzzle.getHolder());
        ViewThread first = liveViewThread();
        assertNotNull(first);
        mPuzzle.surfaceDestroyed(mPuzzle.getHolder());
        first.join(2000);
        assertFalse(first.isAlive());
        mPuzzle.surfaceCreated(mPuzzle.getHolder());
        ViewThread second = liveViewThread();
        assertNotNull(second);
        // A different object is needed the second time, because a Java Thread cannot be started
        // twice.
        assertNotEquals(first, second);
        mPuzzle.surfaceDestroyed(mPuzzle.getHolder());
        second.join(2000);
        assertFalse(second.isAlive());
    }

    private ViewThread liveViewThread() {
        // Searches every thread known to the JVM and returns the first live ViewThread, or null if
        // there is none.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ViewThread && thread.isAlive()) {
                return (ViewThread) thread;
            }
        }
        return null;
    }

    @Test
    public void getLengthAtPosReadsTwoDigitsAndGivesZeroPastTheBuffer() {
        // The digits are raw byte values, not characters: reading from 0 gives 12, while from 1
        // the second digit lies past the end, so the result is 0, as it is from 2.
        byte[] digits = {1, 2};
        assertEquals(12, Global.getLengthAtPos(digits, 0));
        assertEquals(0, Global.getLengthAtPos(digits, 1));
        assertEquals(0, Global.getLengthAtPos(digits, 2));
    }
}
