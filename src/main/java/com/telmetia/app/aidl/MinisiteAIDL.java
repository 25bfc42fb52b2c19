/*
 * Declares the minisite operations published by AIDLManager: per-key string and long values, a
 * user-change flag, a server time, and saveMiniInfo overloads for either a chat room model or a
 * site model. In the setters, the second parameter carries the value for key.
 */
package com.telmetia.app.aidl;

import com.telmetia.discover.minisite.model.FeatureChatModel;
import com.telmetia.game.model.MiniSiteModel;

public interface MinisiteAIDL {
    void setMinisiteJsCode(String key, String sessionkey);

    void setMinisiteSessionKey(String key, String sessionkey);

    void setMinisiteExpireTime(String key, long sessionkey);

    void setMiniSiteIV(String key, String sessionkey);

    void setMiniSiteOpenId(String key, String sessionkey);

    void setMinSiteInfor(String key, String sessionkey);

    void setChangeUser(boolean sessionkey);

    void saveMiniInfo(FeatureChatModel extraInfo);

    void saveMiniInfo(MiniSiteModel nfo);

    void saveMinisiteRequestServerTime(String key, String sessionkey);
}
