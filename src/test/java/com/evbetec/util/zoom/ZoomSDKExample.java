/*
 * Runs one whole session from system properties, with absent properties read as empty strings. It
 * wires a JsSide as promise and event emitter, gets the module through ZoomSDKPackage and gives it
 * a resumed host activity. It then initializes, joins, opens the meeting screen if one was
 * started, toggles video, minimizes and leaves. Nothing is asserted; JsSide prints each result and
 * event as it arrives.
 */
package com.evbetec.util.zoom;

import static java.lang.System.getProperty;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evbetec.util.zoom.customizedmeetingui.MyMeetingActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host app and its JavaScript, with -Dtoken, -Dmeeting, -Dpassword and -Dname.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomSDKExample {

    @Test
    public void run() {
        JsSide js = new JsSide();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.setJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class, js);
        ZoomSDKModule module = (ZoomSDKModule) new ZoomSDKPackage().createNativeModules(reactContext).get(0);
        // Gives the context a current activity before any module call, as a running app would
        // have.
        reactContext.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());

        module.initZoomSDKWithToken(getProperty("token", ""), js);
        // Each call is followed by idle() so that work posted to the main looper runs before the
        // next step.
        idle();
        module.joinMeeting(getProperty("meeting", ""), getProperty("password", ""), getProperty("name", ""), js);
        idle();
        // Android opens the meeting screen that the module asked for.
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is null when nothing was started, for example after a failed join, and the
        // remaining steps still run.
        if (screen != null) {
            Robolectric.buildActivity(MyMeetingActivity.class, screen).setup();
        }
        module.switchVideo(js);
        idle();
        module.minimizeMeetingWindow(js);
        idle();
        module.leaveMeeting(js);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
