/*
 * Holds string resource ids as static int fields of the nested class string, read elsewhere as
 * R_2.string.name; AdvertiseImpl reads advertise_rationale_hint from its own package's copy. The
 * fields are not final, so they are not compile-time constants and can be reassigned at run time.
 */
package com.calralix.sdks;

/**
 * The private constructors here and in string keep both classes from being instantiated, so the
 * ids are reached only through static access.
 */
public final class R_2 {
    private R_2() {
    }

    public static final class string {
        private string() {
        }

        /**
         * Each id is an int passed where Android expects a string resource id; a value that
         * matches no compiled resource fails only when it is looked up.
         */
        public static int exit_hint = 0x7f0f008f;
        public static int exit_dialog_hint = 0x7f0f008e;
        public static int exit_dialog_confirm = 0x7f0f008d;

        public static int share_fail = 0x7f0f0124;

        public static int share_no_video = 0x7f0f0125;

        public static int record_permission_explain = 0x7f0f0110;
        public static int record_permission_hint = 0x7f0f0111;
        public static int record_not_support = 0x7f0f010f;

        /**
         * app_name and advertise_rationale_hint also appear in com.calralix.sdks.applovin.R_2 with
         * the same values, and both copies must stay equal.
         */
        public static int app_name = 0x7f0f0023;
        public static int auth_confirm = 0x7f0f0030;
        public static int auth_hint = 0x7f0f0031;
        public static int res_init_fail = 0x7f0f0114;
        public static int resetres_dialog_confirm = 0x7f0f0115;
        public static int sdk_init_fail = 0x7f0f011e;
        public static int cancel = 0x7f0f0040;

        public static int need_permission_explain = 0x7f0f00e9;

        public static int permission_auth = 0x7f0f0101;

        public static int sdk_rationale_hint = 0x7f0f011f;

        public static int init_game = 0x7f0f00aa;

        public static int init_install = 0x7f0f00ab;

        /**
         * 用于广告获取权限
         */
        public static int advertise_rationale_hint = 0x7f0f001e;


        public static int yxasg_notify_channel = 0x7f0f01bb;

        public static int yxasg_notify_channel_desc = 0x7f0f01bc;


    }
}
