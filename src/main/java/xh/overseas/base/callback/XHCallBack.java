/*
 * A generic callback with one method, which receives a single value of type T.
 */
package xh.overseas.base.callback;

public interface XHCallBack<T> {
    void call(T t);
}
