/*
 * Codes that choose what getSearch scans: friends (1), groups (2) or both (3).
 */
package com.telmetia.friends.friendstool;

public class SearchType {
  public final static int SEARCH_CONTACTS = 1;//搜索好友
  public final static int SEARCH_GROUPS = 2;//搜索群组
  public final static int SEARCH_ALL = 3;//搜索好友和群组
}
