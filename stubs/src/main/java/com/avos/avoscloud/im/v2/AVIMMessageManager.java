// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): the process-wide registry of
// message handlers, by message class.
package com.avos.avoscloud.im.v2;

import java.util.ArrayList;
import java.util.List;

public final class AVIMMessageManager {
    private static final List<Registration> HANDLERS = new ArrayList<>();

    private AVIMMessageManager() {
    }

    /** handler receives every incoming message that is an instance of messageClass. */
    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> messageClass, AVIMMessageHandler handler) {
        if (messageClass == null || handler == null) {
            return;
        }
        for (Registration r : HANDLERS) {
            if (r.type == messageClass && r.handler == handler) {
                return;
            }
        }
        HANDLERS.add(new Registration(messageClass, handler));
    }

    public static synchronized void unregisterMessageHandler(Class<? extends AVIMMessage> messageClass, AVIMMessageHandler handler) {
        for (int i = HANDLERS.size() - 1; i >= 0; i--) {
            Registration r = HANDLERS.get(i);
            if (r.type == messageClass && r.handler == handler) {
                HANDLERS.remove(i);
            }
        }
    }

    static synchronized List<AVIMMessageHandler> handlersFor(AVIMMessage message) {
        List<AVIMMessageHandler> out = new ArrayList<>();
        for (Registration r : HANDLERS) {
            if (r.type.isInstance(message) && !out.contains(r.handler)) {
                out.add(r.handler);
            }
        }
        return out;
    }

    private static final class Registration {
        final Class<? extends AVIMMessage> type;
        final AVIMMessageHandler handler;

        Registration(Class<? extends AVIMMessage> type, AVIMMessageHandler handler) {
            this.type = type;
            this.handler = handler;
        }
    }
}
