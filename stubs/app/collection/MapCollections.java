/*
 * Stand-in for androidx.collection.MapCollections: the served class (collection 1.1.0) is
 * package-private, so ArrayMap cannot extend it. The key, value and entry views read and change the
 * map through the index accessors the subclass supplies.
 */
package app.collection;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class MapCollections<K, V> {
    protected abstract void colClear();

    protected abstract Object colGetEntry(int index, int offset);

    protected abstract Map<K, V> colGetMap();

    protected abstract int colGetSize();

    protected abstract int colIndexOfKey(Object key);

    protected abstract int colIndexOfValue(Object value);

    protected abstract void colPut(K key, V value);

    protected abstract void colRemoveAt(int index);

    protected abstract V colSetValue(int index, V value);

    // Walks the indices in order; remove() drops the entry returned last.
    private abstract class Iter<T> implements Iterator<T> {
        int index;
        boolean canRemove;

        abstract T at(int index);

        public boolean hasNext() {
            return index < colGetSize();
        }

        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            canRemove = true;
            return at(index++);
        }

        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            colRemoveAt(--index);
            canRemove = false;
        }
    }

    @SuppressWarnings("unchecked")
    Set<Map.Entry<K, V>> getEntrySet() {
        // A new view is made on each call, unlike androidx, which keeps one entry set, key set and
        // values view per instance.
        return new AbstractSet<Map.Entry<K, V>>() {
            public int size() {
                return colGetSize();
            }

            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iter<Map.Entry<K, V>>() {
                    Map.Entry<K, V> at(final int index) {
                        // Key and value are read once, when the iterator reaches the entry, so
                        // getKey and getValue miss later changes to the map. The androidx entry
                        // iterator reads them from the map on each call.
                        return new AbstractMap.SimpleEntry<K, V>((K) colGetEntry(index, 0), (V) colGetEntry(index, 1)) {
                            public V setValue(V value) {
                                super.setValue(value);
                                return colSetValue(index, value);
                            }
                        };
                    }
                };
            }
        };
    }

    @SuppressWarnings("unchecked")
    Set<K> getKeySet() {
        return new AbstractSet<K>() {
            public int size() {
                return colGetSize();
            }

            public boolean contains(Object o) {
                return colIndexOfKey(o) >= 0;
            }

            public Iterator<K> iterator() {
                return new Iter<K>() {
                    K at(int index) {
                        return (K) colGetEntry(index, 0);
                    }
                };
            }
        };
    }

    @SuppressWarnings("unchecked")
    Collection<V> getValues() {
        return new AbstractCollection<V>() {
            public int size() {
                return colGetSize();
            }

            public boolean contains(Object o) {
                return colIndexOfValue(o) >= 0;
            }

            public Iterator<V> iterator() {
                return new Iter<V>() {
                    V at(int index) {
                        return (V) colGetEntry(index, 1);
                    }
                };
            }
        };
    }

    // Keeps only the keys found in collection; true when anything was removed.
    static <K, V> boolean retainAllHelper(Map<K, V> map, Collection<?> collection) {
        return map.keySet().retainAll(collection);
    }
}
