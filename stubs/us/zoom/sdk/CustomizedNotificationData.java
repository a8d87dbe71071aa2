// Meeting SDK stand-in: the meeting notification's title and icons, which the SDK shows.
package us.zoom.sdk;

public class CustomizedNotificationData {
    public void setContentTitleId(int id) { }

    public void setLargeIconId(int id) { }

    public void setSmallIconId(int id) { }

    public void setSmallIconForLorLaterId(int id) { }
}
