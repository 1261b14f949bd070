package o;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import androidx.collection.SimpleArrayMap;

/**
 * Map over array storage where each entry takes two adjacent slots in the backing array.
 */
public class a_2<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    f_2<K, V> u;

    public a_2() {
        super();
    }

    public a_2(int capacity) {
        super(capacity);
    }

    public a_2(SimpleArrayMap map) {
        super(map);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        ensureCapacity(size() + map.size());
        // Each entry goes through put, so a key that is already present gets the incoming value.
        for (Entry<? extends K, ? extends V> entry : map.entrySet()) put(entry.getKey(), entry.getValue());
    }

    // Lazily creates the helper backing the key, value and entry views.
    private f_2<K, V> n() {
        // Built once and reused, so the key, value and entry views all share one helper.
        if (u == null) {
            u = new f_2<K, V>() {
                @Override
                protected int d() {
                    return a_2.this.size();
                }

                @Override
                protected int e(Object o) {
                    return a_2.this.indexOfKey(o);
                }

                @Override
                protected int f(Object o) {
                    // indexOfValue is package-private in SimpleArrayMap, so the values are scanned here.
                    for (int i = 0; i < a_2.this.size(); i++) if (java.util.Objects.equals(a_2.this.valueAt(i), o)) return i;
                    return -1;
                }

                @Override
                protected Object b(int index, int offset) {
                    // Offset 0 picks the key of the entry and offset 1 its value.
                    return offset == 0 ? a_2.this.keyAt(index) : a_2.this.valueAt(index);
                }

                @Override
                protected V i(int index, V value) {
                    return a_2.this.setValueAt(index, value);
                }


                @Override
                protected void h(int index) {
                    a_2.this.removeAt(index);
                }

                @Override
                protected void g(K key, V value) {
                    a_2.this.put(key, value);
                }

                @Override
                protected void a() {
                    a_2.this.clear();
                }

                @Override
                protected Map<K, V> c() {
                    return a_2.this;
                }
            };
        }
        return u;
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return n().l();
    }

    @Override
    public Set<K> keySet() {
        return n().m();
    }

    @Override
    public Collection<V> values() {
        return n().n();
    }

    public boolean o(Collection<?> collection) {
        return f_2.p(this, collection);
    }
}
