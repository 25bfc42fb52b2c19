/*
 * Carries no data; its row is drawn wholly by JoinPublicGroupItemViewBinder.
 */
package com.telmetia.friends.friendstool.item;

public class JoinPublicGroupItem {

    public JoinPublicGroupItem() {
        super();
    }
}
