/*
 * Writes DecorationModel entities through ObjectBox's native cursor: the nested factory creates
 * one cursor per transaction and native handle, getId reads the id through the DecorationModel_
 * getter, and put flattens an entity into one collect call keyed by property ids from
 * DecorationModel_. The fileNames list passes through ListConverter and is stored as a JSON
 * string.
 */
package com.telmetia.camera.sticker.model;

import com.telmetia.camera.sticker.converter.ListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
* ObjectBox generated Cursor implementation for "DecorationModel".
* Note that this is a low-level class: usually you should stick to the Box class.
*/
public final class DecorationModelCursor extends Cursor<DecorationModel> {
    @Internal
    static final class Factory implements CursorFactory<DecorationModel> {
        @Override
        public Cursor<DecorationModel> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new DecorationModelCursor(tx, cursor, boxStoreForEntities);
        }
    }
    private static final DecorationModel_.DecorationModelIdGetter ID_GETTER = DecorationModel_.__ID_GETTER;

    private static final int __ID_width = DecorationModel_.width.id;
    private static final int __ID_height = DecorationModel_.height.id;
    private static final int __ID_name = DecorationModel_.name.id;
    private static final int __ID_typeOnlyPng = DecorationModel_.typeOnlyPng.id;
    private static final int __ID_fileNames = DecorationModel_.fileNames.id;
    private static final int __ID_showImg = DecorationModel_.showImg.id;

    private final ListConverter fileNamesConverter = new ListConverter();

    public DecorationModelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DecorationModel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(DecorationModel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(DecorationModel entity) {
        String name = entity.name;
        // A null value passes property id 0 instead of its real id, so that value is left out of
        // the write; fileNames and showImg follow the same rule.
        int __id3 = name != null ? __ID_name : 0;
        List<String> fileNames = entity.fileNames;
        // The converter runs only for a non-null list, and an empty list still converts to null.
        int __id6 = fileNames != null ? __ID_fileNames : 0;
        String showImg = entity.getShowImg();
        int __id7 = showImg != null ? __ID_showImg : 0;
        // Passes name, converted fileNames and showImg as the first three id/value pairs. The next
        // pair, (0, null), is empty, and width, height and typeOnlyPng fill the following three
        // pairs. All remaining pairs pass id 0.
        long __assignedId = collect313311(cursor, entity.id, 3, __id3, name, __id6, __id6 != 0 ? fileNamesConverter.convertToDatabaseValue(fileNames) : null, __id7, showImg, 0, null, __ID_width, entity.width, __ID_height, entity.height, __ID_typeOnlyPng, entity.typeOnlyPng, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writes the id returned by the store back, so the entity carries it after put.
        entity.id = __assignedId;
        return __assignedId;
    }
}
