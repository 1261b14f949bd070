/*
 * Stand-in for androidx.collection.MapCollections: the served class (collection 1.1.0) is
 * package-private, so o.a_2 cannot extend it. The key, value and entry views read and change the
 * map through the index accessors the subclass supplies.
 */
package o;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class f_2<K, V> {
    protected abstract void a();

    protected abstract Object b(int index, int offset);

    protected abstract Map<K, V> c();

    protected abstract int d();

    protected abstract int e(Object key);

    protected abstract int f(Object value);

    protected abstract void g(K key, V value);

    protected abstract void h(int index);

    protected abstract V i(int index, V value);

    // Walks the indices in order; remove() drops the entry returned last.
    private abstract class Iter<T> implements Iterator<T> {
        int index;
        boolean canRemove;

        abstract T at(int index);

        public boolean hasNext() {
            return index < d();
        }

        public T next() {
            if (!hasNext()) throw new NoSuchElementException();
            canRemove = true;
            return at(index++);
        }

        public void remove() {
            if (!canRemove) throw new IllegalStateException();
            h(--index);
            canRemove = false;
        }
    }

    @SuppressWarnings("unchecked")
    Set<Map.Entry<K, V>> l() {
        return new AbstractSet<Map.Entry<K, V>>() {
            public int size() {
                return d();
            }

            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iter<Map.Entry<K, V>>() {
                    Map.Entry<K, V> at(final int index) {
                        return new AbstractMap.SimpleEntry<K, V>((K) b(index, 0), (V) b(index, 1)) {
                            public V setValue(V value) {
                                super.setValue(value);
                                return i(index, value);
                            }
                        };
                    }
                };
            }
        };
    }

    @SuppressWarnings("unchecked")
    Set<K> m() {
        return new AbstractSet<K>() {
            public int size() {
                return d();
            }

            public boolean contains(Object o) {
                return e(o) >= 0;
            }

            public Iterator<K> iterator() {
                return new Iter<K>() {
                    K at(int index) {
                        return (K) b(index, 0);
                    }
                };
            }
        };
    }

    @SuppressWarnings("unchecked")
    Collection<V> n() {
        return new AbstractCollection<V>() {
            public int size() {
                return d();
            }

            public boolean contains(Object o) {
                return f(o) >= 0;
            }

            public Iterator<V> iterator() {
                return new Iter<V>() {
                    V at(int index) {
                        return (V) b(index, 1);
                    }
                };
            }
        };
    }

    // Keeps only the keys found in collection; true when anything was removed.
    static <K, V> boolean p(Map<K, V> map, Collection<?> collection) {
        return map.keySet().retainAll(collection);
    }
}
