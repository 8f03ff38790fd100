/*
 * Keeps the activity it is given at construction; touch events passed to onTouchEvent are accepted
 * and ignored.
 */
package com.calralix.game.utils;

import android.app.Activity;
import android.view.MotionEvent;

public class GestureHandler {

    private Activity _mContext = null;

    public GestureHandler(Activity activity) {
        this._mContext = activity;
    }

    public void onTouchEvent(MotionEvent ev) {
    }

}
