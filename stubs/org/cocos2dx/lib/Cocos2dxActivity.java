// Stand-in for the Cocos2d-x engine's activity. The engine is the game's native host and is not
// rebuilt here: this is a plain Activity with no GL view, and runOnGLThread queues the task on the
// UI thread, where the engine would have run it on its GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
