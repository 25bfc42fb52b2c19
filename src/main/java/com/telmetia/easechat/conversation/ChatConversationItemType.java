/*
 * Lists the kinds of conversation list item. getValue maps each kind to a fixed number: FRIENDS is
 * 1, CONTACT 2, MINISITE 3, PUBLIC_GROUP 4 and BOO_PLAY 5.
 */
package com.telmetia.easechat.conversation;

public enum ChatConversationItemType {

  FRIENDS,
  CONTACT,
  MINISITE,
  PUBLIC_GROUP,
  BOO_PLAY;

  public int getValue() {
    // The switch covers all five constants, so this 0 is never returned.
    int type_value = 0;
    switch (this) {
      case FRIENDS:
        type_value = 1;
        break;
      case CONTACT:
        type_value = 2;
        break;
      case MINISITE:
        type_value = 3;
        break;

      case PUBLIC_GROUP:
        type_value = 4;
        break;
      case BOO_PLAY:
        type_value = 5;
        break;

    }

    return type_value;
  }


}
