package com.albevia.learningteaching.start;

import static org.junit.Assert.assertNotNull;

import com.albevia.learningteaching.JobTest;
import com.albevia.learningteaching.activity.MainActivity;

import org.junit.Test;

public class SmokeTest extends JobTest {
    @Test
    public void principalLogsIn() {
        MainActivity main = login(PRINCIPAL);
        assertNotNull(main);
    }
}
