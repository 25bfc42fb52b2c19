/*
 * Keeps a process-wide list of SendToclass records behind a lazily created singleton. Records are
 * appended, the newest one is read back, and records are removed by matching output path.
 */
package com.telmetia.chat;

import java.util.ArrayList;

/**
 * 收发类的集合
 */
public class Boochat_sendtoClass {
    private static Boochat_sendtoClass boochat_sendtoClass = null;
    private static ArrayList<SendToclass> arraySendClass = new ArrayList<>();

    public void addSendtoClass(SendToclass sendToclass) {
        arraySendClass.add(sendToclass);
    }

    public SendToclass getSendtoClass() {
        if (arraySendClass.size()>0){
            return arraySendClass.get(arraySendClass.size() - 1);
        }
        return null;
    }

    public static Boochat_sendtoClass getInstance() {
        if (boochat_sendtoClass == null) {
            boochat_sendtoClass = new Boochat_sendtoClass();
        }
        return boochat_sendtoClass;
    }

    /**
     * Calls equals on each record's path and removes only the first match; when nothing matches,
     * the list stays unchanged.
     */
    public void deleteSendtoClass(String strpath) {
        if (arraySendClass.size()>0){
            for (int i = 0; i < arraySendClass.size(); i++) {
                if (arraySendClass.get(i).getStrpath().equals(strpath)){
                    arraySendClass.remove(i);
                    break;
                }
            }
        }

    }
}
