package com.calralix.game.utils;

import android.app.Activity;
import android.view.MotionEvent;

public class GestureHandler {

    private Activity _mContext = null;

    public GestureHandler(Activity mContext) {
        this._mContext = mContext;
    }

    public void onTouchEvent(MotionEvent ev) {
    }

}
