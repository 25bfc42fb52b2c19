/*
 * Validates the fields of an outgoing message and of each typed payload before it is sent. Every
 * check method starts from "OK" and walks an else-if chain, so it reports only the first field
 * that fails, as a short text naming that field. Callers compare the result against "OK". A string
 * counts as missing when it is null or exactly "", so a string of spaces passes. Numeric fields
 * must be positive, except where a method says otherwise. Only checkPhoto tests its argument for
 * null; every other method calls getters on it directly, so a null argument throws
 * NullPointerException.
 */
package com.telmetia.pubnubsdk;

import android.text.TextUtils;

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
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVideo;
import com.telmetia.pubnubsdk.type.messagetype.BooMessageVoiceNote;
import com.telmetia.pubnubsdk.type.system.BooMessageSystem;

//  检测字段是否为空
class FieldCheck {

    /**
     * Checks the envelope fields every message must carry, in this order: a non-negative type,
     * sender id, receiver id, room id and message id. A type of 0 passes, because only negative
     * values fail. IMGenericFramework.send stops and reports code 0 to its callback whenever this
     * returns anything other than "OK".
     */
    protected static String checkNeed(BooMessage mBooMessage) {
        String cause = "OK";
        // Because the branches are chained, the first failing test decides the result. For
        // example, with type 3, a sender id, an empty receiver id and an empty room id, the result
        // names the receiver id, and the room id is never reached.
        if (mBooMessage.getBoo_message_type() < 0) {
            cause = " boo_message_type < 0 ";
        } else if (mBooMessage.getBoo_message_from_id() == null || mBooMessage.getBoo_message_from_id().equals("")) {
            cause = " boo_message_from_id null/\"\" ";
        } else if (mBooMessage.getBoo_message_to_id() == null || mBooMessage.getBoo_message_to_id().equals("")) {
            cause = " boo_message_to_id null/\"\" ";
        } else if (mBooMessage.getRoomId() == null || mBooMessage.getRoomId().equals("")) {
            cause = " roomid null/\"\" ";
        } else if (mBooMessage.getMsgId() == null || mBooMessage.getMsgId().equals("")) {
            cause = " msgid ..  null/\"\" ";
        }

        return cause;
    }

    /**
     * Requires a positive duration first, then a non-empty web url, md5 and file format, and
     * finally positive thumbnail width and height. A zero duration is therefore reported even when
     * the url is also missing.
     */
    protected static String checkVideo(BooMessageVideo boo_messageVideo) {
        String cause = "OK";
        if (boo_messageVideo.getDuration() <= 0) {
            cause = " boo_messageVideo duration <= 0 ";
        } else if (boo_messageVideo.getWeb_url() == null || boo_messageVideo.getWeb_url().equals("")) {
            cause = " boo_messageVideo web_url null/\"\" ";
        } else if (boo_messageVideo.getMd5_verify() == null || boo_messageVideo.getMd5_verify().equals("")) {
            cause = " boo_messageVideo md5_verify null/\"\" ";
        } else if (boo_messageVideo.getFile_format() == null || boo_messageVideo.getFile_format().equals("")) {
            cause = " boo_messageVideo file_format null/\"\" ";
        } else if (boo_messageVideo.getTnW() <= 0) {
            cause = " boo_messageVideo tnW null/\"\" ";
        } else if (boo_messageVideo.getTnH() <= 0) {
            cause = " boo_messageVideo tnH null/\"\" ";
        }
        return cause;
    }

    /**
     * Runs the same file and thumbnail checks as checkVideo but has no duration test. The leading
     * null test makes a null photo return a cause instead of throwing.
     */
    protected static String checkPhoto(BooMessagePhoto boo_messagePhoto) {
        String cause = "OK";
        if (boo_messagePhoto == null) {
            cause = " boo_messagePhoto   null/\"\" ";
        } else if (boo_messagePhoto.getWeb_url() == null || boo_messagePhoto.getWeb_url().equals("")) {
            cause = " boo_messagePhoto web_url null/\"\" ";
        } else if (boo_messagePhoto.getMd5_verify() == null || boo_messagePhoto.getMd5_verify().equals("")) {
            cause = " boo_messagePhoto md5_verify null/\"\" ";
        } else if (boo_messagePhoto.getFile_format() == null || boo_messagePhoto.getFile_format().equals("")) {
            cause = " boo_messagePhoto file_format null/\"\" ";
        } else if (boo_messagePhoto.getTnW() <= 0) {
            cause = " boo_messagePhoto tnW null/\"\" ";
        } else if (boo_messagePhoto.getTnH() <= 0) {
            cause = " boo_messagePhoto tnH null/\"\" ";
        }

        return cause;
    }


