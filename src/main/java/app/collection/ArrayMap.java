/*
 * ArrayMap gives SimpleArrayMap's storage the java.util.Map interface. The key, value and entry
 * views all come from one MapCollections helper, made on first use and kept in mCollections. Each
 * col* callback of that helper forwards to this map, so the views read its current contents and
 * edits made through them change the map. putAll grows the storage once and then adds entries one
 * by one, and retainAll passes its work to MapCollections.
 */
package app.collection;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import androidx.collection.SimpleArrayMap;

/**
 * Map over array storage where each entry takes two adjacent slots in the backing array.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Stays null until the first view call; after that, entrySet, keySet and values all use the
     * same helper.
     */
    MapCollections<K, V> mCollections;

    public ArrayMap() {
        super();
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }

    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Reserves room for the current size plus every incoming entry in one step, so the puts
        // below don't regrow the arrays. For example, 3 entries plus 4 incoming reserves 7.
        // Incoming keys already present only replace values, which leaves spare capacity.
        ensureCapacity(size() + map.size());
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) put(entry.getKey(), entry.getValue());
    }

    // Lazily creates the helper backing the key, value and entry views.
    private MapCollections<K, V> getCollection() {
        if (mCollections == null) {
            mCollections = new MapCollections<K, V>() {
                @Override
                protected int colGetSize() {
                    return ArrayMap.this.size();
                }

                @Override
                protected int colIndexOfKey(Object o) {
                    return ArrayMap.this.indexOfKey(o);
                }

                @Override
                protected int colIndexOfValue(Object o) {
                    // indexOfValue is package-private in SimpleArrayMap, so the values are scanned here.
                    for (int i = 0; i < ArrayMap.this.size(); i++) if (java.util.Objects.equals(ArrayMap.this.valueAt(i), o)) return i;
                    // Returns -1 when no value matches. Because the scan goes upward, it finds the
                    // lowest matching index, and Objects.equals lets a null value match a null
                    // argument.
                    return -1;
                }

                @Override
                protected Object colGetEntry(int index, int offset) {
                    // Offset 0 picks the key of the entry and offset 1 its value.
                    return offset == 0 ? ArrayMap.this.keyAt(index) : ArrayMap.this.valueAt(index);
                }

                @Override
                protected V colSetValue(int index, V value) {
                    // Passes on the value that the slot held before the write.
                    return ArrayMap.this.setValueAt(index, value);
                }


                @Override
                protected void colRemoveAt(int index) {
                    ArrayMap.this.removeAt(index);
                }

                @Override
                protected void colPut(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                protected void colClear() {
                    ArrayMap.this.clear();
                }

                @Override
                protected Map<K, V> colGetMap() {
                    return ArrayMap.this;
                }
            };
        }
        return mCollections;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollection().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return getCollection().getValues();
    }

    public boolean retainAll(Collection<?> collection) {
        return MapCollections.retainAllHelper(this, collection);
    }
}
