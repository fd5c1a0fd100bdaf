// Stand-in host: the class path as the game's resource pack and data pack (assets/ and data/), and the lister the host scans it with.
package net.minecraftforge.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ClassPathResources implements PackResources, ResourceManager {
    private static final ClassLoader LOADER = ClassPathResources.class.getClassLoader();

    /** Every file under the class-path folder dir (directories and jars), by its path, the first copy winning. */
    public static Map<String, URL> list(String dir) {
        Map<String, URL> found = new LinkedHashMap<>();
        try {
            for (URL root : Collections.list(LOADER.getResources(dir))) {
                if (root.getProtocol().equals("file")) {
                    Path base = Path.of(root.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                            found.putIfAbsent(dir + "/" + base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL());
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    jar.getJarFile().stream().filter(e -> !e.isDirectory() && e.getName().startsWith(dir + "/"))
                            .forEach(e -> found.putIfAbsent(e.getName(), LOADER.getResource(e.getName())));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + dir + " on the class path", e);
        }
        return found;
    }

    private static IoSupplier<InputStream> opener(URL url) {
        return url::openStream;
    }

    // ResourceManager: the class path's assets/ and data/
    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        // Only the assets/ tree (the client resource type) is searched, so a file under data/ is
        // never found through this lookup.
        IoSupplier<InputStream> in = m_214146_(PackType.CLIENT_RESOURCES, location);
        return Optional.ofNullable(in).map(supplier -> new Resource(this, supplier));
    }

    // PackResources
    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        URL url = LOADER.getResource(String.join("/", path));
        return url == null ? null : opener(url);
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        URL url = LOADER.getResource(type.m_10305_() + "/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? null : opener(url);
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output) {
        String prefix = type.m_10305_() + "/" + namespace + "/";
        list(path.isEmpty() ? prefix.substring(0, prefix.length() - 1) : prefix + path).forEach((file, url) -> output.accept(new ResourceLocation(namespace, file.substring(prefix.length())), opener(url)));
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Set<String> namespaces = new TreeSet<>();
        list(type.m_10305_()).keySet().forEach(file -> namespaces.add(file.split("/")[1]));
        return namespaces;
    }

    @Override
    public void close() {
    }
}