    /**
     * Passes only when the chat content is non-empty; no other field of the chat payload is
     * inspected.
     */
    protected static String checkText(BooMessageChat boo_messageChat) {
        String cause = "OK";

        if (boo_messageChat.getContent() == null || boo_messageChat.getContent().equals("")) {
            cause = " boo_messageChat content null/\"\" ";
        }

        return cause;

    }

    /**
     * Requires four non-empty strings: web url, thumbnail url, md5 and file format. Unlike photo
     * and video, no size or dimension is tested.
     */
    protected static String checkGif(BooMessageGif boo_messageGif) {
        String cause = "OK";
        if (boo_messageGif.getWeb_url() == null || boo_messageGif.getWeb_url().equals("")) {
            cause = " boo_messageGif web_url null/\"\" ";
        } else if (boo_messageGif.getThumbnail_url() == null || boo_messageGif.getThumbnail_url().equals("")) {
            cause = " boo_messageGif thumbnail_url null/\"\" ";
        } else if (boo_messageGif.getMd5_verify() == null || boo_messageGif.getMd5_verify().equals("")) {
            cause = " boo_messageGif md5_verify null/\"\" ";
        } else if (boo_messageGif.getFile_format() == null || boo_messageGif.getFile_format().equals("")) {
            cause = " boo_messageGif file_format null/\"\" ";
        }

        return cause;
    }


    /**
     * Passes when the address name, address details and address photo are all non-empty. They are
     * tested in that order, and the cause texts spell out the short getter names.
     */
    protected static String checkLocation(BooMessageLocation boo_messageLocation) {
        String cause = "OK";
        boo_messageLocation.getLa();
        if (boo_messageLocation.getAn() == null || boo_messageLocation.getAn().equals("")) {
            cause = " boo_messageLocation addressName null/\"\" ";
        } else if (boo_messageLocation.getAd() == null || boo_messageLocation.getAd().equals("")) {
            cause = " boo_messageLocation addressDetails null/\"\" ";
        } else if (boo_messageLocation.getAp() == null || boo_messageLocation.getAp().equals("")) {
            cause = " boo_messageLocation addressPhoto null/\"\" ";
        }

        return cause;
    }

    /**
     * Needs only a positive duration and a non-empty web url. A voice note without md5 or format
     * still passes.
     */
    protected static String checkVoice(BooMessageVoiceNote boo_messageVoice) {
        String cause = "OK";

        if (boo_messageVoice.getDuration() <= 0) {
            cause = " boo_messageVoice duration <= 0 ";
        } else if (boo_messageVoice.getWeb_url() == null || boo_messageVoice.getWeb_url().equals("")) {
            cause = " boo_messageVoice web_url null/\"\" ";
        }

        return cause;
    }


    /**
     * Size is tested before any string, so a file with size 0 reports size even if its url, md5,
     * name and format are also missing.
     */
    protected static String checkFile(BooMessageFile boo_messageFile) {
        String cause = "OK";
        if (boo_messageFile.getSize() <= 0) {
            cause = " boo_messageFile size <= 0 ";
        } else if (boo_messageFile.getWeb_url() == null || boo_messageFile.getWeb_url().equals("")) {
            cause = " boo_messageFile web_url null/\"\" ";
        } else if (boo_messageFile.getMd5_verify() == null || boo_messageFile.getMd5_verify().equals("")) {
            cause = " boo_messageFile md5_verify null/\"\" ";
        } else if (boo_messageFile.getFile_name() == null || boo_messageFile.getFile_name().equals("")) {
            cause = " boo_messageFile file_name null/\"\" ";
        } else if (boo_messageFile.getFile_format() == null || boo_messageFile.getFile_format().equals("")) {
            cause = " boo_messageFile file_format null/\"\" ";
        }

        return cause;
    }

