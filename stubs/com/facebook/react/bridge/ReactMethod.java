// React Native stand-in: marks a method JavaScript may call.
package com.facebook.react.bridge;

public @interface ReactMethod {
}
