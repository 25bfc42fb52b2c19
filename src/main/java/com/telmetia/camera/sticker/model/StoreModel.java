/*
 * Holds one store sticker that serves both as an ObjectBox entity and as a fastjson object;
 * @JSONField maps the JSON names onto the fields. Fields marked serialize = false (id, sort,
 * userBooId and the two view flags) stay out of toString's JSON. transform decodes a
 * StoreStickerModel whose vsId is Base64 of such JSON and copies the wrapper's sort value, while
 * StoreStickerModel.transform goes the other way through toString. Every new instance, including
 * one built by fastjson, fills userBooId from PreferenceManager when it is constructed. The two
 * @Transient flags live only in memory.
 */
package com.telmetia.camera.sticker.model;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.common.PreferenceManager;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Entity
public class StoreModel {

    /**
     * Left out of toString's JSON, so a round trip through StoreStickerModel does not carry it.
     */
    @JSONField(serialize = false)
    @Id
    long id;

    /**
     * 商品 id
     */
    @JSONField(name = "sticker_id")
    public String stickerId;

    /**
     * 贴纸类型
     * gif:gif/file/add
     */
    @JSONField(name = "type")
    public String type;

    /**
     * 静态资源
     */
    @JSONField(name = "static_url")
    public String staticUrl;

    /**
     * 动态资源
     */
    @JSONField(name = "animation_url")
    public String animationUrl;

    /**
     * width
     */
    @JSONField(name = "width")
    private int width;

    /**
     * height
     */
    @JSONField(name = "height")
    private int height;

    /**
     * Not serialized. transform sets it from the wrapper's sort, and StoreStickerModel.transform
     * copies it back out, so the order value travels beside the JSON rather than inside it.
     */
    @JSONField(serialize = false)
    private int sort;

    /**
     * 用户 boo 号，退出登录或切换登录状态时，过滤使用
     */
    @JSONField(serialize = false)
    private String userBooId = PreferenceManager.getInstance().getRegisterBooId();

    /**
     * 选中 checkbox
     */
    @JSONField(serialize = false)
    @Transient
    private boolean isChecked;

    /**
     * item 显示 loading 视图
     */
    @JSONField(serialize = false)
    @Transient
    private boolean isShowLoading = true;

    /**
     * Builds a gif-type model for the given animation URL with a fixed static image URL. width,
     * height and sort stay 0, and userBooId comes from the field initializer.
     */
    public static StoreModel create(String animationUrl) {
        StoreModel model = new StoreModel();
        model.setAnimationUrl(animationUrl);
        model.setStaticUrl("http://img.zcool.cn/community/0117e2571b8b246ac72538120dd8a4.jpg@1280w_1l_2o_100sh.jpg");
        model.setType("gif");
        return model;
    }

    /**
     * Decodes vsId from Base64, reads the bytes as UTF-8 JSON and parses a StoreModel from it,
     * then copies sort from the wrapper. A null wrapper gives null.
     */
    public static StoreModel transform(StoreStickerModel model) throws UnsupportedEncodingException {
        StoreModel storeModel = null;
        if (null != model) {
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which is not
            // caught here.
            byte[] storeSticker = Base64.decode(model.getVsId(), Base64.DEFAULT);
            String stickerInfo = new String(storeSticker, "UTF-8");
            storeModel = JSON.parseObject(stickerInfo, StoreModel.class);
            storeModel.setSort(model.getSort());
        }
        return storeModel;
    }

    /**
     * Converts each wrapper in iteration order and drops null results, which come from null
     * elements. An empty collection gives an empty list, and one failing element aborts the whole
     * call.
     */
    public static List<StoreModel> transform(Collection<StoreStickerModel> storeModelCollection) throws UnsupportedEncodingException {
        List<StoreModel> list = new ArrayList<StoreModel>();
        for (StoreStickerModel storeModel : storeModelCollection) {
            StoreModel model = transform(storeModel);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Copies only sort and userBooId from another model onto this one and leaves every other field
     * unchanged. It returns this for chaining, and a null argument changes nothing.
     */
    public StoreModel copy(StoreModel model) {
        if (model != null) {
            this.setSort(model.getSort());
            this.setUserBooId(model.getUserBooId());
        }
        return this;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getUserBooId() {
        return userBooId;
    }

    public void setUserBooId(String userBooId) {
        this.userBooId = userBooId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    /**
     * Lists every field, including those that toString's JSON leaves out.
     */
    public String logInfo() {
        return "StoreModel{" +
                "id=" + id +
                ", stickerId='" + stickerId + '\'' +
                ", type='" + type + '\'' +
                ", staticUrl='" + staticUrl + '\'' +
                ", animationUrl='" + animationUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", sort=" + sort +
                ", userBooId='" + userBooId + '\'' +
                ", isChecked=" + isChecked +
                ", isShowLoading=" + isShowLoading +
                '}';
    }

    @Override
    public String toString() {
        // fastjson output without the serialize = false fields. StoreStickerModel.transform
        // Base64-encodes this string, so changing it changes what vsId holds.
        return JSONObject.toJSONString(this);
    }

}
