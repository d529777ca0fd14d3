/*
 * Stand-in for com.uuzuche:lib_zxing's ZXingLibrary (not served here). The real one measures the
 * screen for the camera preview; the stand-in scanner has no preview, so there is nothing to set.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
