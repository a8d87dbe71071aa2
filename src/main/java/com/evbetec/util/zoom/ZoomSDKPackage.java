/*
 * Registers the bridge module with React Native. createNativeModules builds a new ZoomSDKModule
 * bound to the given context on each call and returns it as the only entry, and createViewManagers
 * offers no native view types.
 */
package com.evbetec.util.zoom;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * What a React Native app lists among its packages to reach ZoomSDKModule.
 */
public class ZoomSDKPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new ZoomSDKModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
