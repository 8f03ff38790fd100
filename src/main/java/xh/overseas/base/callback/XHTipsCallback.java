/*
 * A two-choice callback, with one method for the left option and one for the right.
 */
package xh.overseas.base.callback;

public interface XHTipsCallback {
    void left();

    void right();
}
