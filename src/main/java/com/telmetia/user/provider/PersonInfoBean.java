/*
 * Holds one row of the person_login record as public fields with getter and setter pairs. The
 * field names match the column strings in PersonProvider.PersonColumns, except isLoginState, whose
 * column is is_login_state. Every String field starts as an empty string and both int fields start
 * at 0, so an instance nobody filled returns "" or 0 instead of null. The fields are public, so
 * callers may read and write them directly without the accessors.
 */
package com.telmetia.user.provider;

public class PersonInfoBean {


    /**
     * Row id that lines up with the "_id" column that PersonColumns gets from BaseColumns; it
     * stays 0 until assigned.
     */
    public int   _id;
    /**
     * Because of the empty-string defaults, a value that was never set and a stored empty value
     * look the same to callers.
     */
    public String booid="";
    public String username="";
    public String access_token="";
    public String phone="";
    public String   imid="";
    public String   imtoken="";
    public String  reg_time="";
    /**
     * Kept as an int with default 0; nothing in this class limits it to 0 and 1.
     */
    public int   isLoginState=0;
    public String  sex="";

    /** 表情背景路径**/
    public String  stickerBundlePath="";
    /** 贴纸路径**/
    public String  stickerPicPath="";
    /** 表情路径**/
    public String  stickerGifPath="";
    /** BOOMOJI背景路径**/
    public String  boomojiBundlePath="";

    /**
     * Each spare field has a column of the same string in PersonColumns, but two constants are
     * named differently: spare_bound_path is SPARE_BIUND_PATH, and spare_icon_detail and
     * spare_icon_boomoji are SPARE_ITEM_DETAIL and SPARE_ITEM_BOOMOJI.
     */
    public String  spare_count="";
    public String  spare_message="";
    public String  spare_path="";
    public String  spare_bound_path="";
    public String  spare_icon="";

    public String  spare_time="";
    public String  spare_boomoji="";
    public String  spare_item_icon="";
    public String  spare_item_path="";
    public String  spare_item_message="";
    public String  spare_icon_detail="";
    public String  spare_icon_boomoji="";

    public String getSpare_icon() {
        return spare_icon;
    }

    /**
     * Setters store the argument as given with no check, so passing null replaces the "" default,
     * and later getters return null.
     */
    public void setSpare_icon(String spare_icon) {
        this.spare_icon = spare_icon;
    }

    public String getSpare_time() {
        return spare_time;
    }

    public void setSpare_time(String spare_time) {
        this.spare_time = spare_time;
    }

    public String getSpare_boomoji() {
        return spare_boomoji;
    }

    public void setSpare_boomoji(String spare_boomoji) {
        this.spare_boomoji = spare_boomoji;
    }

    public String getSpare_item_icon() {
        return spare_item_icon;
    }

    public void setSpare_item_icon(String spare_item_icon) {
        this.spare_item_icon = spare_item_icon;
    }

    public String getSpare_item_path() {
        return spare_item_path;
    }

    public void setSpare_item_path(String spare_item_path) {
        this.spare_item_path = spare_item_path;
    }

    public String getSpare_item_message() {
        return spare_item_message;
    }

    public void setSpare_item_message(String spare_item_message) {
        this.spare_item_message = spare_item_message;
    }

    public String getSpare_icon_detail() {
        return spare_icon_detail;
    }

    public void setSpare_icon_detail(String spare_icon_detail) {
        this.spare_icon_detail = spare_icon_detail;
    }

    public String getSpare_icon_boomoji() {
        return spare_icon_boomoji;
    }

    public void setSpare_icon_boomoji(String spare_icon_boomoji) {
        this.spare_icon_boomoji = spare_icon_boomoji;
    }

    public String getSpare_count() {
        return spare_count;
    }

    public void setSpare_count(String spare_count) {
        this.spare_count = spare_count;
    }

    public String getSpare_message() {
        return spare_message;
    }

    public void setSpare_message(String spare_message) {
        this.spare_message = spare_message;
    }

    public String getSpare_path() {
        return spare_path;
    }

    public void setSpare_path(String spare_path) {
        this.spare_path = spare_path;
    }

    public String getSpare_bound_path() {
        return spare_bound_path;
    }

    public void setSpare_bound_path(String spare_bound_path) {
        this.spare_bound_path = spare_bound_path;
    }

    public String getStickerBundlePath() {
        return stickerBundlePath;
    }

    public void setStickerBundlePath(String stickerBundlePath) {
        this.stickerBundlePath = stickerBundlePath;
    }

    public String getStickerPicPath() {
        return stickerPicPath;
    }

    public void setStickerPicPath(String stickerPicPath) {
        this.stickerPicPath = stickerPicPath;
    }

    public String getStickerGifPath() {
        return stickerGifPath;
    }

    public void setStickerGifPath(String stickerGifPath) {
        this.stickerGifPath = stickerGifPath;
    }

    public String getBoomojiBundlePath() {
        return boomojiBundlePath;
    }

    public void setBoomojiBundlePath(String boomojiBundlePath) {
        this.boomojiBundlePath = boomojiBundlePath;
    }

    /**
     * getIsLoginState() and isLoginState() read the same field, and setIsLoginState() and
     * setLoginState() write it, so the two pairs can be mixed freely.
     */
    public int getIsLoginState() {
        return isLoginState;
    }

    public void setIsLoginState(int isLoginState) {
        this.isLoginState = isLoginState;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Despite the is prefix this returns the int, not a boolean, so callers must compare it with a
     * value such as 0.
     */
    public int isLoginState() {
        return isLoginState;
    }

    public void setLoginState(int loginState) {
        isLoginState = loginState;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
