// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which can't be had here: no GL
// view and no JS engine, just a plain view for the game and a GL thread of its own.
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
    }

    /**
     * Runs on a private executor thread here, not on the engine's GL render thread as in
     * Cocos2d-x.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
