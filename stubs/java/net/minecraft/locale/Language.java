// Stand-in for Minecraft's Language: en_us translations from every assets/*/lang/en_us.json.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

import net.minecraft.server.packs.Resources;

public final class Language {
    private static Map<String, String> translations;

    private Language() {}

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> loaded = new HashMap<>();
            Resources.list("assets").forEach((path, url) -> {
                if (path.endsWith("/lang/en_us.json")) {
                    Resources.json(url).getAsJsonObject().entrySet().forEach(entry -> loaded.put(entry.getKey(), entry.getValue().getAsString()));
                }
            });
            translations = loaded;
        }
        return translations;
    }

    public static boolean has(String key) { return translations().containsKey(key); }

    /** The translation of key with its %s arguments filled in; the key itself when it has none. */
    public static String format(String key, Object... args) {
        String pattern = translations().getOrDefault(key, key);
        try {
            return String.format(Locale.ROOT, pattern, args);
        } catch (IllegalFormatException error) {
            return pattern;
        }
    }
}
