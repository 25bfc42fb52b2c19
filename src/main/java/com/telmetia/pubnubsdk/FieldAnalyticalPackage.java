/*
 * Builds plain HashMaps keyed by short string codes from a BooMessage and from each typed payload
 * object (chat text, media, cards, commands, system notices, minisite chat format).
 * needFieldPackage produces the common header map for a message, and each other method builds the
 * map for one payload type from that object's getters. Optional strings are added only when they
 * are neither null nor "", and sizes or durations only when positive. Every method allocates a
 * fresh map per call, and needFieldPackage also reads the static IMGenericFramework.mContext for
 * the version value; the methods do not depend on one another or on call order.
 */
package com.telmetia.pubnubsdk;

import com.telmetia.pubnubsdk.type.BooMessage;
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
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLink;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageLocation;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageMiniCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageNameCard;
import com.telmetia.pubnubsdk.type.messagetype.BooMessagePhoto;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageSticker;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageUnkown;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVideo;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVoiceNote;
import com.telmetia.pubnubsdk.type.minisite.MinisiteChatFormat;
import com.telmetia.pubnubsdk.type.system.BooMessageSystem;
import com.telmetia.pubnubsdk.util.IMPhoneInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static builders and no fields, so it is never instantiated for its state;
 * package-private visibility limits direct callers to com.telmetia.pubnubsdk.
 */
class FieldAnalyticalPackage {

    //包装基本字段
    protected static Map<String, Object> needFieldPackage(BooMessage mBooMessage) {

        // Reads every header value from mBooMessage first and then fills the map. Keys msgT,
        // msgFId, msgTId, st, sst, roomId, v, msgS and msgP are written unconditionally, so a null
        // getter result is stored as a null value, which HashMap accepts. The remaining keys are
        // written only when set.
        int boo_message_type = mBooMessage.getBoo_message_type();
        String boo_message_from_id = mBooMessage.getBoo_message_from_id();
        String boo_message_to_id = mBooMessage.getBoo_message_to_id();
        int boo_message_source = mBooMessage.getBoo_message_source();

        String ext = mBooMessage.getExt();
        String boo_from_user_avatar = mBooMessage.getBoo_from_user_avatar();
        String boo_from_user_gender = mBooMessage.getBoo_from_user_gender();
        String boo_from_user_nickname = mBooMessage.getBoo_from_user_nickname();
        String boo_from_user_username = mBooMessage.getBoo_from_user_username();

        String groupavatar = mBooMessage.getBoo_message_group_avatar();
        String groupnickname = mBooMessage.getBoo_message_group_name();
        String msgid = mBooMessage.getMsgId();
        String gameid = mBooMessage.getGaid();

        Map<String, Object> need = new HashMap<>();
        need.put("msgT", boo_message_type);
        need.put("msgFId", boo_message_from_id);
        need.put("msgTId", boo_message_to_id);
        need.put("st", mBooMessage.getSendTime());//send_time
        need.put("sst", mBooMessage.getSst());
        need.put("roomId", mBooMessage.getRoomId());
        // The version comes from IMPhoneInfo using the static context held by IMGenericFramework,
        // so the value depends on whatever that field holds at the moment of the call.
        need.put("v", IMPhoneInfo.getVersionNumber(IMGenericFramework.mContext));
        need.put("msgS", boo_message_source);//消息来源

        // Null and "" are treated alike: the key is left out rather than stored empty. For
        // example, a null or "" game id produces no "gaid" entry, while "g1" produces "gaid" →
        // "g1". The same guard repeats for each optional string below.
        if (gameid != null && !gameid.equals(""))
            need.put("gaid", gameid);
        if (ext != null && !ext.equals(""))
            need.put("e", ext);
        if (boo_from_user_avatar != null && !boo_from_user_avatar.equals(""))
            need.put("msgFUA", boo_from_user_avatar);//发言人头像
        if (boo_from_user_gender != null && !boo_from_user_gender.equals(""))
            need.put("msgFUG", boo_from_user_gender);//发言人性别
        if (boo_from_user_username != null && !boo_from_user_username.equals(""))
            need.put("msgFUU", boo_from_user_username);//发言人用户名
        if (boo_from_user_nickname != null && !boo_from_user_nickname.equals(""))
            need.put("msgFUN", boo_from_user_nickname);//发言人昵称
        if (groupavatar != null && !groupavatar.equals(""))
            need.put("msgGA", groupavatar);//群头像
        if (groupnickname != null && !groupnickname.equals(""))
            need.put("msgGN", groupnickname);//群昵称
        if (msgid != null && !msgid.equals(""))
            need.put("id", msgid);//消息id

        // The push flag is nested one level down instead of stored directly: has_push true yields
        // "msgP" → {"hP" → true}. getBoo_message_push() is dereferenced directly, so it must
        // return an object.
        boolean has_push = mBooMessage.getBoo_message_push().isHas_push();
        Map<String, Object> apns = new HashMap<>();
        apns.put("hP", has_push);
        need.put("msgP", apns);

        return need;
    }

