package lib.support.init;

import android.content.Context;

/**
 * Written from PrettifyEngineWrapper, its only caller (the original was missing). Nothing in the
 * code tells what it prepares, so prepare leaves everything unprepared.
 */
public class SupportInitializer {
    public static void prepare(Context context) {
    }
}
