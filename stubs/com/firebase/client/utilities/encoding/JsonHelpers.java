/*
 * Stand-in for the legacy Firebase client's com.firebase.client.utilities.encoding.JsonHelpers:
 * the shared Jackson mapper.
 */
package com.firebase.client.utilities.encoding;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelpers {
    private static final ObjectMapper mapper = new ObjectMapper();

    public static ObjectMapper getMapper() {
        return mapper;
    }
}
