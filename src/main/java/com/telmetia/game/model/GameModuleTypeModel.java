/*
 * Holds the list of module type ids for the game home page, wrapped in a data object under a
 * status code.
 */
package com.telmetia.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The module types of the game home page (GET v2/game/module/type); their ids are then asked
 * for in one comma-joined request (GameNewService.getListDetial).
 */
public class GameModuleTypeModel {
    private int code;
    private DataBean data = new DataBean();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The ids stay as text so they can be joined directly: ["1","3"] becomes the query value
         * "1,3". The list is empty by default.
         */
        private List<String> module_type = new ArrayList<>();

        public List<String> getModule_type() {
            return module_type;
        }

        public void setModule_type(List<String> module_type) {
            this.module_type = module_type;
        }
    }
}
