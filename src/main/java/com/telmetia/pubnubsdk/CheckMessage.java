/*
 * Builds the outgoing map for one message. FieldText starts from the envelope map, runs the
 * FieldCheck for the message's type, and adds that type's payload under its short key. It also
 * adds the minisite chat format when the source is minisite chat. GSFieldText serves global system
 * messages, which carry only the envelope and a type pair. Both return the Map that
 * needFieldPackage produced, typed as Object, and the shared instance holds no state, so calls
 * don't affect each other.
 */
package com.telmetia.pubnubsdk;

import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.type.BooMessageSource;
import com.telmetia.pubnubsdk.type.MessageType;
import com.telmetia.pubnubsdk.type.source.globalsystem.BooMessageGlobalSystem;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a BooMessage into the map that is published: the envelope fields from
 * FieldAnalyticalPackage.needFieldPackage plus the one payload that msgT names, under the same key
 * as the BooMessage field that reads it back (msgPh, lcd, gcd, ...). A payload that fails its
 * FieldCheck rule is logged and still sent; the envelope check in IMGenericFramework.send stops
 * the send instead.
 */
class CheckMessage {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way in.
     */
    private static final CheckMessage instance = new CheckMessage();

    private CheckMessage() {
    }

    protected static CheckMessage getInstance() {
        return instance;
    }

