/*
 * Saves one friend into the app's contact database and reads it back by booid, checking the
 * nickname and the initial letter it is filed under.
 */
package com.telmetia.friendssdk.database;

import static org.junit.Assert.assertEquals;

import com.telmetia.friendssdk.server.network.model.EaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoomDBManagerTest {

    @Test
    public void savedFriendIsFoundByBooIdAndFiledUnderItsInitial() {
        BoomDBManager db = BoomDBManager.getInstance(RuntimeEnvironment.getApplication());
        EaseUser user = new EaseUser("alice");
        user.setBooid("boo-1");
        user.setNickname("bob");
        user.setIsFriend(1);
        db.saveContact(user);

        EaseUser back = db.getUserInfo("boo-1");
        assertEquals("bob", back.getNickname());
        // The initial is taken from the nickname "bob", so the contact is filed under B and not
        // under the A of the user name.
        assertEquals("B", back.getInitialLetter());
    }
}