    //包装video
    protected static Map<String, Object> videoFieldPackage(BooMessageVideo boo_messageVideo) {

        // Duration "d" is always written. Size "s" is written only when positive, so a size of 0
        // produces no "s" key, while 2048 produces "s" → 2048L.
        Map<String, Object> video = new HashMap<>();
        video.put("d", boo_messageVideo.getDuration());

        long size = boo_messageVideo.getSize();
        if (size > 0)
            video.put("s", size);

        // "url", "md5" and "fF" carry no emptiness check, so a missing value still produces the
        // key, with null or "" as its value.
        video.put("url", boo_messageVideo.getWeb_url());

        String thumbnail_url = boo_messageVideo.getThumbnail_url();
        if (thumbnail_url != null && !thumbnail_url.equals(""))
            video.put("tUrl", thumbnail_url);

        video.put("md5", boo_messageVideo.getMd5_verify());

        String file_name = boo_messageVideo.getFile_name();
        if (file_name != null && !file_name.equals(""))
            video.put("fN", file_name);

        video.put("fF", boo_messageVideo.getFile_format());

        String ext = boo_messageVideo.getExt();
        if (ext != null && !ext.equals(""))
            video.put("e", ext);

        // Thumbnail width and height are copied as-is with no positivity check, unlike size.
        video.put("tnW", boo_messageVideo.getTnW());
        video.put("tnH", boo_messageVideo.getTnH());

        return video;
    }

    protected static Object photoFieldPackage(BooMessagePhoto boo_messagePhoto) {

        // Photo uses the same key names as video ("s", "url", "tUrl", "md5", "fN", "fF", "e",
        // "tnW", "tnH") but has no duration. It adds an optional nested pixel map.
        Map<String, Object> photo = new HashMap<>();

        long size = boo_messagePhoto.getSize();
        if (size > 0)
            photo.put("s", size);

        // The pixel map is filled per dimension but attached under "px" only when both are
        // positive. With width 640 and height 0, pixel holds just "w" → 640 and is dropped, so the
        // result has no "px" at all.
        Map<String, Object> pixel = new HashMap<>();
        int width = boo_messagePhoto.getPixel().getWidth();
        if (width > 0)
            pixel.put("w", width);
        int height = boo_messagePhoto.getPixel().getHeight();
        if (height > 0)
            pixel.put("h", height);

        if (width > 0 && height > 0)
            photo.put("px", pixel);

        photo.put("url", boo_messagePhoto.getWeb_url());

        String thumbnail_url = boo_messagePhoto.getThumbnail_url();
        if (thumbnail_url != null && !thumbnail_url.equals(""))
            photo.put("tUrl", thumbnail_url);

        photo.put("md5", boo_messagePhoto.getMd5_verify());

        String file_name = boo_messagePhoto.getFile_name();
        if (file_name != null && !file_name.equals(""))
            photo.put("fN", file_name);

        photo.put("tnW", boo_messagePhoto.getTnW());
        photo.put("tnH", boo_messagePhoto.getTnH());
        photo.put("fF", boo_messagePhoto.getFile_format());

        String ext = boo_messagePhoto.getExt();
        if (ext != null && !ext.equals(""))
            photo.put("e", ext);

        return photo;
    }

