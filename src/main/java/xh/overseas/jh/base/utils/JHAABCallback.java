/*
 * Reports asset-pack readiness from JHAABUtils: complete, or a status code with text.
 */
package xh.overseas.jh.base.utils;

public interface JHAABCallback {

    void complete();

    void error(int state, String error);
}
