// Stand-in for Minecraft's Language: the en_us.json files of every namespace on the classpath.
package net.minecraft;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class class_2477 {
    private static Map<String, String> entries;

    private class_2477() {
    }

    static String translate(String key, Object[] args) {
        if (entries == null) {
            entries = load();
        }
        String value = entries.getOrDefault(key, key);
        if (args.length == 0) {
            return value;
        }
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format stands in for the game's own parser, which takes only %s, %n$s and %%.
            return String.format(value, plain);
        } catch (RuntimeException e) {
            return value;
        }
    }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            ClassLoader loader = class_2477.class.getClassLoader();
            // Only these three namespaces are read; the game loads the en_us file of every
            // namespace its resource packs provide.
            for (String ns : new String[]{"minecraft", "template-mod", "minozo"}) {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements()) {
                    try (InputStreamReader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read language files", e);
        }
        return map;
    }
}
