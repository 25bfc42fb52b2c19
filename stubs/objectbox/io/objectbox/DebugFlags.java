// Stand-in for io.objectbox.DebugFlags (objectbox-java 2.9.1): flags for BoxStoreBuilder.debugFlags().
package io.objectbox;

public final class DebugFlags {
    private DebugFlags() {
    }

    public static final int LOG_TRANSACTIONS_READ = 1;
    public static final int LOG_TRANSACTIONS_WRITE = 2;
    public static final int LOG_QUERIES = 4;
    public static final int LOG_QUERY_PARAMETERS = 8;
    public static final int LOG_ASYNC_QUEUE = 16;
    public static final int LOG_CACHE_HITS = 32;
    public static final int LOG_CACHE_ALL = 64;
}
