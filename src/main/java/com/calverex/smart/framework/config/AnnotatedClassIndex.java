/*
 * Builds, once per process, the list of module classes by scanning raw class-file bytes instead of
 * loading every class. The first call to annotated() runs scan(), which finds this class's own
 * resource to learn whether the code sits in a folder or a jar. It then collects matching class
 * names through walk() or the jar loop, with each file's bytes checked by check(). Only the
 * collected names are loaded, without initialising them, and the result is cached as an
 * unmodifiable list shared by all later callers.
 */
package com.calverex.smart.framework.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the classes of the build that carry the module annotations (ThingService, ThingRouter,
 * ThingPageRoute, ThingRouteInterceptor). It walks the code location that holds this class (a folder or a jar) and picks
 * the class files whose bytes name one of the annotations; only those are loaded.
 */
final class AnnotatedClassIndex {
    /**
     * Class-file descriptors of the four annotations; check() looks for them as plain text in each
     * class file's bytes.
     */
    static final String SERVICE = "Lcom/calverex/smart/thingmodule_annotation/ThingService;";
    static final String ROUTER = "Lcom/calverex/smart/thingmodule_annotation/ThingRouter;";
    static final String PAGE = "Lcom/calverex/smart/thingmodule_annotation/ThingPageRoute;";
    static final String INTERCEPTOR = "Lcom/calverex/smart/thingmodule_annotation/ThingRouteInterceptor;";

    /** Library roots of the classpath folder; none of them holds the program's modules. */
    private static final String[] SKIP = {"android/", "androidx/", "kotlin/", "kotlinx/", "org/", "io/",
            "dagger/", "butterknife/", "rx/", "META-INF/", "okhttp3/", "okio/", "retrofit2/",
            "com/google/", "com/facebook/", "com/airbnb/", "com/bumptech/", "com/squareup/"};

    private static volatile List<Class<?>> classes;

    private AnnotatedClassIndex() {
    }

    static List<Class<?>> annotated() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and if scan()
        // throws nothing is stored, so the next call scans again.
        if (classes == null) {
            synchronized (AnnotatedClassIndex.class) {
                if (classes == null) {
                    classes = Collections.unmodifiableList(scan());
                }
            }
        }
        return classes;
    }

    private static List<Class<?>> scan() {
        List<String> names = new ArrayList<>();
        ClassLoader loader = AnnotatedClassIndex.class.getClassLoader();
        String self = AnnotatedClassIndex.class.getName().replace('.', '/') + ".class";
        URL url = loader.getResource(self);
        try {
            if (url != null && "file".equals(url.getProtocol())) {
                File file = new File(url.toURI());
                File root = file;
                // Climbs one parent per path segment of the resource name; for the six-segment
                // com/calverex/smart/framework/config/AnnotatedClassIndex.class, six steps lead
                // from the class file to the classpath root folder.
                for (int i = 0; i < self.split("/").length; i++) {
                    root = root.getParentFile();
                }
                walk(root, "", names);
            } else if (url != null && "jar".equals(url.getProtocol())) {
                String path = url.getPath();
                // A jar URL path reads like file:/dir/app.jar!/com/...; the part before !/ is the
                // jar's file URI.
                String jar = new File(new URI(path.substring(0, path.indexOf("!/")))).getPath();
                try (JarFile jarFile = new JarFile(jar)) {
                    Enumeration<JarEntry> entries = jarFile.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().endsWith(".class") && !skipped(entry.getName())) {
                            try (InputStream in = jarFile.getInputStream(entry)) {
                                check(entry.getName(), readAll(in), names);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any read or URI failure aborts the whole scan, while a resource that is neither a
            // file nor a jar yields an empty list.
            throw new IllegalStateException("Could not scan module classes", e);
        }
        List<Class<?>> result = new ArrayList<>();
        for (String name : names) {
            try {
                // Passing false means no static initialisers run while indexing.
                result.add(Class.forName(name, false, loader));
            } catch (Throwable ignored) {
                // a class whose dependencies are not in the build is skipped
            }
        }
        return result;
    }

    private static boolean skipped(String relative) {
        for (String prefix : SKIP) {
            if (relative.startsWith(prefix)) return true;
        }
        return false;
    }

    private static void walk(File dir, String relative, List<String> names) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String rel = relative + f.getName();
            if (f.isDirectory()) {
                // The trailing slash lets folder paths match the SKIP prefixes, so whole library
                // trees are never entered.
                if (!skipped(rel + "/")) walk(f, rel + "/", names);
            } else if (rel.endsWith(".class")) {
                check(rel, Files.readAllBytes(f.toPath()), names);
            }
        }
    }

    private static void check(String relative, byte[] bytes, List<String> names) {
        // ISO-8859-1 maps every byte to exactly one char, so contains searches the raw bytes
        // without decoding errors.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (text.contains(SERVICE) || text.contains(ROUTER) || text.contains(PAGE)
                || text.contains(INTERCEPTOR)) {
            // Turns a path such as a/b/C.class into the binary name a.b.C for Class.forName.
            names.add(relative.substring(0, relative.length() - ".class".length()).replace('/', '.'));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