    //包装text
    protected static Object textFieldPackage(BooMessageChat boo_messageChat) {

        // Content "c" is always written, even when null or empty; only the extension string is
        // optional.
        Map<String, Object> text = new HashMap<>();
        text.put("c", boo_messageChat.getContent());

        String ext = boo_messageChat.getExt();
        if (ext != null && !ext.equals(""))
            text.put("e", ext);

        return text;
    }

    //包装gif表情
    protected static Object gifFieldPackage(BooMessageGif boo_messageGif) {

        Map<String, Object> gif = new HashMap<>();

        // Size and duration are omitted unless strictly positive. Duration is a double here, so
        // 0.0 or any negative value drops "d". Unlike video and photo, "tUrl" is written
        // unconditionally.
        long size = boo_messageGif.getSize();
        if (size > 0)
            gif.put("s", size);

        double duration = boo_messageGif.getDuration();
        if (duration > 0)
            gif.put("d", duration);

        gif.put("url", boo_messageGif.getWeb_url());
        gif.put("md5", boo_messageGif.getMd5_verify());
        gif.put("tUrl", boo_messageGif.getThumbnail_url());

        String ext = boo_messageGif.getExt();
        if (ext != null && !ext.equals(""))
            gif.put("e", ext);

        gif.put("tnW", boo_messageGif.getTnW());
        gif.put("tnH", boo_messageGif.getTnH());
        gif.put("fF", boo_messageGif.getFile_format());

        return gif;
    }

    //包装location
    protected static Object locationFieldPackage(BooMessageLocation boo_messageLocation) {

        Map<String, Object> location = new HashMap<>();
        // All five location values are copied unconditionally with no range or null checks, so
        // zero coordinates are stored as given.
        location.put("la", boo_messageLocation.getLa());
        location.put("lo", boo_messageLocation.getLo());
        location.put("an", boo_messageLocation.getAn());
        location.put("ad", boo_messageLocation.getAd());
        location.put("ap", boo_messageLocation.getAp());

        return location;
    }

    //包装voiceNote
    protected static Object voiceFieldPackage(BooMessageVoiceNote boo_messageVoice) {

        Map<String, Object> voice = new HashMap<>();
        // Voice notes use "u" for the URL and "f" for the format, not the "url"/"fF" keys used by
        // the other media builders. Readers of this map must match these names.
        voice.put("d", boo_messageVoice.getDuration());

        long size = boo_messageVoice.getSize();
        if (size > 0)
            voice.put("s", size);
        voice.put("u", boo_messageVoice.getWeb_url());
        voice.put("f", boo_messageVoice.getFormet());

        return voice;
    }

    protected static Object fileFieldPackage(BooMessageFile boo_messageFile) {

        // Same shape as photo and video minus thumbnail and dimension keys; "url", "md5" and "fF"
        // are always present.
        Map<String, Object> file = new HashMap<>();

        long size = boo_messageFile.getSize();
        if (size > 0)
            file.put("s", size);
        file.put("url", boo_messageFile.getWeb_url());
        file.put("md5", boo_messageFile.getMd5_verify());

        String file_name = boo_messageFile.getFile_name();
        if (file_name != null && !file_name.equals(""))
            file.put("fN", file_name);

        file.put("fF", boo_messageFile.getFile_format());

        String ext = boo_messageFile.getExt();
        if (ext != null && !ext.equals(""))
            file.put("e", ext);

        return file;
    }

