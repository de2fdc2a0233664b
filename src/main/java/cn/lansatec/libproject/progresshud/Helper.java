package cn.lansatec.libproject.progresshud;

import android.content.Context;

/**
 * Density-independent pixels for the progress view.
 */
class Helper {

    static float dpToPixel(float dp, Context context) {
        // density is pixels per dp: 8 dp at density 2.75 gives 22 px, not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
