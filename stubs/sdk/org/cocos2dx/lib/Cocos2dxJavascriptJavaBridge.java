// Stand-in for the Cocos2d-x engine's JS bridge: there is no JS engine here, so each script is
// logged under the tag "JS" to show what the game would be told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Real Cocos2d-x runs the script in its JS engine; this stub only logs it.
        Log.i("JS", script);
    }
}
