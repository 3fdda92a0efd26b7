/*
 * Static state shared across the game: screen and board geometry read by the sprites, the move
 * counter, cached background bitmaps, score tables, return codes, control modes, and a helper that
 * reads a two-digit number from a byte buffer.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.graphics.Bitmap;

public class Global {
    public static int sScreenWidth;
    public static int sScreenHeight;
    public static int sPuzzleWidth;
    public static int sPuzzleHeight;
    /**
     * The cell size in pixels: Ball, Block and Hole size their bitmaps to it, and Puzzle steps
     * across the grid by it.
     */
    public static int sXPuzzleStep;
    public static int sYPuzzleStep;
    public static int sXPuzzleOffset;
    public static int sYPuzzleOffset;
    /**
     * Puzzle.createPuzzle starts a new row once x reaches the offset plus nine cells.
     */
    public static final int sColumns = 9;
    public static int sRows = 16;
    /**
     * Reset to zero by the Puzzle constructor, incremented by addUserMove, and compared against
     * the star thresholds in drawControlRow.
     */
    public static int sCountPuzzleMoves;
    public static int sDevelopmentScreenWidth = 540;
    public static final String sAPP_NAME = "MagicBox";
    public static final String sDB_NAME = "MagicBox";
    public static int sControlMode;
    public static String sFlurryId = "YOUR_FLURRY_API_KEY";
    public static boolean sAutumnAvailable = false;
    public static boolean sWinterAvailable = false;
    public static boolean sSpringAvailable = false;
    /**
     * Once set, later Puzzle instances reuse the bitmap instead of decoding and resizing it again.
     */
    public static Bitmap mPuzzleBackgroundSummerPuzzle = null;
    public static Bitmap mPuzzleBackgroundAutumnPuzzle = null;
    public static Bitmap mPuzzleBackgroundSummerTracks = null;
    public static Bitmap mPuzzleBackgroundAutumnTracks = null;
    public static int sNumberOfTracksInLevel = 12;
    public static int[] sTopScore = new int[500];
    public static int[][] sStarRating = new int [500][2];
    public static final int TRACKS_IN_LEVEL = 12;

    public final static String sAUTUMN = "Level_Autumn";
    public final static String sSPRING = "Level_Spring";
    public final static String sWINTER = "Level_Winter";
    

    // Return Codes
    public final static int sPUZZLE_NO_ACTION = 0;
    public final static int sPUZZLE_QUITE = 1;
    public final static int sPUZZLE_REPLAY = 2;
    public final static int sPUZZLE_CONTINUE = 3;
    public static int sPuzzleReturnReason;
    
    // ControlModi
    public final static int sSWIP_MODE = 0;
    public final static int sTILT_MODE = 1;

    /**
     * Treats the bytes at position and position+1 as the tens and units digits, each read as
     * unsigned. For example, {1,2} gives 12. Any exception, such as an index past the end of the
     * array, makes it return 0.
     */
    public static int getLengthAtPos(byte buf[], int position) {
        int nReturn = 0;

        try {
            nReturn += unsignedByteToInt(buf[position]) * 10;
            nReturn += unsignedByteToInt(buf[position + 1]);
        } catch (Exception e) {
            nReturn = 0;
        }

        return nReturn;
    }

    private static int unsignedByteToInt(byte aByte)
    {
        // The mask maps a negative byte to 128 to 255 instead of a negative int.
        return aByte & 0xFF;
    }
}
