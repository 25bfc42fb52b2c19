/*
 * Models one chat message as a plain data holder: ids and sender details, a numeric type code
 * (msgT), a numeric source code (msgS), and one pre-built payload object for each message kind.
 * All fields are marked @Expose, so a Gson instance built to honor that annotation reads and
 * writes them. Nothing here picks a payload from the type code or checks that the two agree. No
 * field is validated or tied to another, so keeping the type code, source code and filled payload
 * consistent falls to the code that builds or reads the message. Accessor names are long and
 * descriptive, while the stored field names are short.
 */
package com.telmetia.pubnubsdk.type;

import com.telmetia.pubnubsdk.type.messagetype.BooMessageAt;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageAudioCall;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageBusiness;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageChat;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageCmd;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageCoin;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageExt;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageFile;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGameCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGif;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageGroupPin;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLink;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLocation;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageMiniCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageNameCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessagePhoto;
import com.telmetia.pubnubsdk.type.messagetype.BooMessagePush;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageSticker;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageUnkown;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVideo;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVoiceNote;
import com.telmetia.pubnubsdk.type.minisite.MinisiteChatFormat;
import com.telmetia.pubnubsdk.type.minisite.MinisiteNoticeDic;
import com.telmetia.pubnubsdk.type.source.globalsystem.BooMessageGlobalSystem;
import com.telmetia.pubnubsdk.type.system.BooMessageSystem;
import com.google.gson.annotations.Expose;

/**
 * Every String field starts as an empty string, the ints and the long start at 0, and every
 * payload field starts as a new empty object, so a fresh message returns no null from its getters
 * until a setter stores null. With Gson's default naming, the short field names such as msgFId or
 * lcd are the JSON keys, so renaming a field changes the wire format even though the accessor
 * names stay the same.
 */
public class BooMessage {

    /**
     消息类型
     */
    @Expose
    private int msgT = 0;
    /**
     消息发起者 id（user id）
     */
    @Expose
    private String msgFId = "";
    /**
     消息接收者 id（user id、group id）
     */
    @Expose
    private String msgTId = "";
    /**
     消息发起者 Nickname
     */
    @Expose
    private String msgFUN = "";
    /**
     消息发起者 Username
     */
    @Expose
    private String msgFUU = "";
    /**
     消息发起者 avatar
     */
    @Expose
    private String msgFUA = "";
    /**
     消息发起者 gender
     */
    @Expose
    private String msgFUG = "";
    /**
     消息发起者是群 Name
     */
    @Expose
    private String msgGN = "";
    /**
     消息发起者是群 avatar
     */
    @Expose
    private String msgGA = "";
    /**
     roomID
     */
    @Expose
    private String roomId = "";
    /**
     系统通知 id（user id）
     */
    @Expose
    private String gaid = "";
    /**
     version
     */
    @Expose
    private String v = "";
    /**
     消息 id
     */
    @Expose
    private String id = "";
    /**
     消息 来源（0：单聊，1：群聊，2：异性匿名消息，3：同性匿名消息, 4: 游戏，5: 系统, 6:小站 7 小站聊天）
     */
    @Expose
    private int msgS = 0;
    /**
     扩展字段
     */
    @Expose
    private String e = "";
    /**
     发送时间
     */
    @Expose
    private String st = "";
    /*
    系统通知的发送时间
     */
    @Expose
    private long sst = 0;

    /**
     * One payload slot per message kind follows. Each slot is filled by default, so an unused kind
     * is still written out instead of being left out as null, and a reader cannot tell a real
     * payload from a default one by nullness alone.
     */
    @Expose
    private BooMessagePush msgP = new BooMessagePush();
    @Expose
    private BooMessageUnkown msgUn = new BooMessageUnkown();
    @Expose
    private BooMessageVideo msgVi = new BooMessageVideo();
    @Expose
    private BooMessagePhoto msgPh = new BooMessagePhoto();
    @Expose
    private BooMessageChat msgCh = new BooMessageChat();
    @Expose
    private BooMessageAt atd = new BooMessageAt();
    @Expose
    private BooMessageGif msgGi = new BooMessageGif();
    @Expose
    private BooMessageLocation lcd = new BooMessageLocation();
    @Expose
    private BooMessageVoiceNote vnd = new BooMessageVoiceNote();
    @Expose
    private BooMessageFile msgFi = new BooMessageFile();
    /**
     * The link payload is stored under the key wcd but reached through getBoo_message_link, so the
     * key and the accessor share no name; search for the BooMessageLink type when tracing it.
     */
    @Expose
    private BooMessageLink wcd = new BooMessageLink();
    @Expose
    private BooMessageCoin msgCo = new BooMessageCoin();
    @Expose
    private BooMessageNameCard ncd = new BooMessageNameCard();
    @Expose
    private BooMessageCmd msgCmd = new BooMessageCmd();
    @Expose
    private BooMessageExt msgE = new BooMessageExt();
    @Expose
    private BooMessageBusiness msgB = new BooMessageBusiness();
    @Expose
    private BooMessageSticker msgSK = new BooMessageSticker();
    @Expose
    private BooMessageGameCard gcd = new BooMessageGameCard();
    /**
     * ssd holds the per-message system payload and sod the global one, from separate packages;
     * they are independent, and setting one leaves the other at its default.
     */
    @Expose
    private BooMessageSystem ssd = new BooMessageSystem();
    @Expose
    private BooMessageGlobalSystem sod = new BooMessageGlobalSystem();
    @Expose
    private BooMessageMiniCard mcd = new BooMessageMiniCard();
    @Expose
    private BooMessageAudioCall acd = new BooMessageAudioCall();

