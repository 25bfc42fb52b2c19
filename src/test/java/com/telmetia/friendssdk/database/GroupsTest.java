/*
 * Checks BoomDBManager's group tables. Members are keyed by group and booid, and each gets a sort
 * letter and a creator lookup; group info is keyed by group id. The ids carry a per-run suffix, so
 * the assertions ignore rows that earlier runs left in the shared database. Members are saved
 * first and then read back through getGroupList, which returns every member of one group.
 */
package com.telmetia.friendssdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telmetia.friendssdk.server.network.model.GroupInfo;
import com.telmetia.friendssdk.server.network.model.GroupMember;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /**
     * Sets only the identity, naming and role fields; status keeps its default unless it is set
     * afterwards.
     */
    private static GroupMember member(String groupId, String booid, String username, String nickname,
                                      String remarkName, int role) {
        GroupMember m = new GroupMember();
        m.setGroupId(groupId);
        m.setBooid(booid);
        m.setUsername(username);
        m.setNickname(nickname);
        m.setRemarkName(remarkName);
        m.setRole(role);
        return m;
    }

    @Test
    public void groupMembersAreUpsertedPerGroupAndBooIdWithCreatorAndSortLetters() {
        BoomDBManager db = BoomDBManager.getInstance(RuntimeEnvironment.getApplication());
        String k = Long.toString(System.nanoTime());
        String group = "g" + k;
        String other = "h" + k;

        // remark name wins for the sort letter (Chinese -> pinyin initial), nickname for the name
        db.saveGroupMemeber(member(group, "c" + k, "u1", "mike", "张三", 1));
        // nothing usable for a letter -> "#"
        db.saveGroupMemeber(member(group, "m" + k, "7seven", "", null, 3));
        // same group and booid again: the row is updated, not duplicated
        GroupMember again = member(group, "m" + k, "7seven", "", null, 3);
        // Only the status differs from the earlier save, so reading AGREED back proves the
        // existing row was overwritten.
        again.setStatus(GroupMember.GroupMemberStatus.AGREED);
        db.saveGroupMemeber(again);
        // the creator's booid in another group is a separate row
        db.saveGroupMemeber(member(other, "c" + k, "u1", "mike", null, 3));

        // Members are keyed by booid because the order of getGroupList is not asserted. A size of
        // 2 proves the repeated save updated the row instead of adding a second one.
        Map<String, GroupMember> byBooid = new HashMap<>();
        for (GroupMember m : db.getGroupList(group)) {
            byBooid.put(m.getBooid(), m);
        }
        assertEquals(2, byBooid.size());
        GroupMember creator = byBooid.get("c" + k);
        // The nickname "mike" would give M, so Z shows that the remark name is used for the
        // letter. The name still comes from the nickname.
        assertEquals("Z", creator.getSortLetters());
        assertEquals("mike", creator.getBooname());
        GroupMember plain = byBooid.get("m" + k);
        // An empty nickname, a null remark and a username that starts with a digit leave no
        // letter, so the member gets "#". The name falls back to the username "7seven".
        assertEquals("#", plain.getSortLetters());
        assertEquals("7seven", plain.getBooname());
        assertEquals(GroupMember.GroupMemberStatus.AGREED, plain.getStatus());

        // isGroupCreator is true only for the booid saved with role 1 in that group. The same
        // booid saved with role 3 in the other group is not the creator there.
        assertTrue(db.isGroupCreator(group, "c" + k));
        assertFalse(db.isGroupCreator(group, "m" + k));
        assertFalse(db.isGroupCreator(other, "c" + k));

        // The delete is scoped to one group, so the other group still holds its row for the same
        // booid.
        db.deleteGroupMemberAboutBooid(group, "c" + k);
        List<GroupMember> left = db.getGroupList(group);
        assertEquals(1, left.size());
        assertEquals("m" + k, left.get(0).getBooid());
        assertEquals(1, db.getGroupList(other).size());
    }

    @Test
    public void groupInfoIsUpsertedByGroupIdAndReadBack() {
        BoomDBManager db = BoomDBManager.getInstance(RuntimeEnvironment.getApplication());
        String group = "gi" + System.nanoTime();
        // A new group id has no info yet, so the read returns null. The count is taken first so
        // that the test can prove exactly one row was added.
        assertNull(db.getGroupInfo(group));
        int rowsBefore = db.getGroupInfoListCount(group);

        GroupInfo info = new GroupInfo();
        info.setGroupId(group);
        info.setName("alpha");
        info.setIn_group(true);
        db.saveGroupInfo(info);

        // The second save reuses the same group id, so it updates the row. A name that starts with
        // "9" gets the sort letter "#", and the in_group flag stays set on the same object.
        info.setName("9 lives");
        info.setTop(true);
        db.saveGroupInfo(info);

        GroupInfo back = db.getGroupInfo(group);
        assertEquals("9 lives", back.getName());
        assertEquals("#", back.getSortLetters());
        assertTrue(back.isTop());
        assertTrue(back.isIn_group());
        // Two saves of one group id leave a single row.
        assertEquals(rowsBefore + 1, db.getGroupInfoListCount(group));
    }
}