    /**
     * The destination URL is reported under the word "link", and the source name is required after
     * it.
     */
    protected static String checkLink(BooMessageLink boo_messageLink) {
        String cause = "OK";
        if (boo_messageLink.getDestinationURL() == null || boo_messageLink.getDestinationURL().equals("")) {
            cause = " boo_messageLink link null/\"\" ";
        } else if (boo_messageLink.getSourceName() == null || boo_messageLink.getSourceName().equals("")) {
            cause = " boo_messageLink sourceName null/\"\" ";
        }

        return cause;
    }

    /**
     * The count must be strictly positive, so a transfer of 0 coins fails, as does any negative
     * count.
     */
    protected static String checkBooCoins(BooMessageCoin boo_messageCoin) {
        String cause = "OK";
        if (boo_messageCoin.getCount() <= 0) {
            cause = " boo_messageCoin count <= 0 ";
        }

        return cause;
    }

    /**
     * Username and booid must be non-empty, but nickname and avatar are tested only for null. An
     * empty nickname or an empty avatar therefore passes.
     */
    protected static String checkNameCard(BooMessageNameCard boo_messageNameCard) {
        String cause = "OK";
        if (boo_messageNameCard.getUsername() == null || boo_messageNameCard.getUsername().equals("")) {
            cause = " boo_messageNameCard username null/\"\" ";
        } else if (boo_messageNameCard.getNickname() == null) {
            cause = " boo_messageNameCard nickname null/\"\" ";
        } else if (boo_messageNameCard.getAvatar() == null) {
            cause = " boo_messageNameCard avatar null/\"\" ";
        } else if (boo_messageNameCard.getBooId() == null || boo_messageNameCard.getBooId().equals("")) {
            cause = " boo_messageNameCard booid null/\"\" ";
        }

        return cause;
    }


    /**
     * Both the action name and the action content must be non-empty, and they are tested in that
     * order.
     */
    protected static String checkCMD(BooMessageCmd boo_messageCmd) {
        String cause = "OK";
        if (boo_messageCmd.getAction_name() == null || boo_messageCmd.getAction_name().equals("")) {
            cause = " boo_messageCmd action_name null/\"\" ";
        } else if (boo_messageCmd.getAction_content() == null || boo_messageCmd.getAction_content().equals("")) {
            cause = " boo_messageCmd action_content null/\"\" ";
        }

        return cause;
    }

    /**
     * Only the content is required; it must be non-null and non-empty.
     */
    protected static String checkEXT(BooMessageExt boo_messageExt) {
        String cause = "OK";
        if (boo_messageExt.getContent() == null || boo_messageExt.getContent().equals("")) {
            cause = " boo_messageExt content null/\"\" ";
        }
        return cause;
    }


    /**
     * Only the business name is required; every other field of the payload is ignored.
     */
    protected static String checkBusiness(BooMessageBusiness boo_messageBusiness) {
        String cause = "OK";
        if (boo_messageBusiness.getName() == null || boo_messageBusiness.getName().equals("")) {
            cause = " boo_messageBusiness name null/\"\" ";
        }
        return cause;
    }

    /**
     * Tests five strings in order: sticker id, web url, thumbnail url, md5 and file format. The
     * first empty one is reported.
     */
    protected static String checkSticker(BooMessageSticker boo_messageSticker) {
        String cause = "OK";
        if (boo_messageSticker.getSticker_id() == null || boo_messageSticker.getSticker_id().equals("")) {
            cause = " boo_messageSticker sticker_id null/\"\" ";
        } else if (boo_messageSticker.getWeb_url() == null || boo_messageSticker.getWeb_url().equals("")) {
            cause = " boo_messageSticker web_url null/\"\" ";
        } else if (boo_messageSticker.getThumbnail_url() == null || boo_messageSticker.getThumbnail_url().equals("")) {
            cause = " boo_messageSticker thumbnail_url null/\"\" ";
        } else if (boo_messageSticker.getMd5_verify() == null || boo_messageSticker.getMd5_verify().equals("")) {
            cause = " boo_messageSticker md5_verify null/\"\" ";
        } else if (boo_messageSticker.getFile_format() == null || boo_messageSticker.getFile_format().equals("")) {
            cause = " boo_messageSticker file_format null/\"\" ";
        }

        return cause;
    }

