/*
 * Converts a list of maps to a JSON array string and back with fastjson; a null or empty list, or
 * a null or empty string, becomes null.
 */
package com.telmetia.app.statistics.converter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import io.objectbox.converter.PropertyConverter;

import java.util.List;
import java.util.Map;

public class MapInListConverter implements PropertyConverter<List<Map<String, Object>>, String> {

    @Override
    public List<Map<String, Object>> convertToEntityProperty(String databaseValue) {
        // The raw List.class target means the element type is not checked at runtime when the list
        // is read.
        return TextUtils.isEmpty(databaseValue) ? null : JSON.parseObject(databaseValue, List.class);
    }

    @Override
    public String convertToDatabaseValue(List<Map<String, Object>> value) {
        return (value == null || value.size() <= 0) ? null : JSON.toJSONString(value);
    }
}
