/*
 * Scales a bitmap to exactly the given width and height through Bitmap.createScaledBitmap, with
 * filtering enabled.
 */
package com.mivilia.puzzle.labyrinth.addiction;

import android.graphics.Bitmap;

/**
 * Scales the decoded images to the cell and screen sizes kept in Global.
 */
public class Resize {
    public static Bitmap resizeBitMap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
