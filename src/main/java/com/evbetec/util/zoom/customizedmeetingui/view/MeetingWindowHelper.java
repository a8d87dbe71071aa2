package com.evbetec.util.zoom.customizedmeetingui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

/**
 * The minimized meeting, floating over other apps; the SDK draws the video, this view holds its
 * place.
 */
public class MeetingWindowHelper {
    private static final MeetingWindowHelper instance = new MeetingWindowHelper();
    private WindowManager windowManager;
    private View meetingWindow;
    private boolean showing;

    public static MeetingWindowHelper getInstance() {
        return instance;
    }

    public void showMeetingWindow(Activity activity) {
        Context context = activity.getApplicationContext();
        // Floating over other apps takes the overlay permission.
        if (showing || !Settings.canDrawOverlays(context)) {
            return;
        }
        if (meetingWindow == null) {
            meetingWindow = new View(context);
            meetingWindow.setBackgroundColor(Color.DKGRAY);
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(meetingWindow, new WindowManager.LayoutParams(240, 320,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT));
        showing = true;
    }

    /**
     * Removes the window when shown; destroy also drops the view, so the next show makes another.
     */
    public void hiddenMeetingWindow(boolean destroy) {
        if (showing) {
            windowManager.removeView(meetingWindow);
            showing = false;
        }
        if (destroy) {
            meetingWindow = null;
        }
    }
}
