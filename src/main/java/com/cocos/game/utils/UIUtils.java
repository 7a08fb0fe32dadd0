/*
 * Stateless helpers that convert display units for sizing views to the screen.
 */
package com.cocos.game.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    /**
     * The display's real metrics: the whole screen, system bars included.
     */
    public static DisplayMetrics getRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics counts the system bar areas that getMetrics leaves out.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /**
     * Whole pixels for dips at the display's density, e.g. 100dp at density 3 is 300px.
     */
    public static int dipsToIntPixels(float dips, Context context) {
        // Rounds to the nearest pixel: 1.5dp at density 3 is 4.5, which becomes 5px.
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }
}