    protected static Object linkFieldPackage(BooMessageLink boo_messageLink) {

        // Source name "sn" and destination "dl" are always written. Picture, title, description
        // and icon are added only when non-empty.
        Map<String, Object> link = new HashMap<>();
        link.put("sn", boo_messageLink.getSourceName());
        link.put("dl", boo_messageLink.getDestinationURL());//url

        String webPicURL = boo_messageLink.getwebPicURL();
        if (webPicURL != null && !webPicURL.equals(""))
            link.put("wpl", webPicURL);

        String shareTitle = boo_messageLink.getShareTitle();
        if (shareTitle != null && !shareTitle.equals(""))
            link.put("wt", shareTitle);

        String descriptionText = boo_messageLink.getDescriptionText();
        if (descriptionText != null && !descriptionText.equals(""))
            link.put("dt", descriptionText);

        String sourceIcon = boo_messageLink.getSourceIcon();
        if (sourceIcon != null && !sourceIcon.equals(""))
            link.put("si", sourceIcon);

        return link;
    }

    protected static Object coinFieldPackage(BooMessageCoin boo_messageCoin) {

        // Count and transaction type are always written; only the extension string is optional.
        Map<String, Object> coin = new HashMap<>();
        coin.put("c", boo_messageCoin.getCount());//boo币数量
        coin.put("t", boo_messageCoin.getType());//交易类型

        String ext = boo_messageCoin.getExt();
        if (ext != null && !ext.equals(""))
            coin.put("e", ext);

        return coin;
    }

    protected static Object nameCardFieldPackage(BooMessageNameCard boo_messageNameCard) {

        Map<String, Object> nameCard = new HashMap<>();

        // All four identity values are written unconditionally, so a card with a missing nickname
        // still carries "nN" with a null or "" value.
        nameCard.put("uN", boo_messageNameCard.getUsername());//用户名
        nameCard.put("nN", boo_messageNameCard.getNickname());//nickname
        nameCard.put("a", boo_messageNameCard.getAvatar());//头像url
        nameCard.put("bId", boo_messageNameCard.getBooId());//boo_id

        String ext = boo_messageNameCard.getExt();
        if (ext != null && !ext.equals(""))
            nameCard.put("e", ext);

        return nameCard;
    }

    protected static Object cmdFieldPackage(BooMessageCmd boo_messageCmd) {

        // Both action name and content are written as-is with no checks; the map always has
        // exactly these two keys.
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("aN", boo_messageCmd.getAction_name());
        cmd.put("aC", boo_messageCmd.getAction_content());

        return cmd;
    }

    protected static Object extFieldPackage(BooMessageExt boo_messageExt) {

        // Produces the same single-key shape {"c" → content} as unkownFieldPackage, so the two
        // payload types cannot be told apart from this map alone.
        Map<String, Object> ext = new HashMap<>();

        ext.put("c", boo_messageExt.getContent());

        return ext;
    }

    protected static Object unkownFieldPackage(BooMessageUnkown boo_messageUnkown) {

        // Content is copied unconditionally; the local name ext is reused from the method above
        // and has no link to any "e" key.
        Map<String, Object> ext = new HashMap<>();

        ext.put("c", boo_messageUnkown.getContent());

        return ext;
    }


