/*
 * Before BooApplication's own start-up runs, resets the process-wide singletons that an earlier
 * Robolectric test in the same JVM left behind. After start-up, it points the listed classes'
 * static ObjectBox boxes at the store this start opened. The resets must come before
 * super.onCreate so that start-up does not reach old instances. The box rewrite must come after
 * it, because it reads the store through getBoxStore.
 */
package com.telmetia.app;

import android.os.Handler;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.other.AppcationClass;
import com.telmetia.app.statistics.Statistics;
import com.telmetia.common.Foreback;
import com.telmetia.common.permission.RxPermissions;

import io.objectbox.Box;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;

import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * The app as it starts, with Fresco's native loader in its JVM test mode (no .so files here) and,
 * as Android's runtime has one, a default handler for uncaught errors: CrashExceptionHandler hands
 * errors to it instead of ending the test JVM. Like a new process, each start gets a new
 * statistics worker: an earlier test's one holds a session row whose id this start's store has
 * not given out, and its put would end the worker. The foreground tracker, too, is new for each
 * start, so that it follows this start's activities, and so is the default event bus: an earlier
 * test's never-destroyed screens stay subscribed to the old one, whose main-thread poster may be
 * left marked busy with a message that the looper reset dropped. And the classes that open their ObjectBox
 * boxes once, when they load (static final fields), get them again on this start's store, as they
 * would in a new process: else they keep writing and reading the first test's store. The tap
 * locks (AppcationClass.isonclick, Butter Knife's DebouncingOnClickListener.enabled) start open,
 * as in a new process: an earlier test's screen may have left one shut, its release message gone
 * with that test's looper, and every later tap that checks it was then dropped. The permission
 * requester is new too: the first one holds the first test's application and its unanswered requests.
 */
public class TestBooApplication extends BooApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        // Null on the first start in a JVM, which leaves nothing to stop.
        Statistics previous = ReflectionHelpers.getStaticField(Statistics.class, "sHolder");
        if (previous != null) {
            ((Handler) ReflectionHelpers.getField(previous, "mStatisticsHandler")).getLooper().quit();
            ReflectionHelpers.setStaticField(Statistics.class, "sHolder", null);
        }
        ReflectionHelpers.setStaticField(Foreback.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(RxPermissions.class, "sSingleton", null);
        AppcationClass.isonclick = false;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
        for (String name : BOXES_AT_LOAD) {
            try {
                // Passing false loads the class without running its static initializer. A listed
                // name that cannot be found ends the start with an IllegalStateException.
                boxesOfThisStore(Class.forName(name, false, getClassLoader()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's classes with static boxes opened when they load. */
    private static final String[] BOXES_AT_LOAD = {
            "com.telmetia.discover.days.DaysIntentService",
            "com.telmetia.discover.days.comments.CommentListPresenter",
            "com.telmetia.discover.days.detail.DetailPresenter",
            "com.telmetia.discover.days.image.ImagePresenter",
            "com.telmetia.discover.days.personal.PersonalDaysPresenter",
            "com.telmetia.discover.days.story.DaysPrenster",
            "com.telmetia.discover.days.story.detail.StoryPlayPresenter",
            "com.telmetia.discover.days.util.DaysDownloadManager",
            "com.telmetia.discover.days.util.DaysDownloadUtil",
            "com.telmetia.discover.days.video.VideoPresenter",
            "com.telmetia.user.UserSaveLoginState",
    };

    /** Sets each static Box field of the class to the box of its entity on this start's store. */
    private void boxesOfThisStore(Class<?> type) throws ReflectiveOperationException {
        // Static final fields cannot be reassigned through Field.set, so the value is written
        // through Unsafe's static field base and offset. theUnsafe is read reflectively because
        // Unsafe.getUnsafe refuses ordinary callers.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        for (Field field : type.getDeclaredFields()) {
            // Only fields declared as exactly Box match; inherited fields and other types are left
            // alone.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Box.class) {
                // The type argument names the entity, so a Box<RedSignal> field gets
                // boxFor(RedSignal.class). A raw Box field would fail this cast.
                Class<?> entity = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
                        getBoxStore().boxFor(entity));
            }
        }
    }
}
