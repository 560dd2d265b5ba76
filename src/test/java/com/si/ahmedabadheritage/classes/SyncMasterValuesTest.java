/*
 * Runs the SyncMasterValues intent service directly under Robolectric against the local sync
 * server, then checks what it wrote to the database and to the GlobalApplication flags.
 * HomeActivity starts the service. runSync takes that intent, can point the service at another
 * URL, and handles the intent on the test thread. serve adds a fixed answer to the shared
 * HttpServer from StubServers. The tests compare row counts, a category colour and the
 * last_updated_at parameter with the server's store, or check that a bad or refused answer leaves
 * the database and the date as they were.
 */
package com.si.ahmedabadheritage.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.si.ahmedabadheritage.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import stubservers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class SyncMasterValuesTest {

    /**
     * The last_updated_at value before any sync has applied; a failed or refused sync must leave
     * it unchanged.
     */
    private static final String FIRST_DATE = "2016-01-01 00:00:00";
    /**
     * The newest updated_at in the sync server's store, which a successful sync stores as
     * last_updated_at.
     */
    private static final String SERVER_DATE = "2018-03-01 12:00:00";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.prepareDevice();
    }

    @Test
    public void syncFromHomeSavesTheRecordsAppliesTheDeletionsStoresTheDateAndLoadsAgain() {
        AppTestSupport.launchHome();
        // Place 99 exists only locally, so the sync's deletions should remove it.
        AppTestSupport.execute("INSERT INTO places (id_place, place_name) VALUES (99, 'Closed Museum')");

        AppTestSupport.runStartedSync();

        assertEquals(9, count("places"));
        assertEquals(0, AppTestSupport.query("SELECT * FROM places WHERE id_place = 99").size());
        assertEquals(28, count("place_media"));
        assertEquals(11, count("place_category"));
        assertEquals(2, count("routes"));
        assertEquals(5, count("route_places"));
        // Category 16's colour must come from the server's records.
        assertEquals("#D81B60", AppTestSupport.query("SELECT category_color FROM categories WHERE id_category = 16").get(0).get("category_color"));
        assertEquals(SERVER_DATE, lastUpdatedAt());
        // After a successful sync, bCanSyncComplete is set and bCanStartService is cleared.
        assertTrue(GlobalApplication.bCanSyncComplete);
        assertFalse(GlobalApplication.bCanStartService);
    }

    @Test
    public void aSecondSyncWithTheStoredDateChangesNothing() {
        AppTestSupport.launchHome();
        AppTestSupport.runStartedSync();
        // This local edit comes after the first sync. The second run posts SERVER_DATE, and the
        // server has nothing newer, so it answers empty arrays with the same date: the edit
        // survives and the date stays.
        AppTestSupport.execute("UPDATE places SET place_name = 'Renamed here' WHERE id_place = 1");

        // null keeps the service's own URL, so the request reaches the local sync server.
        runSync(null);

        assertEquals(9, count("places"));
        assertEquals("Renamed here", AppTestSupport.query("SELECT place_name FROM places WHERE id_place = 1").get(0).get("place_name"));
        assertEquals(SERVER_DATE, lastUpdatedAt());
    }

    @Test
    public void anAnswerThatIsNotJsonReportsTheErrorAndLeavesTheSyncAllowed() throws Exception {
        // The path is added to the shared server. The app keeps its own host in the URL, and the
        // proxy properties set by StubServers send the request here.
        serve("/test/not-json", "<html>Service unavailable</html>");
        AppTestSupport.launchHome();

        runSync("http://api.sync-service.example/test/not-json");

        // The parse failure leaves bCanStartService true, so a later sync can still start, and
        // writes nothing: no places, and the date is unchanged.
        assertTrue(GlobalApplication.bCanStartService);
        assertTrue(GlobalApplication.bCanSyncComplete);
        assertEquals(0, count("places"));
        assertEquals(FIRST_DATE, lastUpdatedAt());
    }

    @Test
    public void aResponseCodeOtherThanOneChangesNothing() throws Exception {
        // This is valid JSON with responseCode 0 and a newer date; storing neither the date nor
        // any rows shows that the code is checked before anything is written.
        serve("/test/refused", "{\"responseCode\":\"0\",\"lastUpdatedAt\":\"2019-01-01 00:00:00\",\"syncData\":{}}");
        AppTestSupport.launchHome();

        runSync("http://api.sync-service.example/test/refused");

        assertEquals(0, count("places"));
        assertEquals(FIRST_DATE, lastUpdatedAt());
        assertTrue(GlobalApplication.bCanSyncComplete);
    }

    /**
     * Runs the sync HomeActivity started, against another URL when one is given. When HomeActivity
     * started none (it has synced already), the sync runs with a receiver that nobody listens to.
     */
    private static void runSync(String url) {
        // getNextStartedService removes the intent from Robolectric's queue, so a second call in
        // the same test gets null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built by hand so that its url field can be changed before it runs.
        SyncMasterValues service = new SyncMasterValues();
        if (url != null) {
            service.url = url;
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_SYNC).putExtra("receiver", new ResultReceiverClass(null));
        }
        // handleIntent runs onHandleIntent on the test thread, so the sync has finished when this
        // line returns.
        IntentServiceController.of(service, intent).create().handleIntent();
        AppTestSupport.idle();
    }

    private static void serve(String path, String body) throws Exception {
        // Returns the one shared server, creating it on first use, and sets the proxy properties
        // on every call.
        HttpServer server = StubServers.start();
        try {
            // HttpServer throws IllegalArgumentException both when removing a path it lacks and
            // when adding a path it already has, so the old context is dropped first and a path
            // served in an earlier test is replaced.
            server.removeContext(path);
        } catch (IllegalArgumentException e) {
            // not served yet
        }
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Every request to this path gets status 200 with this body, whatever its method.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    private static int count(String table) {
        // Counts rows by fetching every row through query.
        return AppTestSupport.query("SELECT * FROM " + table).size();
    }

    private static String lastUpdatedAt() {
        // Reads the single application_params row named last_updated_at; get(0) fails if that row
        // is missing.
        return AppTestSupport.query("SELECT attribute_value FROM application_params WHERE attribute_name = 'last_updated_at'")
                .get(0).get("attribute_value");
    }
}
