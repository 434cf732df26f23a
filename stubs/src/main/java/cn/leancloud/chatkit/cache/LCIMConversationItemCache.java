// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): the conversations of the chat list with
// their unread counts, newest activity first (kept in memory).
package cn.leancloud.chatkit.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LCIMConversationItemCache {
    private static final LCIMConversationItemCache INSTANCE = new LCIMConversationItemCache();

    private final Map<String, Item> items = new HashMap<>();
    private long lastTime;

    private LCIMConversationItemCache() {
    }

    public static LCIMConversationItemCache getInstance() {
        return INSTANCE;
    }

    /** Ids of the listed conversations, most recently active first. */
    public synchronized List<String> getSortedConversationList() {
        List<Item> list = new ArrayList<>(items.values());
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return Long.compare(b.updateTime, a.updateTime);
            }
        });
        List<String> ids = new ArrayList<>();
        for (Item item : list) {
            ids.add(item.conversationId);
        }
        return ids;
    }

    public synchronized void deleteConversation(String conversationId) {
        items.remove(conversationId);
    }

    /** Lists the conversation (at the top) and counts one more unread message. */
    public synchronized void increaseUnreadCount(String conversationId) {
        touch(conversationId).unreadCount++;
    }

    public synchronized void clearUnread(String conversationId) {
        Item item = items.get(conversationId);
        if (item != null) {
            item.unreadCount = 0;
        }
    }

    public synchronized int getUnreadCount(String conversationId) {
        Item item = items.get(conversationId);
        return item == null ? 0 : item.unreadCount;
    }

    private Item touch(String conversationId) {
        Item item = items.get(conversationId);
        if (item == null) {
            item = new Item(conversationId);
            items.put(conversationId, item);
        }
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        item.updateTime = lastTime;
        return item;
    }

    private static final class Item {
        final String conversationId;
        int unreadCount;
        long updateTime;

        Item(String conversationId) {
            this.conversationId = conversationId;
        }
    }
}
