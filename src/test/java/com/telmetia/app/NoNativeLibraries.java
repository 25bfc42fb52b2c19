/*
 * Supplies Robolectric shadows for static initializers that load native libraries, and for the
 * native memory calls of Fresco's NativeMemoryChunk. The three class shadows replace each
 * initializer with one that sets only the Java state needed, or nothing. ImagePipelineMemory
 * carries out the chunk's allocate, free, copy and read calls on raw off-heap memory through
 * sun.misc.Unsafe, where addresses are plain longs.
 */
package com.telmetia.app;

import android.os.Looper;

import com.Zenbevio.unityPlus;
import com.Zenbevio.unitysticker;
import com.Zenbevio.TrackClass;
import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The Unity host (BooUnityActivity, the signed-in start) loads the face tracker's native libraries
 * in the static initializers of unityPlus and unitysticker; none load on the JVM (their native
 * methods do nothing under Robolectric), so these shadows let the start go on without them.
 */
public final class NoNativeLibraries {

    private NoNativeLibraries() {
    }

    @Implements(value = unityPlus.class, isInAndroidSdk = false)
    public static class UnityPlus {
        /** The rest of its initializer: the main-looper handler (its first inner class) that hands the engine's callbacks on. */
        @Implementation
        protected static void __staticInitializer__() {
            // Sets the two static fields the skipped initializer would set. The handler is built
            // by reflection from the class's first anonymous inner class, which cannot be named in
            // source.
            ReflectionHelpers.setStaticField(unityPlus.class, "urlpath", "/BOOchat/Unity");
            ReflectionHelpers.setStaticField(unityPlus.class, "loveMessageHandler", ReflectionHelpers.callConstructor(
                    ReflectionHelpers.loadClass(unityPlus.class.getClassLoader(), unityPlus.class.getName() + "$1"),
                    ReflectionHelpers.ClassParameter.from(Looper.class, Looper.getMainLooper())));
        }
    }

    @Implements(value = unitysticker.class, isInAndroidSdk = false)
    public static class UnitySticker {
        /**
         * An empty initializer leaves every static field at its default.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /** The camera's face tracker (TrackClass) loads its native libraries the same way. */
    @Implements(value = TrackClass.class, isInAndroidSdk = false)
    public static class Tracker {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    /**
     * Fresco's image pipeline buffers each fetched picture in NativeMemoryChunk, whose allocator
     * and copies are in its native library (imagepipeline), which is not had on the JVM; here they
     * are done with the JVM's own off-heap memory.
     */
    @Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
    public static class ImagePipelineMemory {
        /**
         * Fetched by reflection from the private theUnsafe field, since Unsafe.getUnsafe refuses
         * callers outside the boot class path.
         */
        private static final Unsafe UNSAFE;
        /**
         * Offset of element 0 inside a byte[]; adding the caller's offset addresses element offset
         * of that array.
         */
        private static final long BYTES = Unsafe.ARRAY_BYTE_BASE_OFFSET;

        static {
            try {
                Field field = Unsafe.class.getDeclaredField("theUnsafe");
                field.setAccessible(true);
                UNSAFE = (Unsafe) field.get(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static long nativeAllocate(int size) {
            // The returned address is the chunk's handle; the memory is not zeroed, and nativeFree
            // gives it back.
            return UNSAFE.allocateMemory(size);
        }

        @Implementation
        protected static void nativeFree(long address) {
            UNSAFE.freeMemory(address);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
            // A null base object makes from an absolute address, while the array side is addressed
            // relative to the array object.
            UNSAFE.copyMemory(null, from, to, BYTES + offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
            UNSAFE.copyMemory(from, BYTES + offset, null, to, count);
        }

        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            // Unsafe takes the source first, so from and to appear in the opposite order to this
            // method's parameters.
            UNSAFE.copyMemory(from, to, count);
        }

        @Implementation
        protected static byte nativeReadByte(long address) {
            return UNSAFE.getByte(address);
        }
    }
}
