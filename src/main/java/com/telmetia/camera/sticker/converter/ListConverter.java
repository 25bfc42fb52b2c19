/*
 * Lets ObjectBox store a List<String> property as one fastjson JSON string and read it back; null
 * or empty values on either side map to null instead of JSON.
 */
package com.telmetia.camera.sticker.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

public class ListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return TextUtils.isEmpty(databaseValue) ? null : (List<String>) JSON.parseObject(databaseValue, List.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty != null && entityProperty.size() > 0 ? JSON.toJSONString(entityProperty) : null;
    }
}
