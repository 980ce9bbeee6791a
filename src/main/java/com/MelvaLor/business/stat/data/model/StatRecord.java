/*
 * Collects string key/value pairs for one stats record and flattens them into a query-like string.
 */
package com.MelvaLor.business.stat.data.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stats record: keys and values in the order they were put.
 */
public class StatRecord {
    /**
     * LinkedHashMap keeps first-insertion order; putting an existing key replaces its value in
     * place.
     */
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, String.valueOf(value));
    }

    /** key=value pairs joined by '&'. */
    public String dump() {
        // put("a", 1) then put("b", "x") gives "a=1&b=x"; no pairs give an empty string.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
