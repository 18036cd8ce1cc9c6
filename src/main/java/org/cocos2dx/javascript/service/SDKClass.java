/*
 * Declares what a service receives: a Context and the engine's GL view at start, then each
 * activity lifecycle event, which AppActivity forwards through SDKWrapper.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;

/**
 * A service that project.json's "serviceClassPath" names; SDKWrapper hands it the activity's
 * start and lifecycle.
 */
public interface SDKClass {
    void init(Context context);

    void setGLSurfaceView(GLSurfaceView view);

    void onResume();

    void onPause();

    void onDestroy();

    void onBackPressed();

    void onRestart();

    void onStart();

    void onStop();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
