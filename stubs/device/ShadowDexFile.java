/*
 * Stand-in for the device: Android lists an app's classes from its dex file, which Sugar ORM reads
 * to find the tables to create. Robolectric has no dex, so this lists the classes that the build
 * compiled into its main class folder instead.
 */
package device;

import dalvik.system.DexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected static String[] getClassNameList(Object cookie) {
        List<String> names = new ArrayList<>();
        addClasses(new File("target/classes"), "", names);
        return names.toArray(new String[0]);
    }

    private static void addClasses(File folder, String prefix, List<String> names) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                addClasses(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().replace(".class", ""));
            }
        }
    }
}
