// Meeting SDK stand-in: what the SDK tells of a meeting; nothing here sends it.
package us.zoom.sdk;

public class MeetingParameter {
}
