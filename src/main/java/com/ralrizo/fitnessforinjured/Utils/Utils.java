package com.ralrizo.fitnessforinjured.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class Utils {

    public static final int FLIP_HORIZONTAL = 2;

    /**
     * Returns a copy of the bitmap, mirrored left to right when type is FLIP_HORIZONTAL.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == FLIP_HORIZONTAL) {
            matrix.preScale(-1.0f, 1.0f);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
