// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A packet extension (obfuscated name a_2): an element with its namespace, attributes, text and
// child elements.
package com.xiaomi.smack.packet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final String name;
    public final String namespace;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<a_2> children = new ArrayList<>();
    public String text;

    public a_2(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }
}
