/*
 * Declares the single close notification a dialog sends to its owner.
 */
package xh.overseas.sdk.callback;

public interface XHDialogCallBack {
    void close();
}
