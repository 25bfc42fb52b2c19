// Stand-in for io.objectbox.BoxStoreBuilder (objectbox-java 2.9.1): configures and opens a BoxStore for a directory.
package io.objectbox;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The directory is found as the library finds it: directory(), or else name() (default "objectbox") inside the
 * base directory, which androidContext() sets to the app's files dir + "/objectbox".
 */
public class BoxStoreBuilder {
    public static final String DEFAULT_NAME = "objectbox";
    public static final int DEFAULT_MAX_DB_SIZE_KBYTE = 1024 * 1024;

    final byte[] model;
    final List<EntityInfo<?>> entityInfoList = new ArrayList<>();
    File directory;
    File baseDirectory;
    String name;
    Object context;
    int maxReaders;
    int debugFlags;

    public BoxStoreBuilder(byte[] model) {
        if (model == null) throw new IllegalArgumentException("Model may not be null");
        this.model = model.clone();
    }

    public BoxStoreBuilder name(String name) {
        if (directory != null) throw new IllegalArgumentException("Already has directory, cannot assign name");
        if (name.contains("/") || name.contains("\\")) {
            throw new IllegalArgumentException("Name may not contain (back) slashes. "
                    + "Use baseDirectory() or directory() to configure alternative directories");
        }
        this.name = name;
        return this;
    }

    public BoxStoreBuilder directory(File directory) {
        if (name != null) throw new IllegalArgumentException("Already has name, cannot assign directory");
        if (context == null && baseDirectory != null) {
            throw new IllegalArgumentException("Already has base directory, cannot assign directory");
        }
        this.directory = directory;
        return this;
    }

    public BoxStoreBuilder baseDirectory(File baseDirectory) {
        if (directory != null) throw new IllegalArgumentException("Already has directory, cannot assign base directory");
        this.baseDirectory = baseDirectory;
        return this;
    }

    /** Takes an android.content.Context (reached by reflection, as the library does). */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) throw new NullPointerException("Context may not be null");
        this.context = call(context, "getApplicationContext", "context must be a valid Android Context");
        File baseDir = new File(androidFilesDir(context), "objectbox");
        if (!baseDir.exists()) {
            baseDir.mkdir();
            if (!baseDir.exists()) throw new RuntimeException("Could not init Android base dir at " + baseDir.getAbsolutePath());
        }
        if (!baseDir.isDirectory()) throw new RuntimeException("Android base dir is not a dir: " + baseDir.getAbsolutePath());
        baseDirectory = baseDir;
        return this;
    }

    private static File androidFilesDir(Object context) {
        File filesDir = (File) call(context, "getFilesDir",
                "Could not init with given Android context (must be sub class of android.content.Context)");
        if (filesDir == null) throw new IllegalStateException("Android files dir is null");
        if (!filesDir.exists()) throw new IllegalStateException("Android files dir does not exist");
        return filesDir;
    }

    private static Object call(Object target, String methodName, String failure) {
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(failure, e);
        }
    }

    /**
     * The count is only stored: this in-memory store never limits how many read transactions run
     * at once, unlike the library, where this value caps concurrent readers.
     */
    public BoxStoreBuilder maxReaders(int maxReaders) {
        this.maxReaders = maxReaders;
        return this;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entityInfoList.add(entityInfo);
    }

    /** Logging flags of the native library; the in-memory store keeps them but logs nothing. */
    public BoxStoreBuilder debugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            String dbName = name != null ? name : DEFAULT_NAME;
            directory = baseDirectory != null ? new File(baseDirectory, dbName) : new File(dbName);
        }
        return new BoxStore(this);
    }
}
