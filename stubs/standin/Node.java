// Stand-in support: one immutable snapshot of a LocalStore node, wrapped by both Firebase
// clients' DataSnapshot stand-ins (com.google.firebase.database and com.firebase.client).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class Node {
    private final String key;
    private final Object data;      // stored form: Map<String,Object>, String, Long, Double, Boolean or null
    private final String orderBy;   // child path the children are ordered by, or null for key order

    Node(String key, Object data, String orderBy) {
        this.key = key;
        this.data = data;
        this.orderBy = orderBy;
    }

    public String key() {
        return key;
    }

    public Object value() {
        return LocalStore.toPlain(data);
    }

    public Node child(String path) {
        String[] segs = LocalStore.split(path);
        return new Node(segs.length == 0 ? key : segs[segs.length - 1], LocalStore.at(data, segs), null);
    }

    /**
     * A Node holds only an order, with no limit or range, so every child is listed and ties are
     * broken by key.
     */
    public List<Node> children() {
        List<Node> out = new ArrayList<>();
        if (!(data instanceof Map)) return out;
        Map<?, ?> map = (Map<?, ?>) data;
        List<String> keys = new ArrayList<>();
        for (Object k : map.keySet()) keys.add((String) k);
        Comparator<String> byKey = LocalStore::compareKeys;
        if (orderBy != null) {
            String[] segs = LocalStore.split(orderBy);
            Comparator<String> byValue = (a, b) ->
                    LocalStore.compareValues(LocalStore.at(map.get(a), segs), LocalStore.at(map.get(b), segs));
            byKey = byValue.thenComparing(byKey);
        }
        keys.sort(byKey);
        for (String k : keys) out.add(new Node(k, map.get(k), null));
        return out;
    }
}
