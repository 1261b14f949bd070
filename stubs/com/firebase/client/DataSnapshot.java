/*
 * Stand-in for the legacy Firebase client's com.firebase.client.DataSnapshot: the value read at a
 * location, mapped to the asked type with Jackson.
 */
package com.firebase.client;

import com.firebase.client.utilities.encoding.JsonHelpers;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : JsonHelpers.getMapper().convertValue(value, valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        return value == null ? null : JsonHelpers.getMapper().convertValue(value, typeIndicator);
    }
}
