/*
 * Reads user and mini-site data from the app's preference stores. One method copies the registered
 * user's fields into a new profile model. The other parses the stored mini-site list as JSON and
 * finds one entry by game id.
 */
package com.telmetia.discover.minisite.util;

import com.telmetia.common.PreferenceManager;
import com.telmetia.discover.minisite.model.MiniSiteProfileModel;
import com.telmetia.game.model.MiniSiteModel;
import com.telmetia.game.utils.GamePreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MiniSiteInfoUtil {
    public static MiniSiteProfileModel getMyInfor() {
        MiniSiteProfileModel schoolInForModel = new MiniSiteProfileModel();
        schoolInForModel.setBooid(PreferenceManager.getInstance().getRegisterBooId());
        schoolInForModel.setNickname(PreferenceManager.getInstance().getRegisterNickname());
        schoolInForModel.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        schoolInForModel.setSchool_name(PreferenceManager.getInstance().getNewSchoolname());
        schoolInForModel.setSchool_id(PreferenceManager.getInstance().getNewSchoolID());
        // Gender is stored as a string and parsed here, so a null or non-numeric stored value
        // throws NumberFormatException instead of yielding a default.
        schoolInForModel.setGender(Integer.parseInt(PreferenceManager.getInstance().getRegisterSEX()));
        schoolInForModel.setAvatar(PreferenceManager.getInstance().getRegisterIconAvater());
        return schoolInForModel;
    }

    public static MiniSiteModel getMiniSiteModel(String miniId) {
        List<MiniSiteModel> sites = new ArrayList<>();
        // An empty stored string skips parsing and leaves the list empty, which makes the lookup
        // return null.
        if (!GamePreferenceManager.getInstance().getMiniSiteInfor().equals("")) {
            Gson gson = new GsonBuilder().create();
            java.lang.reflect.Type type = new TypeToken<List<MiniSiteModel>>() {
            }.getType();
            sites = gson.fromJson(GamePreferenceManager.getInstance().getMiniSiteInfor(), type);
        }
        // A linear scan returns the first entry whose game id equals miniId; miniId must not be
        // null, and when nothing matches the method returns null.
        for (int i = 0; i < sites.size(); i++) {
            if (miniId.equals(sites.get(i).getGameid())) {
                return sites.get(i);
            }
        }
         return null;

    }

}
