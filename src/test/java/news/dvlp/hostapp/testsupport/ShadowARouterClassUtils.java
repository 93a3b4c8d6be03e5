/*
 * Answers ClassUtils.getFileNameByPackageName from the class path: it asks the class loader for
 * every root that holds the package's directory and collects the qualified names of the .class
 * files directly inside, whether that root is a folder or a jar.
 */
package news.dvlp.hostapp.testsupport;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ARouter finds its generated route tables (com.alibaba.android.arouter.routes.*) by scanning the
 * app's dex files, which do not exist on the JVM. This shadow lists that package from the class path
 * instead. Activated in robolectric.properties (shadows=..., instrumentedPackages=...).
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException, URISyntaxException {
        Set<String> names = new HashSet<>();
        String dir = packageName.replace('.', '/');
        // getResources returns one URL per class-path root holding the directory, so a package
        // split across several roots is fully listed.
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles gives null when the path is not a readable directory; that root is
                // then skipped.
                if (files == null) continue;
                for (File f : files) add(names, packageName, f.getName());
            } else if ("jar".equals(url.getProtocol())) {
                // A jar URL's connection exposes the whole JarFile, whose entries are scanned by
                // name.
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    // Only direct children count: with dir "a/b", "a/b/X.class" is kept, while
                    // "a/b/c/Y.class" and the folder entry "a/b/c/" are skipped because a slash
                    // follows the prefix.
                    if (n.startsWith(dir + "/") && n.indexOf('/', dir.length() + 1) < 0) {
                        add(names, packageName, n.substring(dir.length() + 1));
                    }
                }
            }
        }
        // Names in a HashSet come back unordered, and a class found in two roots appears once.
        return names;
    }

    private static void add(Set<String> names, String pkg, String file) {
        // Strips the six characters of ".class", so "X.class" in package a.b becomes "a.b.X";
        // other files are ignored.
        if (file.endsWith(".class")) names.add(pkg + "." + file.substring(0, file.length() - 6));
    }
}
