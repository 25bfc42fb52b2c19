/*
 * Registers MinisiteImp with ServiceManager under the name "minisite", passing the class name
 * rather than an instance.
 */
package com.telmetia.app.aidl;

import com.telmetia.app.aidl.imp.MinisiteImp;
import com.limpoxe.support.servicemanager.ServiceManager;

public class AIDLManager {
    public static void register() {
        ServiceManager.publishService("minisite", MinisiteImp.class.getName());
    }
}
