/*
 * Pairs one lens with its filter parameters; both are created empty, so neither starts null.
 */
package com.telmetia.chat.Lensdata;

import com.filter.FilterParamMainClass;

public class lensAiData {

    public lens lens=new lens();
    public FilterParamMainClass lenspar=new FilterParamMainClass();

}