    protected static Object businessFieldPackage(BooMessageBusiness boo_messageBusiness) {

        // Only the name "n" is mandatory. Each of the nine other strings (reason, avatar, group
        // id, lens id, boo id, phone, nickname, group name, "sin") appears only when non-null and
        // non-empty.
        Map<String, Object> business = new HashMap<>();
        business.put("n", boo_messageBusiness.getName());

        String reason = boo_messageBusiness.getReason();
        if (reason != null && !reason.equals(""))
            business.put("r", reason);

        String avatar_url = boo_messageBusiness.getAvatar_url();
        if (avatar_url != null && !avatar_url.equals(""))
            business.put("aUrl", avatar_url);

        String group_id = boo_messageBusiness.getGroup_id();
        if (group_id != null && !group_id.equals(""))
            business.put("gId", group_id);

        String lens_id = boo_messageBusiness.getLens_id();
        if (lens_id != null && !lens_id.equals(""))
            business.put("lId", lens_id);

        String boo_id = boo_messageBusiness.getBoo_id();
        if (boo_id != null && !boo_id.equals(""))
            business.put("bId", boo_id);

        String phone_number = boo_messageBusiness.getPhone_number();
        if (phone_number != null && !phone_number.equals(""))
            business.put("pN", phone_number);

        String nickname = boo_messageBusiness.getNickname();
        if (nickname != null && !nickname.equals(""))
            business.put("nN", nickname);

        String groupname = boo_messageBusiness.getGn();
        if (groupname != null && !groupname.equals(""))
            business.put("gn", groupname);

        String sinch = boo_messageBusiness.getSin();
        if (sinch != null && !sinch.equals(""))
            business.put("sin", sinch);

        return business;
    }

    protected static Object stickerFieldPackage(BooMessageSticker boo_messageSticker) {

        Map<String, Object> sticker = new HashMap<>();

        // Follows gifFieldPackage: size and duration are kept only when positive, and "url", "md5"
        // and "tUrl" are always written. It adds the sticker id under "id".
        long size = boo_messageSticker.getSize();
        if (size > 0)
            sticker.put("s", size);

        double duration = boo_messageSticker.getDuration();
        if (duration > 0)
            sticker.put("d", duration);

        sticker.put("id", boo_messageSticker.getSticker_id());
        sticker.put("url", boo_messageSticker.getWeb_url());
        sticker.put("md5", boo_messageSticker.getMd5_verify());
        sticker.put("tUrl", boo_messageSticker.getThumbnail_url());

        String ext = boo_messageSticker.getExt();
        if (ext != null && !ext.equals(""))
            sticker.put("e", ext);

        sticker.put("tnW", boo_messageSticker.getTnW());
        sticker.put("tnH", boo_messageSticker.getTnH());
        sticker.put("fF", boo_messageSticker.getFile_format());

        return sticker;
    }

    protected static Object gamecardFieldPackage(BooMessageGameCard boo_messageGamecard) {

        // Uses spelled-out key names instead of short codes. All seventeen keys are written
        // unconditionally, so every game card map has the same key set regardless of which values
        // are null.
        Map<String, Object> gamecard = new HashMap<>();
        gamecard.put("desc", boo_messageGamecard.getDesc());
        gamecard.put("emoji_enabled", boo_messageGamecard.getEmoji_enabled());
        gamecard.put("gameid", boo_messageGamecard.getGameid());
        gamecard.put("icon", boo_messageGamecard.getIcon());
        gamecard.put("landscape", boo_messageGamecard.getLandscape());
        gamecard.put("name", boo_messageGamecard.getName());
        gamecard.put("player_count", boo_messageGamecard.getPlayer_count());
        gamecard.put("players", boo_messageGamecard.getPlayers());
        gamecard.put("sorted", boo_messageGamecard.getSorted());
        gamecard.put("source", boo_messageGamecard.getSource());
        gamecard.put("type", boo_messageGamecard.getType());
        gamecard.put("version", boo_messageGamecard.getVersion());
        gamecard.put("source_md5", boo_messageGamecard.getSource_md5());
        gamecard.put("source_zip", boo_messageGamecard.getSource_zip());
        gamecard.put("bg_image", boo_messageGamecard.getBg_image());
        gamecard.put("share_image", boo_messageGamecard.getShare_image());
        gamecard.put("em", boo_messageGamecard.getEm());

        return gamecard;
    }


