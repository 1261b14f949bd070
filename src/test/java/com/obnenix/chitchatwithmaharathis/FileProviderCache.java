package com.obnenix.chitchatwithmaharathis;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric gives each test a new data folder but keeps FileProvider's static cache of roots from
 * the test before: tests that share a file clear it first.
 */
public final class FileProviderCache {

    public static void clear() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
