/*
 * Holds a hard-coded integer resource id for a dialog style.
 */
package xh.sdk.base;

public final class StyleResIds {
    private StyleResIds() {
    }

    public static final class style {
        public static int xh_dialog_style = 2131755445;

        private style() {
        }
    }
}