    /**
     * The minisite chat-format and notice payloads are reached through getMinisiteChatFormat and
     * getMinisiteNoticeDic rather than names matching the keys mcf and mnd.
     */
    @Expose
    private MinisiteChatFormat mcf = new MinisiteChatFormat();

    @Expose
    private MinisiteNoticeDic mnd = new MinisiteNoticeDic();
    @Expose
    private BooMessageGroupPin gpu = new BooMessageGroupPin();

    /**
     * Gson uses a no-argument constructor when one exists, so the field initializers run and any
     * key missing from incoming JSON keeps its empty default.
     */
    public BooMessage() {
    }

    /**
     * Returns the raw type code with no range check; the named values live in MessageType, where
     * for example 3 is BooMessageTypeText and the default 0 is BooMessageTypeUnkown.
     */
    public int getBoo_message_type() {
        return msgT;
    }

    /**
     * Setters throughout store the given value or reference as is, with no null check or copy, so
     * a payload object passed in stays shared with the caller and later edits to it show up here.
     */
    public void setBoo_message_type(int boo_message_type) {
        this.msgT = boo_message_type;
    }

    public String getBoo_message_from_id() {
        return msgFId;
    }

    public void setBoo_message_from_id(String boo_message_from_id) {
        this.msgFId = boo_message_from_id;
    }

    public String getBoo_message_to_id() {
        return msgTId;
    }

    public void setBoo_message_to_id(String boo_message_to_id) {
        this.msgTId = boo_message_to_id;
    }

    /**
     * The source code follows the list in the msgS field comment, 0 through 7, which matches
     * BooMessageSource; for example 1 is BooMessageSourceGroup. Nothing rejects values outside
     * that range.
     */
    public int getBoo_message_source() {
        return msgS;
    }

    public void setBoo_message_source(int boo_message_source) {
        this.msgS = boo_message_source;
    }

        /**
         * The ext string is the raw extension field e, separate from the BooMessageExt object in
         * msgE; setting one does not touch the other.
         */
        public String getExt() {
        return e;
    }

    public void setExt(String ext) {
        this.e = ext;
    }

    public BooMessagePush getBoo_message_push() {
        return msgP;
    }

    public void setBoo_message_push(BooMessagePush boo_messagePush) {
        this.msgP = boo_messagePush;
    }

    public BooMessageUnkown getBoo_message_unkown() {
        return msgUn;
    }

    public void setBoo_message_unkown(BooMessageUnkown boo_messageUnkown) {
        this.msgUn = boo_messageUnkown;
    }

    public BooMessageVideo getBoo_message_video() {
        return msgVi;
    }

    public void setBoo_message_video(BooMessageVideo boo_messageVideo) {
        this.msgVi = boo_messageVideo;
    }

    public BooMessagePhoto getBoo_message_photo() {
        return msgPh;
    }

    public void setBoo_message_photo(BooMessagePhoto boo_messagePhoto) {
        this.msgPh = boo_messagePhoto;
    }

    public BooMessageChat getBoo_message_chat() {
        return msgCh;
    }

    public void setBoo_message_chat(BooMessageChat boo_messageChat) {
        this.msgCh = boo_messageChat;
    }

    public BooMessageGif getBoo_message_gif() {
        return msgGi;
    }

    public void setBoo_message_gif(BooMessageGif boo_messageGif) {
        this.msgGi = boo_messageGif;
    }

    public BooMessageLocation getBoo_message_location() {
        return lcd;
    }

    public void setBoo_message_location(BooMessageLocation boo_messageLocation) {
        this.lcd = boo_messageLocation;
    }

    public BooMessageVoiceNote getBoo_message_voice() {
        return vnd;
    }

    public void setBoo_message_voice(BooMessageVoiceNote boo_messageVoice) {
        this.vnd = boo_messageVoice;
    }

    public BooMessageFile getBoo_message_file() {
        return msgFi;
    }

    public void setBoo_message_file(BooMessageFile boo_messageFile) {
        this.msgFi = boo_messageFile;
    }

    public BooMessageLink getBoo_message_link() {
        return wcd;
    }

    public void setBoo_message_link(BooMessageLink boo_messageLink) {
        this.wcd = boo_messageLink;
    }

    public BooMessageCoin getBoo_message_coin() {
        return msgCo;
    }

