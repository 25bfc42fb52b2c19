/*
 * Calls BooChat_Stick_NetWorkGetStickfile.fetchStickDatas against StubServer, then checks that its
 * change listener fired once with true. BooStickDataBase must then hold the sticker groups and
 * each group's details. The listener appends to a list that await polls, so the test continues at
 * the first callback.
 */
package com.telmetia.chat.stick.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmetia.app.BooApplication;
import com.telmetia.app.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraStickerMenuTest {

    /** The camera's sticker menu, fetched as the camera does when it opens, fills the sticker tables. */
    @Test
    public void stickerMenuTabsAreFetchedAndStored() {
        List<Boolean> done = new ArrayList<>();
        BooChat_Stick_NetWorkGetStickfile menu = BooChat_Stick_NetWorkGetStickfile.getInstance(BooApplication.applicationContext);
        menu.addChangeListener(done::add);
        menu.fetchStickDatas();
        assertTrue(StubServer.await(() -> !done.isEmpty()));
        // "[true]" means exactly one callback, reporting success; a second call or a false would
        // change the string.
        assertEquals("[true]", done.toString());
        BooStickDataBase tables = BooStickDataBase.getDBInstence(BooApplication.applicationContext);
        // Four groups are stored, and group g2 has two details whose data fields name its two zips
        // in order.
        assertEquals(4, tables.getBooChat_Stick_Group().size());
        List<BooChat_Stick_Detailed> stickers = tables.getBooChat_Stick_DetailedforGroup("g2");
        assertEquals(2, stickers.size());
        assertEquals("g2_s0.zip g2_s1.zip", stickers.get(0).data + " " + stickers.get(1).data);
    }
}
