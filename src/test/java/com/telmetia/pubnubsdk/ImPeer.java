/*
 * Test helpers that act as a second user by calling the PubNub REST API directly. message builds a
 * private-chat BooMessage from one user to another. publish turns that message into the JSON of
 * CheckMessage's FieldText map and sends it on the recipient's private channel. It then returns
 * the timetoken from the reply. Call them in that order, because publish reads the recipient id
 * from the message to build the channel name.
 */
package com.telmetia.pubnubsdk;

import com.google.gson.Gson;
import com.telmetia.pubnubsdk.type.BooMessage;
import com.telmetia.pubnubsdk.util.BooidSort;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A second user acting through the stand-in server alone: publishes a message on the PubNub
 * network in the form the app's IMGenericFramework.send gives it (CheckMessage's map, as JSON) with
 * the same REST call the SDK makes.
 */
public final class ImPeer {

    /**
     * Holds static helpers only, so it is never instantiated.
     */
    private ImPeer() {
    }

    /** A private-chat message from one user to another of the given type, as ChatIM*Send fill it. */
    public static BooMessage message(String from, String to, int type, String msgId) {
        BooMessage m = new BooMessage();
        m.setBoo_message_from_id(from);
        m.setBoo_message_to_id(to);
        m.setBoo_message_type(type);
        m.setBoo_message_source(0);
        m.setMsgId(msgId);
        // The send time is the current wall-clock milliseconds, written as a decimal string.
        m.setSendTime(String.valueOf(System.currentTimeMillis()));
        m.setRoomId(BooidSort.friendCreateRoomid("private_chat", from, to));
        // The push flag is set on the object that getBoo_message_push returns, so the message is
        // sent with push marked on.
        m.getBoo_message_push().setHas_push(true);
        return m;
    }

    /** Publishes it on the receiver's private channel; the timetoken the network gave it. */
    public static String publish(BooMessage m, String publisherUuid) {
        try {
            String json = new Gson().toJson(CheckMessage.getInstance().FieldText(m));
            // The JSON goes in the URL path. URLEncoder writes spaces as "+", which means a plain
            // plus inside a path, so each one is rewritten as "%20".
            URL url = new URL("https://ps.pndsn.com/publish/PUBNUB_PUBLISH_KEY_PLACEHOLDER/PUBNUB_SUBSCRIBE_KEY_PLACEHOLDER/0/"
                    + "user-private-channel." + m.getBoo_message_to_id() + "/0/"
                    + URLEncoder.encode(json, "UTF-8").replace("+", "%20") + "?store=1&ttl=0&uuid=" + publisherUuid);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                // The reply is a JSON array such as [1,"Sent","123"]. Splitting it on quotes gives
                // "[1,", "Sent", ",", "123", "]", so index 3 is the timetoken.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\"")[3];
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every failure reaches the caller as an unchecked IllegalStateException. That
            // includes a non-2xx status, which makes getInputStream throw, and a reply of an
            // unexpected shape.
            throw new IllegalStateException(e);
        }
    }
}
