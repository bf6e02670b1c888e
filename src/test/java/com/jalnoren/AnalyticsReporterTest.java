package com.jalnoren;

import com.jalnoren.plugin.topon.analytics.AnalyticsReporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

public class AnalyticsReporterTest extends HostCase {

    @Test
    public void sendsEachEventToBothServicesAndSkipsEmptyOnes() {
        AnalyticsReporter.reportEventOne("shown");
        AnalyticsReporter.reportEventTwo("clicked");
        AnalyticsReporter.reportEventWithValue("Splash", "3_timeout");
        AnalyticsReporter.reportEventOne("");
        AnalyticsReporter.reportEventWithValue("Banner", null);

        assertTrue(sentToBoth(AnalyticsReporter.EVENT_SIMPLE_TWO + " shown"));
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_SIMPLE_THREE + " clicked"));
        assertTrue(sentToBoth(AnalyticsReporter.EVENT_SIMPLE_ONE + " {Splash=3_timeout}"));
        assertTrue(ShadowLog.getLogsForTag("UmengAnalytics").size() == 3
                && ShadowLog.getLogsForTag("AiolosAnalytics").size() == 3);
    }
}
