/*
 * Checks that AnonymousDBManager stores anonymous chat messages under their message id and lists
 * them by group id. Three messages are saved across two groups, and one of them is patched by id
 * through ContentValues and read back. That message is then deleted, and only its own group's
 * count drops. Every id and group carries a nanoTime suffix, so rows already in the shared
 * singleton database never enter these counts.
 */
package com.telmetia.discover.anonymous.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.telmetia.discover.anonymous.chat.model.AnonChatMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnonymousDBManagerTest {

    /**
     * Send status starts at 1, so the later update to 2 shows up as a real change when the message
     * is read back.
     */
    private static AnonChatMsg msg(String id, String group, String content) {
        AnonChatMsg m = new AnonChatMsg();
        m.setMsg_id(id);
        m.setGroup_id(group);
        m.setContent(content);
        m.setSend_status(1);
        return m;
    }

    @Test
    public void anonymousChatMessagesAreStoredPerGroupUpdatedAndDeletedById() {
        AnonymousDBManager db = AnonymousDBManager.getInstance(RuntimeEnvironment.getApplication());
        String k = Long.toString(System.nanoTime());
        db.saveChatMsg(msg("a" + k, "room" + k, "hi"));
        db.saveChatMsg(msg("b" + k, "room" + k, "there"));
        db.saveChatMsg(msg("c" + k, "other" + k, "elsewhere"));

        // the send result and read mark arrive later and are written by message id
        ContentValues sent = new ContentValues();
        sent.put("send_status", 2);
        sent.put("isRead", 1);
        db.updateChatMsg("a" + k, sent);

        AnonChatMsg back = db.getChatAboutMsgId("a" + k);
        assertEquals("hi", back.getContent());
        assertEquals(2, back.getSend_status());
        assertTrue(back.isRead());
        // This counts 2 rather than 3 because the third message was saved under the other group.
        assertEquals(2, db.queryChatMsgByGroup("room" + k).size());

        db.deleteChatMsgAboutMsgId("a" + k);
        assertNull(db.getChatAboutMsgId("a" + k));
        assertEquals(1, db.queryChatMsgByGroup("room" + k).size());
        assertEquals(1, db.queryChatMsgByGroup("other" + k).size());
    }
}
