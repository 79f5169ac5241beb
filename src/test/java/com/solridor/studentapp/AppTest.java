/*
 * Base for tests that run the app's screens under Robolectric against a local API process from
 * stubs/api/server.py. The process starts in the first test's setup and serves the class until
 * stopServer, while a reader thread records each of its output lines in requests. signIn drives
 * the login form and uses waitFor to run the main looper until the call has ended.
 */
package com.solridor.studentapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.solridor.studentapp.activity.GeneralAppLogin;
import com.solridor.studentapp.config.AppConfig;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the API stand-in (stubs/api/server.py), started on the
 * port of R.string.api_base_url with the token lifetime of the test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one process serves every test of a class; stopServer nulls it so the next class
     * starts its own.
     */
    private static Process server;
    /** The lines the stand-in printed, one for each request it answered. */
    protected static final List<String> requests = new CopyOnWriteArrayList<>();

    /**
     * Read only when the process starts, so a subclass overrides it to run its whole class with
     * another lifetime.
     */
    protected double tokenLifetimeSeconds() {
        return 3600;
    }

    @Before
    public void startSession() throws IOException {
        // Each test starts signed out, so GeneralAppLogin shows the form rather than opening Home.
        AppConfig.getInstance().clear();
        requests.clear();
        if (server != null) return;
        // The port comes from the same base URL the app's Retrofit uses.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
        // Run from project.dir, else the working directory; stderr is merged so a startup error
        // shows up as the first line.
        server = new ProcessBuilder("python3", "stubs/api/server.py", "--port", String.valueOf(port),
                "--token-lifetime", String.valueOf(tokenLifetimeSeconds()))
                .directory(new File(System.getProperty("project.dir", "."))).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String first = output.readLine();
        // readLine blocks until the process prints its first line, so tests start only once it is
        // listening.
        assertTrue("API stand-in did not start: " + first, first != null && first.contains("listening"));
        // requests is a CopyOnWriteArrayList because this thread adds to it while tests read it.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = output.readLine()) != null; ) requests.add(line);
            } catch (IOException ended) {
                // the stand-in stopped
            }
        });
        // Daemon, so a reader blocked on the output doesn't keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopServer() throws InterruptedException {
        // destroy ends the process and waitFor blocks until it has exited, so the port is free for
        // the next class.
        if (server != null) server.destroy();
        if (server != null) server.waitFor();
        server = null;
    }

    /** Runs the main looper, as the app's main thread would, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round runs main-looper tasks due in the next 10 ms, which delivers posted results,
        // then sleeps 10 ms for the network threads; 500 rounds give at least 5 seconds before
        // failing.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Signs in on the launcher screen and waits for the answer. */
    protected static GeneralAppLogin signIn(String userName, String password) throws InterruptedException {
        // setup runs onCreate through onResume; with the session cleared the login layout is
        // shown.
        GeneralAppLogin login = Robolectric.buildActivity(GeneralAppLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signIn).performClick();
        // performClick already disabled the button in willStartCall, so this waits for
        // didFinishCall; onSuccess or onFailure runs in the same posted task, so it has run too.
        waitFor(() -> login.findViewById(R.id.signIn).isEnabled());
        return login;
    }
}
