/*
 * Checks that AnalyticsReporter logs each event under both analytics tags and drops events whose
 * value is empty or null.
 */
package com.jalnoren;

import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

public class AnalyticsReporterTest extends HostCase {

    @Test
    public void sendsEachEventToBothServicesAndSkipsEmptyOnes() {
        AnalyticsReporter.reportRender("shown");
        AnalyticsReporter.reportClick("clicked");
        AnalyticsReporter.reportEventWithValue("Splash", "3_timeout");
        // These two calls have no value and must not be sent, which the count of three per tag
        // below checks.
        AnalyticsReporter.reportRender("");
        AnalyticsReporter.reportEventWithValue("Banner", null);

        assertTrue(sentToBoth(AnalyticsReporter.EVENT_RENDER + " shown"));
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_CLICK + " clicked"));
        // reportEventWithValue goes out as the load-fail event, with a one-entry map of key to
        // value.
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_LOAD_FAIL + " {Splash=3_timeout}"));
        assertTrue(ShadowLog.getLogsForTag("UmengAnalytics").size() == 3
                && ShadowLog.getLogsForTag("AiolosAnalytics").size() == 3);
    }
}
