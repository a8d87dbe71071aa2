// React Native stand-in: names a native module.
package com.facebook.react.module.annotations;

public @interface ReactModule {
    String name();
}
