package com.albevo.documentary;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: one server for the whole run,
 * its data read afresh before each test.
 */
public abstract class ServerTest {
    /**
     * Static, so the server and the URLs below are set once per test JVM, before any screen is
     * built.
     */
    protected static final StubServer SERVER;
    /**
     * The threads the app's calls run on: RxJava's IO threads, and the single thread that runs
     * the older screens' AsyncTasks one after another, as AsyncTask.execute does.
     */
    private static final CallThreads IO = new CallThreads(0, Integer.MAX_VALUE, new SynchronousQueue<>());
    /**
     * One thread with an unbounded queue runs tasks in order. IO has no core threads and a
     * SynchronousQueue, so each call gets a thread at once.
     */
    private static final CallThreads TASKS = new CallThreads(1, 1, new LinkedBlockingQueue<>());

    static {
        try {
            SERVER = StubServer.start();
        } catch (IOException e) {
            // A static initializer cannot throw checked exceptions, and a failure here fails every
            // subclass's tests.
            throw new UncheckedIOException(e);
        }
        IApplication.BASE_URL = SERVER.url();
        IApplication.Base_Image_Url = SERVER.url();
        // Every Schedulers.io() use goes to the counted pool, so finishCalls can tell when the
        // calls have ended.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(IO));
    }

    @Before
    public void freshServerData() throws IOException {
        SERVER.reset();
        // Robolectric forgets the executor after each test.
        ShadowPausedAsyncTask.overrideExecutor(TASKS);
        // A fresh process holds nothing that an earlier test's replies put in AppConfig.
        AppConfig.userInfoEntity = null;
        AppConfig.precisionEntity = null;
        AppConfig.createOrderPopedom = null;
        AppConfig.createCustomerPopedom = null;
        AppConfig.is_all_read = null;
    }

    /**
     * Lets the calls a test left running end and their replies be handled on the main looper
     * before the next test begins, so that no late reply reaches another test: ended when neither
     * the app's calls (its IO threads and its AsyncTasks) nor the stand-in have work left and the
     * main looper has nothing due. The threads are read before the looper, as a call posts its
     * reply before its thread's task ends.
     */
    @After
    public void finishCalls() throws Exception {
        // One-minute deadline on nanoTime, which clock changes do not affect.
        for (long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(1); System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean ended = IO.ended() && TASKS.ended() && SERVER.idle();
            if (ended && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            // Real time in which the call threads and the server can progress.
            Thread.sleep(5);
        }
        fail("the app's calls did not end in time");
    }

    /**
     * Signs in through the login screen, as the user does, and returns the screen it starts (with
     * the session stored in the preferences).
     */
    protected static Intent signIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // peek leaves the intent queued for the get below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds, as the app's replies arrive on it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with 10 ms sleeps: at least five seconds before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the app did not get there in time");
    }

    /**
     * A pool that counts the tasks handed to it that have not ended yet.
     */
    private static final class CallThreads extends ThreadPoolExecutor {
        private final AtomicInteger unfinished = new AtomicInteger();

        CallThreads(int threads, int maxThreads, BlockingQueue<Runnable> queue) {
            // Daemon threads, so a call that never ends does not keep the JVM running after the
            // tests.
            super(threads, maxThreads, 60, TimeUnit.SECONDS, queue, task -> {
                Thread thread = new Thread(task, "app-call");
                thread.setDaemon(true);
                return thread;
            });
        }

        @Override
        public void execute(Runnable task) {
            // Counted before the hand-off, so ended() cannot read zero between queuing and
            // running. submit goes through execute, so its tasks count too.
            unfinished.incrementAndGet();
            super.execute(task);
        }

        @Override
        protected void afterExecute(Runnable task, Throwable thrown) {
            // ThreadPoolExecutor calls this also when the task threw, so the count still drops.
            unfinished.decrementAndGet();
        }

        boolean ended() {
            return unfinished.get() == 0;
        }
    }
}
