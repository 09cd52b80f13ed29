package xk;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the debug-menu library: its configuration, the named entries in order. */
public class c_2 {
    private final Map<String, d_2> entries;

    c_2(Map<String, d_2> entries) {
        this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    public Map<String, d_2> entries() {
        return entries;
    }

    /** The finished configuration. */
    public c_2 a() {
        return this;
    }

    /** Builds the configuration: b adds a named entry, a builds. */
    public static class a_2 {
        private final Map<String, d_2> entries = new LinkedHashMap<>();

        public a_2 b(String title, d_2 strategy) {
            entries.put(title, strategy);
            return this;
        }

        public c_2 a() {
            return new c_2(entries);
        }
    }
}
