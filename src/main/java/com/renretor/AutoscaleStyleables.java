/*
 * Holds the styleable attribute ids of an autoscaling edit text: an array of three attributes and
 * the index of each within that array.
 */
package com.renretor;

public final class AutoscaleStyleables {

    public static final class AutoscaleEditTextStyleable {
        public static final int[] AutoscaleEditText = {2130772136, 2130772137, 2130772138};
        public static final int AutoscaleEditText_animationDuration = 2;
        public static final int AutoscaleEditText_linesLimit = 0;
        public static final int AutoscaleEditText_textScale = 1;
    }

}
