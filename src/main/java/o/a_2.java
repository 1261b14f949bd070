package o;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Map over array storage where each entry takes two adjacent slots in o_4.
 */
public class a_2<K, V> extends g_2<K, V> implements Map<K, V> {
    f_2<K, V> u;

    public a_2() {
        super();
    }

    public a_2(int capacity) {
        super(capacity);
    }

    public a_2(g_2 map) {
        super(map);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        c(p + map.size());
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
                    return a_2.this.p;
                }

                @Override
                protected int e(Object o) {
                    return a_2.this.f(o);
                }

                @Override
                protected int f(Object o) {
                    return a_2.this.h(o);
                }

                @Override
                protected Object b(int index, int offset) {
                    // The index is doubled and offset picks the slot within the pair. Entry 3 with
                    // offset 1 reads o_4[7].
                    return a_2.this.o_4[(index << 1) + offset];
                }

                @Override
                protected V i(int index, V value) {
                    return a_2.this.l(index, value);
                }


                @Override
                protected void h(int index) {
                    a_2.this.k(index);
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
