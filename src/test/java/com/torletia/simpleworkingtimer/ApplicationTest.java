package com.torletia.simpleworkingtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.ui.TimerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void startsTheManifestsApplicationWithTheLinkedResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TimerApplication);
        assertEquals("Simple Working Timer", app.getString(R.string.app_name));
    }
}
