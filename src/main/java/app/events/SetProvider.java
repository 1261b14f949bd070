package app.events;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

/**
 * Resolves every provider on the first get(). Providers added after that are resolved at once.
 */
class SetProvider<T> implements Provider<Set<T>> {

    private volatile Set<T> resolved = null;
    private volatile Set<Provider<T>> providers;

    SetProvider(Collection<Provider<T>> collection) {
        providers = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());
        this.providers.addAll(collection);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static SetProvider<?> ofCollection(Collection<Provider<?>> collection) {
        Set set = (Set) collection;
        return new SetProvider<>(set);
    }

    /**
     * Runs only from get(), under the lock. resolved is set only once it holds every value, so a
     * get() that sees it non-null without the lock gets the whole set. Nulling providers sends
     * later adds to resolved.
     */
    private synchronized void resolveProviders() {
        Set<T> values = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
        for (Provider<T> provider : this.providers) {
            values.add(provider.get());
        }
        resolved = values;
        providers = null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized void addProvider(Provider<T> provider) {
        Object objectToAdd = provider;

        Set setToAddTo;
        // Before the first get(), the provider itself is stored. After it, provider.get() runs now
        // and its value is stored. Equal values collapse into one entry.
        if (resolved == null) {
            setToAddTo = this.providers;
        } else {
            setToAddTo = resolved;
            objectToAdd = provider.get();
        }

        setToAddTo.add(objectToAdd);
    }

    @Override
    public Set<T> get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    resolveProviders();
                }
            }
        }

        // A read-only view of the live set, so later addProvider() values show up through views
        // already handed out.
        return Collections.unmodifiableSet(resolved);
    }
}
