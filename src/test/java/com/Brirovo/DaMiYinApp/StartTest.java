package com.Brirovo.DaMiYinApp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheIntro() {
        assertEquals("com.Brirovo.DaMiYinApp.module.index.IndexActivity", phone.top().getClass().getName());
    }
}
