/*
 * Holds the sensitive-word filter response: a data object whose isexist string the poll presenter
 * compares with "true" to choose between the warning dialog and continuing.
 */
package com.telmetia.discover.anonymous.poll;

import java.io.Serializable;

/**
 * <p>
 * @FileDescription 匿名投票时的敏感词过滤结果
 */
public class PollInfo implements Serializable {

  private SensitiveInfo data;

  public SensitiveInfo getData() {
    return data;
  }

  public void setData(SensitiveInfo data) {
    this.data = data;
  }

  public class SensitiveInfo {

    private String isexist;

    public String getIsexist() {
      return isexist;
    }

    public void setIsexist(String isexist) {
      this.isexist = isexist;
    }
  }
}
