/*
 * Stand-in for the legacy Firebase client's com.firebase.client.GenericTypeIndicator: a Jackson
 * TypeReference that keeps a generic type for the mapper.
 */
package com.firebase.client;

import com.fasterxml.jackson.core.type.TypeReference;

public abstract class GenericTypeIndicator<T> extends TypeReference<T> {
}
