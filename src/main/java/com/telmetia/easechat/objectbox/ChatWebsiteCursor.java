/*
 * Writes ChatWebsite objects to the ObjectBox store. Their eight string fields are split across
 * two four-slot collect calls. The first call carries four strings and opens the object. The
 * second carries the remaining four, completes the object and returns the id that is copied back
 * to the entity. Property ids come from ChatWebsite_, and the nested factory lets ObjectBox create
 * this cursor for a transaction.
 */
package com.telmetia.easechat.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChatWebsite}. Generated code.
 */
public final class ChatWebsiteCursor extends Cursor<ChatWebsite> {
    /**
     * Shared with ChatWebsite_, so both read an object's id through the same getter.
     */
    private final static ChatWebsite_.ChatWebsiteIdGetter ID_GETTER = ChatWebsite_.__ID_GETTER;

    private final static int __ID_webPicURL = ChatWebsite_.webPicURL.id;
    private final static int __ID_shareTitle = ChatWebsite_.shareTitle.id;
    private final static int __ID_descriptionText = ChatWebsite_.descriptionText.id;
    private final static int __ID_sourceIcon = ChatWebsite_.sourceIcon.id;
    private final static int __ID_sourceName = ChatWebsite_.sourceName.id;
    private final static int __ID_destinationURL = ChatWebsite_.destinationURL.id;
    private final static int __ID_msg_id = ChatWebsite_.msg_id.id;
    private final static int __ID_room_id = ChatWebsite_.room_id.id;

    public ChatWebsiteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatWebsite_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatWebsite entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     */
    @Override
    public final long put(ChatWebsite entity) {
        String webPicURL = entity.getWebPicURL();
        // A null string is sent with property id 0, the same marker used for unused slots, so no
        // value is written for it. For example, a null webPicURL gives __id1 = 0.
        int __id1 = webPicURL != null ? __ID_webPicURL : 0;
        String shareTitle = entity.getShareTitle();
        int __id2 = shareTitle != null ? __ID_shareTitle : 0;
        String descriptionText = entity.getDescriptionText();
        int __id3 = descriptionText != null ? __ID_descriptionText : 0;
        String sourceIcon = entity.getSourceIcon();
        int __id4 = sourceIcon != null ? __ID_sourceIcon : 0;

        // Key 0 with PUT_FLAG_FIRST opens a multi-call write, and its result is discarded because
        // only the completing call returns the id. This call must come before the second one.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, webPicURL, __id2, shareTitle, __id3, descriptionText, __id4, sourceIcon);
        String sourceName = entity.getSourceName();
        int __id5 = sourceName != null ? __ID_sourceName : 0;
        String destinationURL = entity.getDestinationURL();
        int __id6 = destinationURL != null ? __ID_destinationURL : 0;
        String msg_id = entity.getMsg_id();
        int __id7 = msg_id != null ? __ID_msg_id : 0;
        String room_id = entity.getRoom_id();
        int __id8 = room_id != null ? __ID_room_id : 0;

        // PUT_FLAG_COMPLETE finishes the write opened above and passes the entity's current id. An
        // entity with id 0 is stored as new, and the id ObjectBox assigns is returned.
        long __assignedId = collect400000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, sourceName, __id6, destinationURL, __id7, msg_id, __id8, room_id);
        // Writing the assigned id back means the next put of this object updates it instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }

    @Internal
    static final class Factory implements CursorFactory<ChatWebsite> {
        @Override
        public Cursor<ChatWebsite> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatWebsiteCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
