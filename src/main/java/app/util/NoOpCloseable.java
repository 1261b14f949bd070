package app.util;

import java.io.Closeable;

/**
 * A Closeable singleton whose close does nothing. getInstance ignores both arguments and always
 * returns the same shared instance.
 */
public final class NoOpCloseable implements Closeable {
	private static final NoOpCloseable instance = new NoOpCloseable(false, null);

	private NoOpCloseable(boolean param, Callback cb) {
	}

	public final void close() {
	}

	public static NoOpCloseable getInstance(boolean param, Config config) {
		return instance;
	}
}
