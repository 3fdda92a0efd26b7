/*
 * Reads the track index from its intent, groups tracks into levels by integer division and makes
 * the Puzzle the activity's whole content view. Each fling is reduced to one of four angles before
 * registerScroll. The Puzzle calls back through puzzleDone, which chains to the next index while
 * the assets folder still holds one and finishes this activity either way.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays one track: builds its Puzzle from the track's level file in assets, turns flings into
 * moves and opens the next track when the puzzle is done.
 */
public class ActivityPuzzle extends Activity {
    public static final String sTRACK = "track";
    private static final String sTRACKS_FOLDER = "tracks";

    private Puzzle mPuzzle;
    private int mTrack;
    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTrack = getIntent().getIntExtra(sTRACK, 0);
        // For example, if TRACKS_IN_LEVEL were 10, tracks 10 to 19 would share level 1.
        int level = mTrack / Global.TRACKS_IN_LEVEL;

        // Par and max are the level file's header, which only createPuzzle reads, so a first
        // Puzzle reads them for the one that is played.
        int[] moves = new Puzzle(ActivityMain.sActivityMain, this, 0, 0, level).createPuzzle(openTrack());
        // openTrack opens a fresh stream on each call, so this Puzzle reads the file from its
        // start.
        mPuzzle = new Puzzle(ActivityMain.sActivityMain, this, moves[0], moves[1], level);
        mPuzzle.createPuzzle(openTrack());
        setContentView(mPuzzle);

        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // Down 0, right 90, up 180, left 270, as Ball.animate reads them.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    mPuzzle.registerScroll(velocityX > 0 ? 90 : 270);
                } else {
                    mPuzzle.registerScroll(velocityY > 0 ? 0 : 180);
                }
                // Called on every fling, whether or not the ball can move that way.
                mPuzzle.addUserMove();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Called by Puzzle once every target is taken: opens the next track, or after the last one
     * returns to ActivityMain.
     */
    public void puzzleDone() {
        Toast.makeText(this, R.string.game_done, Toast.LENGTH_SHORT).show();
        try {
            // The number of files in tracks serves as the track count, so the next index exists
            // only while it stays below that count.
            if (mTrack + 1 < getAssets().list(sTRACKS_FOLDER).length) {
                startActivity(new Intent(this, ActivityPuzzle.class).putExtra(sTRACK, mTrack + 1));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Runs in both branches, so the finished track never stays on the back stack.
        finish();
    }

    private InputStream openTrack() {
        try {
            // Files are named by index, so track 3 opens tracks/3.txt.
            return getAssets().open(sTRACKS_FOLDER + "/" + mTrack + ".txt");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
