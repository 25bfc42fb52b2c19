/*
 * Converts a map of maps to a JSON object string and back with fastjson, turning null or empty
 * input on either side into null.
 */
package com.telmetia.app.statistics.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.Map;

public class MapInMapConverter implements PropertyConverter<Map<String, Map<String, Object>>, String> {

    @Override
    public Map<String, Map<String, Object>> convertToEntityProperty(String databaseValue) {
        // Parsing uses raw Map.class, so the inner values are not checked to be maps when they are
        // read.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, Map.class);
    }

    @Override
    public String convertToDatabaseValue(Map<String, Map<String, Object>> entityProperty) {
        return (entityProperty == null || entityProperty.isEmpty()) ? null : JSON.toJSONString(entityProperty);
    }
}
