package com.Brirovo.DaMiYinApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubs.phone.Phone;
import stubs.server.Server;

/**
 * Base of the job tests: a fresh server stand-in for each test (on one port for the whole test JVM, since
 * the app keeps the host it first reads) and the app started from its launcher on the phone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Server server;
    protected Phone phone;

    @Before
    public void startApp() throws IOException {
        server = new Server().start(Integer.getInteger("test.server.port", 0));
        System.setProperty("test.server.port", server.url().replaceAll(".*:", ""));
        phone = Phone.start(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
