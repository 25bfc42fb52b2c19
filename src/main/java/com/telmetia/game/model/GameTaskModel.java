/*
 * Wraps the task list under a status code. Each row is a TaskModel with its own list of sub-rows,
 * which gives a two-level tree that can be Java-serialized whole.
 */
package com.telmetia.game.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The task list of the signed-in user (GET v2/game/task): {"code":200,"data":[task, ...]}.
 * Passed to GameTaskActivity as the "model" extra.
 */
public class GameTaskModel implements Serializable {
    private int code;
    private List<DataBean> data = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A task row; rows of one group (same title prefix) are put under their head row by
     * GameUtil.reorginizeData.
     */
    public static class DataBean extends TaskModel {
        /**
         * Same name as the outer list, but it holds this row's grouped sub-tasks. It starts empty,
         * and a row with no group keeps it empty.
         */
        private List<DataBean> data = new ArrayList<>();

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }
}
