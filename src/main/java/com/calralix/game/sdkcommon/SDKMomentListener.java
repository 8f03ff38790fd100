/*
 * Moment callback with one empty handler taking an int and a text string.
 */
package com.calralix.game.sdkcommon;

/**
 * 朋友圈监听
 */
public class SDKMomentListener {

    public SDKMomentListener() {
    }

    public void onMomentUpdate(int count, String text) {
    }
}
