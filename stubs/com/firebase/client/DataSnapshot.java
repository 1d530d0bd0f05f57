// Stand-in for the legacy Firebase 2.x client's DataSnapshot: wraps an immutable standin.Node.
package com.firebase.client;

import java.util.ArrayList;
import java.util.List;

import standin.Node;

public class DataSnapshot {
    private final Node node;

    DataSnapshot(Node node) {
        this.node = node;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(node.child(path));
    }

    public Object getValue() {
        return node.value();
    }

    public Iterable<DataSnapshot> getChildren() {
        // Wraps every child eagerly into a list; Firebase's iterable wraps lazily.
        List<DataSnapshot> out = new ArrayList<>();
        for (Node n : node.children()) out.add(new DataSnapshot(n));
        return out;
    }

    public String getKey() {
        return node.key();
    }
}
