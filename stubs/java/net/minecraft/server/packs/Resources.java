// Stand-in for Minecraft's resource and data packs: every assets/ or data/ file on the classpath.
package net.minecraft.server.packs;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public final class Resources {
    private Resources() {}

    private static final Map<String, Map<String, URL>> LISTED = new ConcurrentHashMap<>();

    /** Files under root ("assets" or "data"), keyed by their path below it, such as "renvetix/lang/en_us.json". */
    public static Map<String, URL> list(String root) { return LISTED.computeIfAbsent(root, Resources::scan); }

    private static Map<String, URL> scan(String root) {
        TreeMap<String, URL> found = new TreeMap<>();
        try {
            Enumeration<URL> roots = Resources.class.getClassLoader().getResources(root);
            for (URL url : Collections.list(roots)) {
                if (url.getProtocol().equals("jar")) {
                    var jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (var entry : Collections.list(jar.entries())) {
                        if (!entry.isDirectory() && entry.getName().startsWith(root + "/")) {
                            found.putIfAbsent(entry.getName().substring(root.length() + 1),
                                    Resources.class.getClassLoader().getResource(entry.getName()));
                        }
                    }
                } else {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            found.putIfAbsent(base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException error) {
            throw new IllegalStateException("Cannot list " + root, error);
        }
        return found;
    }

    public static JsonElement json(URL url) {
        try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
