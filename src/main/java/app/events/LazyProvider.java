/*
 * Calls the wrapped provider once, on the first get(), caches the result and drops the provider;
 * volatile fields and a second check under the lock let later calls skip locking. The UNSET
 * marker, not null, marks the empty state, so a null result is cached too.
 */
package app.events;

import com.google.firebase.inject.Provider;

public class LazyProvider<T> implements Provider<T> {

    private static final Object UNSET = new Object();

    private volatile Object value = UNSET;
    private volatile Provider<T> provider;

    public LazyProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object tmp = value;
        if (tmp == UNSET) {
            synchronized (this) {
                tmp = value;
                if (tmp == UNSET) {
                    value = tmp = provider.get();
                    provider = null;
                }
            }
        }
        return (T) tmp;
    }
}