    /**
     * Tests eight strings in order. The last one uses TextUtils.isEmpty, which treats null and ""
     * exactly as the explicit tests above do.
     */
    protected static String checkGamecard(BooMessageGameCard boo_messageGameCard) {
        String cause = "OK";
        if (boo_messageGameCard.getGameid() == null || boo_messageGameCard.getGameid().equals("")) {
            cause = " boo_messageGameCard gameid null/\"\" ";
        } else if (boo_messageGameCard.getIcon() == null || boo_messageGameCard.getIcon().equals("")) {
            cause = " boo_messageGameCard icon null/\"\" ";
        } else if (boo_messageGameCard.getName() == null || boo_messageGameCard.getName().equals("")) {
            cause = " boo_messageGameCard name null/\"\" ";
        } else if (boo_messageGameCard.getSource() == null || boo_messageGameCard.getSource().equals("")) {
            cause = " boo_messageGameCard source null/\"\" ";
        } else if (boo_messageGameCard.getVersion() == null || boo_messageGameCard.getVersion().equals("")) {
            cause = " boo_messageGameCard version null/\"\" ";
        } else if (boo_messageGameCard.getSource_md5() == null || boo_messageGameCard.getSource_md5().equals("")) {
            cause = " boo_messageGameCard source_md5 null/\"\" ";
        } else if (boo_messageGameCard.getSource_zip() == null || boo_messageGameCard.getSource_zip().equals("")) {
            cause = " boo_messageGameCard source_zip null/\"\" ";
        } else if (TextUtils.isEmpty(boo_messageGameCard.getEm())) {
            cause = " boo_messageGameCard em null/\"\" ";
        }
        return cause;
    }

    /**
     * Fails only when the type is exactly 0. A negative type passes here, whereas checkNeed
     * rejects negative message types.
     */
    protected static String checkSystem(BooMessageSystem booMessageSystem) {
        String cause = "OK";

        if (booMessageSystem.getType() == 0) {
            cause = " BooMessageSystem  校验 type null/\"\" ";
        }
        return cause;
    }

    /**
     * All five short-named fields must be non-empty according to TextUtils.isEmpty. They are
     * tested in the order mt, mid, mc, mn, dl.
     */
    protected static String checkMinicard(BooMessageMiniCard booMessageMiniCard) {
        String cause = "OK";
        if (TextUtils.isEmpty(booMessageMiniCard.getMt())) {
            cause = " booMessageMiniCard mt null/\"\" ";
        } else if (TextUtils.isEmpty(booMessageMiniCard.getMid())) {
            cause = " booMessageMiniCard mid null/\"\" ";
        } else if (TextUtils.isEmpty(booMessageMiniCard.getMc())) {
            cause = " booMessageMiniCard mc null/\"\" ";
        } else if (TextUtils.isEmpty(booMessageMiniCard.getMn())) {
            cause = " booMessageMiniCard mn null/\"\" ";
        } else if (TextUtils.isEmpty(booMessageMiniCard.getDl())) {
            cause = " booMessageMiniCard dl null/\"\" ";
        }

        return cause;
    }

    /**
     * Passes only when the duration is positive and the state equals 0. Any nonzero state,
     * positive or negative, produces a cause.
     */
    protected static String checkAudioCall(BooMessageAudioCall booMessageAudioCall) {
        String cause = "OK";

        if (booMessageAudioCall.getDuration() <= 0) {
            cause = " booMessageAudioCall duration <= 0 ";
        } else if (booMessageAudioCall.getState() != 0) {
            cause = " booMessageAudioCall state = 0  ";
        }


        return cause;
    }

    /**
     * The content test wraps the f test, so f is examined only when the content is present. A
     * message missing both content and f reports the content.
     */
    protected static String checkAt(BooMessageAt booMessageAt) {
        String cause = "OK";
        if (booMessageAt.getContent() != null && !booMessageAt.getContent().equals("")) {
            if (booMessageAt.getF() == null || booMessageAt.getF().equals("")) {
                cause = " 带@的文本 f null/\"\" ";
            }
        } else {
            cause = " 带@的文本 content null/\"\" ";
        }
        return cause;
    }
}
