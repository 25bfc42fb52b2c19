/*
 * Plain mutable holder. The setter swaps the list reference without copying it, so a caller that
 * keeps the list it passed in shares that list with this row.
 */
package com.telmetia.discover.days.detail;

import com.telmetia.discover.days.model.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The likes row of a post's detail list: the likers (as Comment rows of type like, newest first)
 * and the post's like count, which may be larger than the list.
 */
public class Likes {

  /**
   * Starts empty, so a new row can take the first like right away.
   */
  private List<Comment> likes = new ArrayList<>();

  /**
   * Starts at 0 and is never computed from likes.size() in this class.
   */
  private long count;

  public List<Comment> getLikes() {
    return likes;
  }

  public void setLikes(List<Comment> likes) {
    this.likes = likes;
  }

  public long getCount() {
    return count;
  }

  public void setCount(long count) {
    this.count = count;
  }
}
