// Stand-in for the Firebase Realtime Database servers: one local JSON tree per database
// ("default" or the firebaseio.com host name), loaded from $standin.data/firebase/<db>.json,
// shared by the com.google.firebase.database and com.firebase.client stand-ins and by WebHosts.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

public final class LocalStore {
    private static final Map<String, Object> trees = new HashMap<>();
    private static final List<Reg> regs = new ArrayList<>();

    private static final class Reg {
        final String db;
        final String[] path;
        final String orderBy;
        final Object listener;
        final boolean once;
        final Consumer<Node> onData;
        Object last;
        boolean active = true;

        Reg(String db, String[] path, String orderBy, Object listener, boolean once, Consumer<Node> onData) {
            this.db = db;
            this.path = path;
            this.orderBy = orderBy;
            this.listener = listener;
            this.once = once;
            this.onData = onData;
        }
    }

    private LocalStore() {
    }

    /** Plain Java value at the path (Map, List, String, Long, Double, Boolean), null when absent. */
    public static synchronized Object read(String db, String path) {
        return toPlain(at(tree(db), split(path)));
    }

    /** Forgets loaded trees and listeners; the next use reloads from the data folder. */
    public static synchronized void reset() {
        for (Reg r : regs) r.active = false;
        regs.clear();
        trees.clear();
    }

    /** Snapshot of the node at the path; its children are ordered by child orderBy when not null. */
    public static synchronized Node snapshot(String db, String path, String orderBy) {
        String[] segs = split(path);
        return new Node(segs.length == 0 ? null : segs[segs.length - 1], at(tree(db), segs), orderBy);
    }

    /** Replaces the node at the path (null removes it) and schedules the affected value listeners. */
    public static synchronized void write(String db, String path, Object value) {
        // Writes are applied with no security rules, auth or validation, unlike the Realtime
        // Database server, which rejects what its rules deny. The whole value at the path is
        // replaced, as with setValue rather than updateChildren.
        String[] segs = split(path);
        trees.put(db, setIn(tree(db), segs, 0, normalize(value)));
        for (Reg r : regs) {
            if (r.once || !r.db.equals(db) || !related(segs, r.path)) continue;
            Object now = at(trees.get(db), r.path);
            if (!Objects.equals(now, r.last)) {
                r.last = now;
                post(r, snapshot(db, String.join("/", r.path), r.orderBy));
            }
        }
    }

    /**
     * Registers a listener at the path: onData gets the current value later on the main thread,
     * then (unless once) again on each change until unlisten.
     */
    public static synchronized void listen(String db, String path, String orderBy, Object listener,
                                           boolean once, Consumer<Node> onData) {
        Reg r = new Reg(db, split(path), orderBy, listener, once, onData);
        Node snap = snapshot(db, path, orderBy);
        r.last = at(tree(db), r.path);
        regs.add(r);
        post(r, snap);
    }

    /** Removes the listener's registrations at the path; pending callbacks for them are dropped. */
    public static synchronized void unlisten(String db, String path, Object listener) {
        String[] segs = split(path);
        regs.removeIf(r -> {
            boolean hit = r.listener == listener && r.db.equals(db) && java.util.Arrays.equals(r.path, segs);
            if (hit) r.active = false;
            return hit;
        });
    }

    /** How many listeners are registered at the path of the database (the tests count leaks with it). */
    public static synchronized int listeners(String db, String path) {
        String[] segs = split(path);
        return (int) regs.stream().filter(r -> r.active && r.db.equals(db) && java.util.Arrays.equals(r.path, segs)).count();
    }

    private static void post(Reg r, Node snap) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (LocalStore.class) {
                if (!r.active) return;
                if (r.once) {
                    r.active = false;
                    regs.remove(r);
                }
            }
            r.onData.accept(snap);
        });
    }

    private static boolean related(String[] a, String[] b) {
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) if (!a[i].equals(b[i])) return false;
        return true;
    }

    private static Object tree(String db) {
        if (!trees.containsKey(db)) trees.put(db, load(db));
        return trees.get(db);
    }

    private static Object load(String db) {
        String dir = System.getProperty("standin.data");
        if (dir == null) return null;
        Path file = Paths.get(dir, "firebase", db + ".json");
        if (!Files.isRegularFile(file)) return null;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(in));
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + file, e);
        }
    }

    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = fromJson(c.getValue());
                if (v != null) m.put(c.getKey(), v);
            }
            return m.isEmpty() ? null : m;
        }
        if (e.isJsonArray()) {
            Map<String, Object> m = new HashMap<>();
            int i = 0;
            for (JsonElement c : e.getAsJsonArray()) {
                Object v = fromJson(c);
                if (v != null) m.put(String.valueOf(i), v);
                i++;
            }
            return m.isEmpty() ? null : m;
        }
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        if (e.getAsJsonPrimitive().isNumber()) return number(e.getAsBigDecimal());
        return e.getAsString();
    }

    private static Object number(BigDecimal d) {
        try {
            return d.longValueExact();
        } catch (ArithmeticException notIntegral) {
            return d.doubleValue();
        }
    }

    /** Converts a written value (Map, List, String, Number, Boolean, null) to the stored form. */
    private static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) return number(new BigDecimal(v.toString()));
        Map<String, Object> m = new HashMap<>();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> c : ((Map<?, ?>) v).entrySet()) {
                Object n = normalize(c.getValue());
                if (n != null) m.put(String.valueOf(c.getKey()), n);
            }
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) {
                Object n = normalize(list.get(i));
                if (n != null) m.put(String.valueOf(i), n);
            }
        } else {
            throw new IllegalArgumentException("unsupported value type " + v.getClass().getName());
        }
        return m.isEmpty() ? null : m;
    }

    /** Copy-on-write: returns a new node with value v at segs[i..]; stored maps are never mutated. */
    private static Object setIn(Object node, String[] segs, int i, Object v) {
        if (i == segs.length) return v;
        Map<String, Object> m = new HashMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> c : ((Map<?, ?>) node).entrySet()) m.put((String) c.getKey(), c.getValue());
        }
        Object c = setIn(m.get(segs[i]), segs, i + 1, v);
        if (c == null) m.remove(segs[i]);
        else m.put(segs[i], c);
        return m.isEmpty() ? null : m;
    }

    static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    static Object at(Object node, String[] segs) {
        for (String s : segs) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> m = (Map<?, ?>) node;
        boolean array = true;
        // A map becomes a list only when its keys are exactly 0 to size-1. The Realtime Database
        // also turns sparse integer keys into a list padded with nulls once more than half of the
        // slots up to the largest key are filled. Example: keys 0, 1 and 3 stay a map here, but
        // Firebase returns them as a four-element list with a null at 2.
        for (int i = 0; i < m.size() && array; i++) array = m.containsKey(String.valueOf(i));
        if (array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < m.size(); i++) list.add(toPlain(m.get(String.valueOf(i))));
            return list;
        }
        List<String> keys = new ArrayList<>();
        for (Object k : m.keySet()) keys.add((String) k);
        keys.sort(LocalStore::compareKeys);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, toPlain(m.get(k)));
        return out;
    }

    /** Firebase key order: 32-bit integer keys first, numerically, then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null && !x.equals(y)) return Integer.compare(x, y);
        if (x != null && y == null) return -1;
        if (x == null && y != null) return 1;
        return a.compareTo(b);
    }

    private static Integer asInt(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(k);
        return v == (int) v ? (int) v : null;
    }

    /** orderByChild order: null, false, true, numbers, strings, then objects (all equal). */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
