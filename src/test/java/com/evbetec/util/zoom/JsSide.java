/*
 * Stands in for both ends of the bridge in tests. The module resolves or rejects it as a promise
 * and emits events through it as the device event emitter. A rejection is stored as the string
 * "rejected". Each event name and its map, copied into a HashMap, go into two parallel lists at
 * the same index.
 */
package com.evbetec.util.zoom;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Plays JavaScript: keeps and prints each promise's result and each event. */
class JsSide implements Promise, DeviceEventManagerModule.RCTDeviceEventEmitter {
    final List<Object> results = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final List<HashMap<String, Object>> payloads = new ArrayList<>();

    @Override
    public void resolve(Object value) {
        results.add(value);
        System.out.println("resolved " + value);
    }

    @Override
    public void reject(String code, String message) {
        results.add("rejected");
        System.out.println("rejected " + code + " " + message);
    }

    @Override
    public void emit(String eventName, Object data) {
        events.add(eventName);
        // A payload that is not a WritableMap throws ClassCastException here.
        payloads.add(((WritableMap) data).toHashMap());
        System.out.println("event " + eventName + " " + payloads.get(payloads.size() - 1));
    }

    /** The payload of the newest event of that name, or null. */
    HashMap<String, Object> last(String eventName) {
        // lastIndexOf picks the newest; for events [a, b, a], last("a") returns the payload at
        // index 2.
        int index = events.lastIndexOf(eventName);
        return index < 0 ? null : payloads.get(index);
    }
}