    public void setBoo_message_coin(BooMessageCoin boo_messageCoin) {
        this.msgCo = boo_messageCoin;
    }

    public BooMessageNameCard getBoo_message_name_card() {
        return ncd;
    }

    public void setBoo_message_name_card(BooMessageNameCard boo_messageNameCard) {
        this.ncd = boo_messageNameCard;
    }

    public BooMessageCmd getBoo_message_cmd() {
        return msgCmd;
    }

    public void setBoo_message_cmd(BooMessageCmd boo_messageCmd) {
        this.msgCmd = boo_messageCmd;
    }

    public BooMessageExt getBoo_message_ext() {
        return msgE;
    }

    public void setBoo_message_ext(BooMessageExt boo_messageExt) {
        this.msgE = boo_messageExt;
    }

    public BooMessageBusiness getBoo_message_business() {
        return msgB;
    }

    public void setBoo_message_business(BooMessageBusiness boo_messageBusiness) {
        this.msgB = boo_messageBusiness;
    }

    public String getBoo_from_user_nickname() {
        return msgFUN;
    }

    public void setBoo_from_user_nickname(String boo_from_user_nickname) {
        this.msgFUN = boo_from_user_nickname;
    }

    public String getBoo_from_user_avatar() {
        return msgFUA;
    }

    public void setBoo_from_user_avatar(String boo_from_user_avatar) {
        this.msgFUA = boo_from_user_avatar;
    }

    public String getBoo_from_user_gender() {
        return msgFUG;
    }

    public void setBoo_from_user_gender(String boo_from_user_gender) {
        this.msgFUG = boo_from_user_gender;
    }

    public String getBoo_message_group_name() {
        return msgGN;
    }

    public void setBoo_message_group_name(String boo_message_group_name) {
        this.msgGN = boo_message_group_name;
    }

    public String getBoo_message_group_avatar() {
        return msgGA;
    }

    public void setBoo_message_group_avatar(String boo_message_group_avatar) {
        this.msgGA = boo_message_group_avatar;
    }

    public String getBoo_from_user_username() {
        return msgFUU;
    }

    public void setBoo_from_user_username(String boo_from_user_username) {
        this.msgFUU = boo_from_user_username;
    }

    /**
     * The send time is kept as a String in st, while sst holds the system-notice send time as a
     * long; the two are never converted or kept in step.
     */
    public String getSendTime() {
        return st;
    }

    public void setSendTime(String st) {
        this.st = st;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The message id is stored under the short key id, not msgId.
     */
    public String getMsgId() {
        return id;
    }

    public void setMsgId(String msgId) {
        this.id = msgId;
    }

    /**
     * The version is a free-form String in v; nothing here parses or compares it.
     */
    public String getVersion() {
        return v;
    }

    public void setVersion(String version) {
        this.v = version;
    }

    public BooMessageSticker getBoo_message_sticker() {
        return msgSK;
    }

    public void setBoo_message_sticker(BooMessageSticker boo_messageSticker) {
        this.msgSK = boo_messageSticker;
    }

    /**
     * Per its field comment, gaid holds the system-notice user id, a separate value from the
     * sender id in msgFId.
     */
    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public BooMessageGameCard getGcd() {
        return gcd;
    }

    public void setGcd(BooMessageGameCard gcd) {
        this.gcd = gcd;
    }

    public BooMessageSystem getBooMessageSystem() {
        return ssd;
    }

    public void setBooMessageSystem(BooMessageSystem booMessageSystem) {
        ssd = booMessageSystem;
    }

    public BooMessageGlobalSystem getGlobalSystem() {
        return sod;
    }

    public void setGlobalSystem(BooMessageGlobalSystem globalSystem) {
        sod = globalSystem;
    }

    /**
     * sst defaults to 0, so a 0 here can also mean it was never set.
     */
    public long getSst() {
        return sst;
    }

    public void setSst(long sst) {
        this.sst = sst;
    }

    public BooMessageMiniCard getMcd() {
        return mcd;
    }

    public void setMcd(BooMessageMiniCard mcd) {
        this.mcd = mcd;
    }

    public BooMessageAudioCall getAcd() {
        return acd;
    }

    public void setAcd(BooMessageAudioCall acd) {
        this.acd = acd;
    }

    public BooMessageAt getAtd() {
        return atd;
    }

    public void setAtd(BooMessageAt atd) {
        this.atd = atd;
    }

    public MinisiteChatFormat getMinisiteChatFormat(){
        return mcf;
    };

    public void setMinisiteChatFormat(MinisiteChatFormat mcf){this.mcf=mcf;};

    public MinisiteNoticeDic getMinisiteNoticeDic(){
        return mnd;
    };

    public void setMinisiteNoticeDic(MinisiteNoticeDic mnd){ this.mnd=mnd;};

    /**
     * The group pin payload is stored under the key gpu; like the other payloads, it defaults to a
     * new empty object.
     */
    public BooMessageGroupPin getGpu() {
        return gpu;
    }

    public void setGpu(BooMessageGroupPin gpu) {
        this.gpu = gpu;
    }
}