    protected static Object minicardFieldPackage(BooMessageMiniCard booMessageMiniCard) {

        // The first fourteen keys match gamecardFieldPackage. This map omits "bg_image",
        // "share_image" and "em" and adds six more.
        Map<String, Object> minicard = new HashMap<>();
        minicard.put("desc", booMessageMiniCard.getDesc());
        minicard.put("emoji_enabled", booMessageMiniCard.getEmoji_enabled());
        minicard.put("gameid", booMessageMiniCard.getGameid());
        minicard.put("icon", booMessageMiniCard.getIcon());
        minicard.put("landscape", booMessageMiniCard.getLandscape());
        minicard.put("name", booMessageMiniCard.getName());
        minicard.put("player_count", booMessageMiniCard.getPlayer_count());
        minicard.put("players", booMessageMiniCard.getPlayers());
        minicard.put("sorted", booMessageMiniCard.getSorted());
        minicard.put("source", booMessageMiniCard.getSource());
        minicard.put("type", booMessageMiniCard.getType());
        minicard.put("version", booMessageMiniCard.getVersion());
        minicard.put("source_md5", booMessageMiniCard.getSource_md5());
        minicard.put("source_zip", booMessageMiniCard.getSource_zip());

        // The extension goes under "ext", not the "e" used elsewhere, and is written without an
        // emptiness check.
        minicard.put("mt", booMessageMiniCard.getMt());
        minicard.put("mid", booMessageMiniCard.getMid());
        minicard.put("mc", booMessageMiniCard.getMc());
        minicard.put("mn", booMessageMiniCard.getMn());
        minicard.put("dl", booMessageMiniCard.getDl());
        minicard.put("ext", booMessageMiniCard.getExt());

        return minicard;
    }


    protected static Object audioCallFieldPackage(BooMessageAudioCall booMessageAudioCall) {

        // The local map is named minicard but holds call data. Here "s" is the call state, whereas
        // in the media builders "s" is a byte size, so key meaning depends on which payload map it
        // sits in.
        Map<String, Object> minicard = new HashMap<>();
        minicard.put("d", booMessageAudioCall.getDuration());
        minicard.put("s", booMessageAudioCall.getState());

        return minicard;
    }


    protected static Object atFieldPackage(BooMessageAt booMessageAt) {

        Map<String, Object> minicard = new HashMap<>();
        // Content and the "f" value are copied unconditionally; the map always has exactly these
        // two keys.
        minicard.put("c", booMessageAt.getContent());
        minicard.put("f", booMessageAt.getF());

        return minicard;
    }


    protected static Object systemFieldPackage(BooMessageSystem booMessageSystem) {

        Map<String, Object> system = new HashMap<>();
        // Type, from and to are always written. The extension is read through getE and added under
        // "e" only when non-empty.
        system.put("type", booMessageSystem.getType());
        system.put("from", booMessageSystem.getFrom());
        system.put("to", booMessageSystem.getTo());

        String ext = booMessageSystem.getE();
        if (ext != null && !ext.equals(""))
            system.put("e", ext);

        return system;
    }

    /**
     * Declared public, unlike the other builders. All ten sender, receiver and identifier values
     * are written unconditionally under their short keys, with no null or empty filtering.
     */
    public static Object minisiteChatFormatFieldPackage (MinisiteChatFormat minisiteChatFormat){

        Map<String, Object> format = new HashMap<>();
        format.put("msid",minisiteChatFormat.getMsid());
        format.put("pid",minisiteChatFormat.getPid());
        format.put("fid",minisiteChatFormat.getFid());
        format.put("fun",minisiteChatFormat.getFun());
        format.put("fua",minisiteChatFormat.getFua());
        format.put("fug",minisiteChatFormat.getFug());
        format.put("tid",minisiteChatFormat.getTid());
        format.put("tun",minisiteChatFormat.getTun());
        format.put("tua",minisiteChatFormat.getTua());
        format.put("tug",minisiteChatFormat.getTug());

        return format;
    }
}
