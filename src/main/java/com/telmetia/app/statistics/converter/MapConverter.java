/*
 * Converts a string-keyed map to a JSON string column and back with fastjson, turning empty values
 * into null in both directions.
 */
package com.telmetia.app.statistics.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.Map;

public class MapConverter implements PropertyConverter<Map<String, Object>, String> {

    @Override
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, Map.class);
    }

    @Override
    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        // An empty map is stored as null, so it later reads back as null rather than as an empty
        // map.
        return (entityProperty == null || entityProperty.isEmpty()) ? null : JSON.toJSONString(entityProperty);
    }
}
