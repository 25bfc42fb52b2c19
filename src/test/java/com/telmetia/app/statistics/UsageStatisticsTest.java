/*
 * Checks usage-statistics uploads against StatisticsService. A signed-in user's first foreground
 * and background happen while the collector refuses uploads. A second start with the collector
 * back up must then deliver both a status-2 and a status-0 session for that user, with different
 * ids. session scans the service's sessions list for the first record that the booid uploaded with
 * the given session_status.
 */
package com.telmetia.app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.app.ServerAccounts;
import com.telmetia.app.SplashActivity;
import com.telmetia.app.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsageStatisticsTest {

    private static JSONObject stats() {
        return (JSONObject) StubServer.state("StatisticsService");
    }

    /**
     * Returns the first match or null, and fetches the service state over HTTP on each call.
     */
    private static JSONObject session(String booid, int status) {
        for (Object one : stats().getJSONArray("sessions")) {
            JSONObject record = (JSONObject) one;
            if (booid.equals(record.getString("uploaded_by"))
                    && record.getJSONObject("session_info").getIntValue("session_status") == status) {
                return record;
            }
        }
        return null;
    }

    /** A session uploaded while the collector was down is held, then sent at the next foreground. */
    @Test
    public void foregroundAndBackgroundUploadTheSessionAndResendWhatFailed() {
        String name = ServerAccounts.newName("STATS");
        String booid = ServerAccounts.signUp(name, "secret1").getString("booid");
        ServerAccounts.signIn(name, "secret1");

        StubServer.control("down/StatisticsService");
        // The baseline is read after the outage starts, so refusals counted earlier on the same
        // server are excluded.
        int refused = stats().getIntValue("refused");
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        first.pause().stop();
        // Expects at least two refusals, from this run's foreground and background uploads.
        assertTrue(StubServer.await(() -> stats().getIntValue("refused") >= refused + 2));
        StubServer.control("up/StatisticsService");

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(StubServer.await(() -> session(booid, 2) != null && session(booid, 0) != null));
        JSONObject resent = session(booid, 2).getJSONObject("session_info");
        assertTrue(resent.getLongValue("end_time") >= resent.getLongValue("start_time"));
        // The held session and the new one must carry distinct session ids, so the resend is not
        // the same upload counted twice.
        assertNotEquals(resent.getString("session_id"),
                session(booid, 0).getJSONObject("session_info").getString("session_id"));
        assertEquals(booid, session(booid, 2).getJSONObject("user_info").getString("user_id"));
    }
}
