/*
 * Robolectric tests for ad reporting, analytics, the prime purchase screen and the sponsor banner.
 * server() starts a local HTTP server that records each request's query in the static QUERIES
 * queue and echoes it back as the body. Each test reads what HttpHelper or AdTracker sent, in
 * order, through next(). The queue is shared by every server in the class, so tests that use it
 * end by polling for one second to show nothing extra was sent. The other tests drive views
 * directly and check toasts, prime state and visibility.
 */
package com.welrovan.os14.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.os.*;
import android.preference.PreferenceManager;
import android.view.*;
import com.android.billingclient.api.BillingClient;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.alive.AliveJobService;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.network.HttpHelper;
import java.net.InetSocketAddress;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Filled by every server's handler thread and drained by the test thread; a blocking queue
     * lets next() wait for a request that is still in flight.
     */
    static final BlockingQueue<String> QUERIES = new LinkedBlockingQueue<>();

    /** A server on this machine that records each query and answers it as the body. */
    static String server() throws Exception {
        // Port 0 lets the system choose a free port, so parallel runs don't clash; a backlog of 0
        // means the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // String.valueOf turns a missing query into the text "null", so a request without
            // parameters is still recorded and answered.
            byte[] b = String.valueOf(ex.getRequestURI().getQuery()).getBytes();
            QUERIES.add(new String(b));
            // The length is sent before the body, so the response is not chunked; the caller sees
            // the echoed query as the whole body.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        // The "/" context matches every path, so "/x" is served by the same handler.
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/x";
    }

    /**
     * Returns null if nothing arrives in time; a one-second wait is how the tests show that no
     * further request was made.
     */
    static String next(int seconds) throws Exception {
        return QUERIES.poll(seconds, TimeUnit.SECONDS);
    }

    static void tapPrime(MyIncentiveActivity a) {
        a.findViewById(R.id.reward_prime).performClick();
        // Idling the main looper runs work the click posted, such as toasts and finish(), before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startEventReachesAnalytics() {
        // Fetching the application is enough because Robolectric has already run its onCreate,
        // which is expected to log the start event under the MobclickAgent tag.
        RuntimeEnvironment.getApplication();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("launcher_process_start")));
    }

    @Test
    public void getRetriesOnceUnlessSuccess() throws Exception {
        String url = server();
        Bundle b = new Bundle();
        b.putString("q", "fail now");
        AtomicInteger calls = new AtomicInteger();
        // getQuery returns the decoded query, so the server sees "q=fail now" whether or not the
        // helper encodes the space.
        HttpHelper.sendGetRequest(RuntimeEnvironment.getApplication(), calls::incrementAndGet, url, b, true);
        assertEquals("q=fail now", next(5));
        // The echoed body "fail now" is not taken as success, so the same request arrives a second
        // time; the body "success" below gets no retry.
        assertEquals("q=fail now", next(5));
        b.putString("q", "success");
        HttpHelper.sendGetRequest(RuntimeEnvironment.getApplication(), calls::incrementAndGet, url, b, true);
        assertEquals("q=success", next(5));
        // A one-second poll shows that no third request was sent.
        assertNull(next(1));
        // once for the failure after its retry, once for the success
        assertEquals(2, calls.get());
    }

    @Test
    public void statsOfInstallAndPlayOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so reportStats reads the server's URL at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("stats_url", server()).commit();
        AdTracker.reportStats(app, "app_open", "p");
        // The first start scheduled the install upload; the system would now run its job.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1402));
        // Calling onStartJob directly runs the job's upload the way the scheduler would; the
        // params are not needed.
        Robolectric.buildService(AliveJobService.class).create().get().onStartJob(null);
        // The leading "&" lets the check below match "&send_type=" even when it is the first
        // parameter, and not as the tail of a longer key.
        String q = "&" + next(5);
        assertTrue(q, q.contains("&send_type=app_ins") && q.contains("gaid=-1") && q.contains("install_date=-1") && q.contains("pkgname=" + app.getPackageName()));
        AdTracker.reportStats(app, "gp_open", "p");
        q = next(5);
        assertTrue(q, q.contains("send_type=gp_open") && q.contains("open_date="));
        assertNull(next(1));
    }

    @Test
    public void primePurchaseFailsUnpaidAndSucceedsWhenBought() {
        MyIncentiveActivity a = Robolectric.buildActivity(MyIncentiveActivity.class).setup().get();
        tapPrime(a);
        // With nothing bought, the tap shows the failure toast and leaves the user without prime.
        assertEquals(a.getString(R.string.h8_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtil.isPrimeUser(a));
        BillingClient.setPurchase(a, "os_launcher_pro_onetime_buy");
        tapPrime(a);
        assertTrue(AppUtil.isPrimeUser(a));
        // A third tap by a prime user shows the prime_user toast and closes the screen.
        tapPrime(a);
        assertEquals(a.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sponsorCloseHidesAd() {
        AllAppsSponsorContainer s = (AllAppsSponsorContainer) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.all_apps_sponsor_container, null);
        // Starting from -1 shows that the close click itself sets the countdown to 0.
        AllAppsSponsorContainer.adDisplayCountDown = -1;
        s.closeButton.performClick();
        assertEquals(0, AllAppsSponsorContainer.adDisplayCountDown);
        for (View v : new View[]{s.templateView, s.dividerLine, s.closeButton}) assertEquals(View.GONE, v.getVisibility());
    }
}
