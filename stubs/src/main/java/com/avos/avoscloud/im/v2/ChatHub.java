// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): the in-memory, process-wide message
// hub that replaces the realtime server. It keeps the conversations (chat rooms) by id with their
// members and stored messages. Everything the clients are told is posted to the main thread.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ChatHub {
    static final int ERROR_CLIENT_NOT_OPEN = 4301;
    static final int ERROR_NOT_A_MEMBER = 4401;
    static final int ERROR_INVALID_ARGUMENT = 4302;

    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    private static long sLastTime;

    private ChatHub() {
    }

    static final class Room {
        final String id;
        final String name;
        final List<String> members = new ArrayList<>();
        final List<AVIMMessage> messages = new ArrayList<>();

        Room(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static synchronized Room find(String id) {
        return ROOMS.get(id);
    }

    /**
     * The room with this id. A room that no one has used yet is opened on first use: every id the
     * app's data names (e.g. a live page's chat room id) stands for a room on the service.
     */
    static synchronized Room findOrOpen(String id) {
        Room room = ROOMS.get(id);
        if (room == null) {
            room = new Room(id, id);
            ROOMS.put(id, room);
        }
        return room;
    }

    /** Rooms whose fields equal the given values ("objectId", "name", "m" = has member). */
    static synchronized List<Room> query(Map<String, Object> equals, int limit) {
        List<Room> out = new ArrayList<>();
        Object id = equals.get("objectId");
        if (equals.containsKey("objectId")) {
            if (id == null || String.valueOf(id).isEmpty()) {
                return out;
            }
            Room room = findOrOpen(String.valueOf(id));
            if (matches(room, equals)) {
                out.add(room);
            }
            return out;
        }
        for (Room room : ROOMS.values()) {
            if (out.size() >= limit) {
                break;
            }
            if (matches(room, equals)) {
                out.add(room);
            }
        }
        return out;
    }

    private static boolean matches(Room room, Map<String, Object> equals) {
        for (Map.Entry<String, Object> e : equals.entrySet()) {
            String key = e.getKey();
            String value = e.getValue() == null ? null : String.valueOf(e.getValue());
            if ("objectId".equals(key)) {
                if (!room.id.equals(value)) {
                    return false;
                }
            } else if ("name".equals(key)) {
                if (value == null || !value.equals(room.name)) {
                    return false;
                }
            } else if ("m".equals(key)) {
                if (!room.members.contains(value)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    static synchronized void join(Room room, String clientId) {
        if (!room.members.contains(clientId)) {
            room.members.add(clientId);
        }
    }

    static synchronized boolean isMember(Room room, String clientId) {
        return room.members.contains(clientId);
    }

    static synchronized List<String> members(Room room) {
        return new ArrayList<>(room.members);
    }

    /** Stamps the message and stores a copy; returns the copy to hand to receivers. */
    static synchronized AVIMMessage store(Room room, AVIMMessage message, String from) {
        long now = Math.max(System.currentTimeMillis(), sLastTime + 1);
        sLastTime = now;
        message.stamp(UUID.randomUUID().toString().replace("-", ""), now, from, room.id);
        AVIMMessage stored = AVIMMessage.copyOf(message);
        room.messages.add(stored);
        return stored;
    }

    static synchronized AVIMMessage last(Room room) {
        return room.messages.isEmpty() ? null : AVIMMessage.copyOf(room.messages.get(room.messages.size() - 1));
    }

    /**
     * Up to limit messages, oldest first, that come before the given one (or the newest ones when
     * beforeId is null and beforeTime is 0).
     */
    static synchronized List<AVIMMessage> history(Room room, String beforeId, long beforeTime, int limit) {
        int end = room.messages.size();
        if (beforeId != null || beforeTime > 0) {
            end = 0;
            for (int i = 0; i < room.messages.size(); i++) {
                AVIMMessage m = room.messages.get(i);
                if (beforeId != null && beforeId.equals(m.getMessageId())) {
                    end = i;
                    break;
                }
                if (m.getTimestamp() < beforeTime) {
                    end = i + 1;
                }
            }
        }
        int start = Math.max(0, end - limit);
        List<AVIMMessage> out = new ArrayList<>();
        for (int i = start; i < end; i++) {
            out.add(AVIMMessage.copyOf(room.messages.get(i)));
        }
        return out;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
