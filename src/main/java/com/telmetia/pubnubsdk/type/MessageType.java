/*
 * Named int codes for the message kinds stored in BooMessage.msgT, running from 0 to 22 with no
 * gaps or repeats.
 */
package com.telmetia.pubnubsdk.type;

public class MessageType {
    /**
     * 0 is the unknown kind and also BooMessage's default msgT, so a message whose type was never
     * set reads as unknown.
     */
    public final static int BooMessageTypeUnkown = 0;
    public final static int BooMessageTypeVideo = 1;
    public final static int BooMessageTypePhoto = 2;
    public final static int BooMessageTypeText = 3;
    public final static int BooMessageTypeGIF = 4;
    public final static int BooMessageTypeLocation = 5;
    public final static int BooMessageTypeVoiceNote = 6;
    public final static int BooMessageTypeFile = 7;
    public final static int BooMessageTypeLink = 8;
    public final static int BooMessageTypeBooCoins = 9;
    public final static int BooMessageTypeNameCard = 10;
    public final static int BooMessageTypeCMD = 11;
    public final static int BooMessageTypeEXT = 12;
    public final static int BooMessageTypeBusiness = 13;
    public final static int BooMessageTypeSticker = 14;
    public final static int BooMessageTypeGameCard = 15;
    public final static int BooMessageTypeSystem = 16;
    public final static int BooMessageTypeMinisite = 17;
    public final static int BooMessageTypeAudioCall = 18;
    public final static int BooMessageTypeAt = 19;
    public final static int BooMessageTypeVioceCall = 20;
    public final static int BooMessageTypeMiniNotify = 21;
    public final static int BooMessageTypeGroupPin = 22;

}
