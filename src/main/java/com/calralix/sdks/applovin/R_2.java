package com.calralix.sdks.applovin;

/**
 * Holds the same two ids as com.calralix.sdks.R_2; keep the values equal.
 */
public final class R_2 {
    private R_2() {
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f0f0023;

        public static int advertise_rationale_hint = 0x7f0f001e;
    }
}
