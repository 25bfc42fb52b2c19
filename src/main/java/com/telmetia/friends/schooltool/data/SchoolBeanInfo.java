/*
 * Serializable wrapper around one list of booid strings; the list stays null until setBooids runs,
 * and the getter hands back the stored reference itself.
 */
package com.telmetia.friends.schooltool.data;

import java.io.Serializable;
import java.util.List;

public class SchoolBeanInfo implements Serializable {

    private List<String> booids;

    public List<String> getBooids() {
        return booids;
    }

    public void setBooids(List<String> booids) {
        this.booids = booids;
    }



}
