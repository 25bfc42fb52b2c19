/*
 * Plain container that pairs one group with its list of lenses and a list of filter parameters.
 */
package com.telmetia.chat.Lensdata;

import com.filter.FilterParamMainClass;

import java.util.ArrayList;

public class grouplensdata {

    public grouplens group=null;

    public ArrayList<lens> arraylens=new ArrayList<>();
    public ArrayList<FilterParamMainClass> arrypar=new ArrayList<>();

}
