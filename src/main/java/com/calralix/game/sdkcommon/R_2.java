/*
 * Non-instantiable holder of one static, non-final int for the app_name string.
 */
package com.calralix.game.sdkcommon;

public final class R_2 {

    private R_2() {
    }

    public static final class string {
        public static int app_name = 2131689507;

        private string() {
        }
    }
}
