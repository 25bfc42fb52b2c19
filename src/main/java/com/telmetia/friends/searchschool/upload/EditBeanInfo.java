/*
 * Parsed reply to saving a school: a Data wrapper with the server's message and the new school id.
 */
package com.telmetia.friends.searchschool.upload;

/**
 * Answer of school/set: data.message is "OK" when saved; data.id is the school id given by the server.
 */
public class EditBeanInfo {

    /**
     * Starts non-null, and message starts as "", so comparing message with "OK" needs no null
     * check unless setData(null) is called.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Result of saving the school.
     */
    public static class Data {
        private String message = "";
        private String id = "";

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
