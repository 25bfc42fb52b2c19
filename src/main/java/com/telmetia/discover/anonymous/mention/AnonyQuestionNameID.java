/*
 * A Serializable holder for one poll id; the activity stores lists of these as JSON for each user.
 */
package com.telmetia.discover.anonymous.mention;

import java.io.Serializable;

public class AnonyQuestionNameID implements Serializable {

  private String nameID;

  public String getNameID() {
    return nameID;
  }

  public void setNameID(String nameID) {
    this.nameID = nameID;
  }
}
