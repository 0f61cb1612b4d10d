/*
 * Stand-in for Flutter's engine, which is not served: keeps the handler registered on each channel
 * name, and gives the Dart side its one way in, deliver.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /**
     * Plays Dart's invokeMethod: the call reaches the handler registered on the channel, and the
     * answers go to result. A channel with no handler answers nothing.
     */
    public void deliver(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
    }
}
