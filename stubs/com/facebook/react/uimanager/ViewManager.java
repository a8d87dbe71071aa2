// React Native stand-in: a native view type (none here).
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
