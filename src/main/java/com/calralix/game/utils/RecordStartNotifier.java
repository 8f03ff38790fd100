/*
 * Reports whether screen recording started to the JavaScript side, as a JSON message with msg
 * "startRecordComplete" and a boolean success flag under args.
 */
package com.calralix.game.utils;

import com.calralix.game.recorder.ScreenRecorder;

import org.json.JSONException;
import org.json.JSONObject;

class RecordStartNotifier extends ScreenRecorder.StartRecordListener {
    final NativeCall nativeCall;

    RecordStartNotifier(final NativeCall nativeCall, ScreenRecorder recorder) {
        // The listener is an inner class of ScreenRecorder, so it must be bound to the recorder
        // instance it is given.
        recorder.super();
        this.nativeCall = nativeCall;
    }

    @Override
    public void onComplete(boolean isSuccess) {
        super.onComplete(isSuccess);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", "startRecordComplete");
            JSONObject args = new JSONObject();
            args.put("success", isSuccess);
            jsonObject.put("args", args);
            String retStr = jsonObject.toString();
            Logger.debug(NativeCall.TAG, "start record result: " + retStr);
            nativeCall.callJs(retStr);
        }
        catch (JSONException e) {
            // A failed JSON build is only logged, and JavaScript then receives no result.
            Logger.exception(NativeCall.TAG, e);
        }
    }
}
