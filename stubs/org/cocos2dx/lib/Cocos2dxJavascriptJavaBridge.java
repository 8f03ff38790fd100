// Stand-in for the Cocos2d-x engine's Java-to-JS bridge, which is native code that evaluates a
// script in the game's JS engine. There is no JS engine here: evalString prints what would be
// evaluated, prefixed "evalString: ", and returns 0.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        System.out.println("evalString: " + value);
        return 0;
    }
}
