/*
 * Holds a process-wide display mode in a static field and maps it to a dp size, title and label
 * string resources, and a normal-mode flag. Any value other than MODE_ALT gives the same result as
 * MODE_NORMAL through each default branch. The field is protected, so only subclasses or code in
 * the same package can switch modes.
 */
package com.renmeren.kaoba.app;

import com.renmeren.kaoba.R;

public class KaobaApp {
    protected static final int MODE_NORMAL = 1;
    protected static final int MODE_ALT = 2;

    /**
     * Starts in normal mode until other code changes it.
     */
    protected static int mode = MODE_NORMAL;

    public static int getSizeDp() {
        switch (mode) {
            case MODE_NORMAL:
                return 21;
            case MODE_ALT:
                return 65;
            default:
                return 21;
        }
    }

    public static int getTitleRes() {
        switch (mode) {
            case MODE_NORMAL:
                return R.string.title_normal;
            case MODE_ALT:
                return R.string.title_alt;
            default:
                return R.string.title_normal;
        }
    }

    public static int getLabelRes() {
        switch (mode) {
            case MODE_NORMAL:
                return R.string.label_normal;
            case MODE_ALT:
                return R.string.label_alt;
            default:
                return R.string.label_normal;
        }
    }

    public static boolean isNormalMode() {
        switch (mode) {
            case MODE_NORMAL:
                return true;
            case MODE_ALT:
                return false;
            default:
                return true;
        }
    }
}
