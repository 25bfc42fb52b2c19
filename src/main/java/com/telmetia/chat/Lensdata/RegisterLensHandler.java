/*
 * Handles a JSON response that lists AI lenses. It reads the "lenslist" array of the
 * "RegisterData" object and keeps entries whose name contains "_new" under the AI group id from
 * LenAiclass. It stores them through the owning LensNetWork's context, and passes the lenses the
 * database reports as new to LenAiclass.downLoadZip, so only those zips are fetched.
 */
package com.telmetia.chat.Lensdata;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.other.BooDataBase;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterLensHandler extends JsonHttpResponseHandler {
    final LensNetWork owner;

    RegisterLensHandler(LensNetWork o) {
        super();
        owner = o;
    }

    @Override
    public void onSuccess(int responseCode, Header[] headers, JSONObject response) {

        super.onSuccess(responseCode, headers, response);
        try {
            JSONObject json = response.getJSONObject("RegisterData");
            JSONArray jsonarr = json.getJSONArray("lenslist");

            ArrayList<lens> arraylens = new ArrayList<lens>();
            // An empty list is still stored for the AI group, and no download starts.
            if (jsonarr.length() == 0) {
                BooDataBase.getDBInstence(owner.mContext).insertlens(arraylens, LenAiclass.getDBInstence(owner.mContext).getAilenId());
            } else {

                for (int i = 0; i < jsonarr.length(); i++) {
                    JSONObject lenshot = jsonarr.getJSONObject(i);

                    String strname = lenshot.getString("name");
                    if (strname.contains("_new")) {
                        lens len = new lens();
                        len.groupid = LenAiclass.getDBInstence(owner.mContext).getAilenId();
                        len.icon = lenshot.getString("icon");
                        len.lenid = lenshot.getString("id");
                        // The zip path comes from each entry's "RegisterData" field, not "data" as
                        // in LensNetWork.
                        len.data = lenshot.getString("RegisterData");
                        len.effectname = lenshot.getString("name");
                        len.index = i;
                        arraylens.add(len);
                    }
                }

                ArrayList<lens> arraynewlens = new ArrayList<>();
                // This query runs before insertlens, so it sees the rows stored before this
                // response.
                arraynewlens = BooDataBase.getDBInstence(owner.mContext).getNewAiLens(arraylens, LenAiclass.getDBInstence(owner.mContext).getAilenId());

                BooDataBase.getDBInstence(owner.mContext).insertlens(arraylens, LenAiclass.getDBInstence(owner.mContext).getAilenId());


                if (arraynewlens != null && arraynewlens.size() > 0) {
                    // downLoadZip ignores this list if a download chain is already running.
                    LenAiclass.getDBInstence(owner.mContext).downLoadZip(arraynewlens);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
