/*
 * Groups two enums as shared settings; the class itself holds no state and its private constructor
 * keeps it from being instantiated.
 */
package com.other.PullToRefresh;

/**
 * Pull-to-refresh settings shared by the loading layouts: from which end a list may be pulled
 * (Mode) and along which axis it scrolls (Orientation).
 */
public final class PullToRefreshBase {

    private PullToRefreshBase() {
    }

    /**
     * Axis along which the refreshable view scrolls.
     */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * Which ends of the view can be pulled; the int values are those of the ptrMode attribute.
     */
    public enum Mode {

        /**
         * No pulling at all.
         */
        DISABLED(0x0),

        /**
         * Only the start (top, or left) can be pulled.
         */
        PULL_FROM_START(0x1),

        /**
         * Only the end (bottom, or right) can be pulled.
         */
        PULL_FROM_END(0x2),

        /**
         * Both ends can be pulled.
         */
        BOTH(0x3),

        /**
         * Pulling shows the loading layouts by hand only, without refreshing.
         */
        MANUAL_REFRESH_ONLY(0x4);

        /**
         * The ptrMode value that mapIntToValue matches against.
         */
        private final int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        /**
         * The mode of a ptrMode value; unknown values give the default, PULL_FROM_START.
         */
        public static Mode mapIntToValue(final int modeInt) {
            // Linear scan of the five constants; e.g. 0x2 gives PULL_FROM_END, while 0x7 matches
            // none and falls back to PULL_FROM_START.
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        public static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * Whether this mode lets the view be pulled to refresh.
         */
        public boolean permitsPullToRefresh() {
            // PULL_FROM_START, PULL_FROM_END and BOTH permit it.
            return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            // MANUAL_REFRESH_ONLY shows the footer layout but never the header.
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        public int getIntValue() {
            return mIntValue;
        }
    }
}
