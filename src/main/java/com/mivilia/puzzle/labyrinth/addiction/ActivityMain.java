/*
 * Runs before any track and leaves two things in static fields for the rest of the app. One is
 * itself in sActivityMain, which ActivityPuzzle passes to each Puzzle; the other is the pixel
 * sizes in Global. Both are set in onCreate before the Play listener exists, so no track can open
 * without them.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * The launcher screen. It sets Global's layout sizes from the screen and opens the first track.
 */
public class ActivityMain extends Activity {
    /**
     * The running main screen; every Puzzle is built with it as its Context.
     */
    public static ActivityMain sActivityMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivityMain = this;

        // A cell is the width over the columns by the height over the rows; the first row is the
        // control row and the board fills the rows under it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Global.sScreenWidth = metrics.widthPixels;
        Global.sScreenHeight = metrics.heightPixels;
        // Each step is rounded down. For example, if a 1085-pixel width were split into 9 columns,
        // the step would be 120 and sPuzzleWidth 1080, with the remaining pixels left unused.
        Global.sXPuzzleStep = Global.sScreenWidth / Global.sColumns;
        Global.sYPuzzleStep = Global.sScreenHeight / Global.sRows;
        Global.sPuzzleWidth = Global.sXPuzzleStep * Global.sColumns;
        Global.sPuzzleHeight = Global.sYPuzzleStep * (Global.sRows - 1);

        setContentView(R.layout.main);
        findViewById(R.id.main_button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always track 0; ActivityPuzzle.puzzleDone opens the later ones.
                startActivity(new Intent(ActivityMain.this, ActivityPuzzle.class).putExtra(ActivityPuzzle.sTRACK, 0));
            }
        });
    }
}