    /**
     * At most one payload key is added per call, chosen by getBoo_message_type. It goes in after
     * the envelope, so it would overwrite an envelope entry with the same key.
     */
    protected Object FieldText(BooMessage m) {
        Map<String, Object> msg = FieldAnalyticalPackage.needFieldPackage(m);
        // Stays OK for types that run no check (mini notify, group pin, unknown) and for types
        // outside the switch.
        String cause = "OK";
        switch (m.getBoo_message_type()) {
            case MessageType.BooMessageTypeVideo:
                cause = FieldCheck.checkVideo(m.getBoo_message_video());
                // The check result never prevents the put: a payload that fails is still packaged,
                // and the failure is only logged below.
                msg.put("msgVi", FieldAnalyticalPackage.videoFieldPackage(m.getBoo_message_video()));
                break;
            case MessageType.BooMessageTypePhoto:
                cause = FieldCheck.checkPhoto(m.getBoo_message_photo());
                msg.put("msgPh", FieldAnalyticalPackage.photoFieldPackage(m.getBoo_message_photo()));
                break;
            case MessageType.BooMessageTypeText:
                cause = FieldCheck.checkText(m.getBoo_message_chat());
                msg.put("msgCh", FieldAnalyticalPackage.textFieldPackage(m.getBoo_message_chat()));
                break;
            case MessageType.BooMessageTypeGIF:
                cause = FieldCheck.checkGif(m.getBoo_message_gif());
                msg.put("msgGi", FieldAnalyticalPackage.gifFieldPackage(m.getBoo_message_gif()));
                break;
            case MessageType.BooMessageTypeLocation:
                cause = FieldCheck.checkLocation(m.getBoo_message_location());
                msg.put("lcd", FieldAnalyticalPackage.locationFieldPackage(m.getBoo_message_location()));
                break;
            case MessageType.BooMessageTypeVoiceNote:
                cause = FieldCheck.checkVoice(m.getBoo_message_voice());
                msg.put("vnd", FieldAnalyticalPackage.voiceFieldPackage(m.getBoo_message_voice()));
                break;
            case MessageType.BooMessageTypeFile:
                cause = FieldCheck.checkFile(m.getBoo_message_file());
                msg.put("msgFi", FieldAnalyticalPackage.fileFieldPackage(m.getBoo_message_file()));
                break;
            case MessageType.BooMessageTypeLink:
                cause = FieldCheck.checkLink(m.getBoo_message_link());
                msg.put("wcd", FieldAnalyticalPackage.linkFieldPackage(m.getBoo_message_link()));
                break;
            case MessageType.BooMessageTypeBooCoins:
                cause = FieldCheck.checkBooCoins(m.getBoo_message_coin());
                msg.put("msgCo", FieldAnalyticalPackage.coinFieldPackage(m.getBoo_message_coin()));
                break;
            case MessageType.BooMessageTypeNameCard:
                cause = FieldCheck.checkNameCard(m.getBoo_message_name_card());
                msg.put("ncd", FieldAnalyticalPackage.nameCardFieldPackage(m.getBoo_message_name_card()));
                break;
            case MessageType.BooMessageTypeCMD:
                cause = FieldCheck.checkCMD(m.getBoo_message_cmd());
                msg.put("msgCmd", FieldAnalyticalPackage.cmdFieldPackage(m.getBoo_message_cmd()));
                break;
            case MessageType.BooMessageTypeEXT:
                cause = FieldCheck.checkEXT(m.getBoo_message_ext());
                msg.put("msgE", FieldAnalyticalPackage.extFieldPackage(m.getBoo_message_ext()));
                break;
            case MessageType.BooMessageTypeBusiness:
                cause = FieldCheck.checkBusiness(m.getBoo_message_business());
                msg.put("msgB", FieldAnalyticalPackage.businessFieldPackage(m.getBoo_message_business()));
                break;
            case MessageType.BooMessageTypeSticker:
                cause = FieldCheck.checkSticker(m.getBoo_message_sticker());
                msg.put("msgSK", FieldAnalyticalPackage.stickerFieldPackage(m.getBoo_message_sticker()));
                break;
            case MessageType.BooMessageTypeGameCard:
                cause = FieldCheck.checkGamecard(m.getGcd());
                msg.put("gcd", FieldAnalyticalPackage.gamecardFieldPackage(m.getGcd()));
                break;
            case MessageType.BooMessageTypeSystem:
                cause = FieldCheck.checkSystem(m.getBooMessageSystem());
                msg.put("ssd", FieldAnalyticalPackage.systemFieldPackage(m.getBooMessageSystem()));
                break;
            case MessageType.BooMessageTypeMinisite:
                cause = FieldCheck.checkMinicard(m.getMcd());
                msg.put("mcd", FieldAnalyticalPackage.minicardFieldPackage(m.getMcd()));
                break;
            case MessageType.BooMessageTypeAudioCall:
                cause = FieldCheck.checkAudioCall(m.getAcd());
                msg.put("acd", FieldAnalyticalPackage.audioCallFieldPackage(m.getAcd()));
                break;
            case MessageType.BooMessageTypeAt:
                cause = FieldCheck.checkAt(m.getAtd());
                msg.put("atd", FieldAnalyticalPackage.atFieldPackage(m.getAtd()));
                break;
            case MessageType.BooMessageTypeMiniNotify:
                // No package method: the payload's field names are already its keys.
                msg.put("mnd", m.getMinisiteNoticeDic());
                break;
            case MessageType.BooMessageTypeGroupPin:
                // The group pin payload is stored as the object itself, with no check and no
                // packaging.
                msg.put("gpu", m.getGpu());
                break;
            case MessageType.BooMessageTypeUnkown:
                // Unknown messages are packaged but not checked, so cause stays OK.
                msg.put("msgUn", FieldAnalyticalPackage.unkownFieldPackage(m.getBoo_message_unkown()));
                break;
            // Types not listed add no payload, leaving the envelope alone, plus mcf when it
            // applies.
            default:
                break;
        }
        // A null cause also counts as a failure. For example, a checkPhoto reason string logs "IM_
        // send - check type <type> :<reason>", and the map is still returned.
        if (cause == null || !cause.equals("OK")) {
            Logger.e("IM_ send - check type " + m.getBoo_message_type() + " :" + cause);
        }
        // Minisite chat (source 7) carries who talks to whom on which site.
        if (m.getBoo_message_source() == BooMessageSource.BooMessageSourceMinisiteChat && m.getMinisiteChatFormat() != null) {
            // Added after the payload, for any message type, as long as the source matches and the
            // format is set.
            msg.put("mcf", FieldAnalyticalPackage.minisiteChatFormatFieldPackage(m.getMinisiteChatFormat()));
        }
        return msg;
    }

    /**
     * Global system messages (source 5): the envelope plus "sod" with the GSType and GSSubType.
     */
    protected Object GSFieldText(BooMessage m) {
        // The payload switch is skipped entirely; only the envelope and sod are sent.
        Map<String, Object> msg = FieldAnalyticalPackage.needFieldPackage(m);
        BooMessageGlobalSystem globalSystem = m.getGlobalSystem();
        Map<String, Object> sod = new HashMap<>();
        // A missing global system part still yields sod, with type and subType both 0, so the key
        // is always present.
        sod.put("type", globalSystem == null ? 0 : globalSystem.getType());
        sod.put("subType", globalSystem == null ? 0 : globalSystem.getSubType());
        msg.put("sod", sod);
        return msg;
    }
}
