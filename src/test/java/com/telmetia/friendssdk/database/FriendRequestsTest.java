/*
 * Saves friend requests into the shared BoomDBManager database, reads them back by push state and
 * deletes them. Each username and booid carries a nanoTime suffix, so rows left by other tests or
 * runs in the same database never match these assertions. The saves must run in the order shown,
 * because the second save of zoe needs the first row to exist so that it can be updated.
 */
package com.telmetia.friendssdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmetia.friendssdk.server.network.model.InviteMessage;
import com.telmetia.friendssdk.server.network.model.InviteMessage.InviteMesageStatus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestsTest {

    /**
     * Sets only the fields the store keys and groups on. Status, the follow flags and the letter
     * keep the model's defaults unless they are set afterwards.
     */
    private static InviteMessage request(String username, String booid, String nickname, int isPushed) {
        InviteMessage m = new InviteMessage();
        m.setUsername(username);
        m.setBooid(booid);
        m.setNickname(nickname);
        m.setIsPushed(isPushed);
        return m;
    }

    @Test
    public void friendRequestsAreUpsertedByUsernameListedByLetterAndDeletedByBooId() {
        BoomDBManager db = BoomDBManager.getInstance(RuntimeEnvironment.getApplication());
        String k = Long.toString(System.nanoTime());
        // Bob is saved with pushed + 1, so getMessagesList(pushed) can only ever return amy's and
        // zoe's rows.
        int pushed = 41000 + (int) (System.nanoTime() % 1000);

        InviteMessage zoe = request("zed" + k, "fr-z" + k, "zoe", pushed);
        zoe.setStatus(InviteMesageStatus.BEINVITEED);
        db.saveMessage(zoe);
        // no nickname and no status: letter from the username, status ADD, name falls back to username
        db.saveMessage(request("amy" + k, "fr-a" + k, null, pushed));
        // the same username again updates the row instead of adding one
        zoe.setStatus(InviteMesageStatus.AGREED);
        zoe.setFollowed(true);
        zoe.setFollower(false);
        db.saveMessage(zoe);
        // another push state is kept out of this list
        db.saveMessage(request("bob" + k, "fr-b" + k, "bob", pushed + 1));

        // The two rows come back ordered by letter, A before Z. There are only two because the
        // repeated zoe save updated her row and bob sits under another push state.
        List<InviteMessage> list = db.getMessagesList(pushed);
        assertEquals(2, list.size());
        InviteMessage a = list.get(0);
        // Amy has a null nickname, so getBooname falls back to the whole username, "amy" plus the
        // suffix.
        assertEquals("amy" + k, a.getBooname());
        assertEquals("A", a.getLetter());
        assertEquals(InviteMesageStatus.ADD, a.getStatus());
        InviteMessage z = list.get(1);
        // Zoe's nickname "zoe" and her username "zed" both start with Z, so the letter is Z
        // whichever one is used.
        assertEquals("zoe", z.getBooname());
        assertEquals("Z", z.getLetter());
        assertEquals(InviteMesageStatus.AGREED, z.getStatus());
        assertTrue(z.isFollowed());
        assertFalse(z.isFollower());

        // The delete goes by booid, not by username. Only amy's row stays under this push state.
        db.deleteMessage("fr-z" + k);
        List<InviteMessage> after = db.getMessagesList(pushed);
        assertEquals(1, after.size());
        assertEquals("fr-a" + k, after.get(0).getBooid());
    }
}
