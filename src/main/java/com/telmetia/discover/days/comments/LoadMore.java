package com.telmetia.discover.days.comments;

/**
 * 标记,加载更多的提示
 */
public class LoadMore {
}
