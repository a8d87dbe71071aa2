// React Native stand-in: a module JavaScript reaches by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
