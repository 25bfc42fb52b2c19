/*
 * Wraps a StoreModel for transfer as vsId, a Base64 string of its JSON, together with its sort
 * value. This is the reverse of StoreModel.transform. Each transform call builds one wrapper per
 * model, and null input gives null.
 */
package com.telmetia.camera.sticker.model;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.billing.Base64DecoderException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class StoreStickerModel {

    /**
     * sticker json to string after Base64
     */
    @JSONField(name = "v_s_id")
    private String vsId;

    /**
     * Kept beside vsId because StoreModel's JSON leaves sort out.
     */
    @JSONField(name = "sort")
    private int sort;

    public String getVsId() {
        return vsId;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public static StoreStickerModel transform(StoreModel storeModel) throws Base64DecoderException, UnsupportedEncodingException {
        StoreStickerModel model = null;
        if (null != storeModel) {
            model = new StoreStickerModel();
            model.setSort(storeModel.getSort());
            // Base64.DEFAULT wraps long output into lines and adds a trailing newline.
            // StoreModel.transform decodes with the same flag, which accepts them.
            String store = Base64.encodeToString(storeModel.toString().getBytes("UTF-8"), Base64.DEFAULT);
            model.setVsId(store);
        }
        return model;
    }

    /**
     * Converts in iteration order and skips null elements; an empty collection gives an empty
     * list.
     */
    public static List<StoreStickerModel> transform(Collection<StoreModel> storeModelCollection) throws Base64DecoderException, UnsupportedEncodingException {
        List<StoreStickerModel> list = new ArrayList<StoreStickerModel>();
        for (StoreModel storeModel : storeModelCollection) {
            StoreStickerModel model = transform(storeModel);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        // fastjson output of vsId and sort under the names set by @JSONField.
        return JSON.toJSONString(this);
    }
}
