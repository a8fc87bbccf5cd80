package com.welrovan.os14.t9search;

import static com.welrovan.os14.launcher.HomeScreenTest.found;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import com.welrovan.os14.launcher.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class T9SearchTest {
    @Test
    public void theLoadedAppsAreIndexedAndFoundByTheirKeypadDigits() throws Exception {
        HomeScreenTest.install("Google Play", "Gmail", "K9 Mail", "Café");
        HomeScreenTest.start();
        // K9 Mail is indexed last (apps go by title); "56245" (k + mail) is its last key.
        HomeScreenTest.awaitFound("56", "[K9 Mail]");
        assertEquals("[Google Play]", found("7529"));
        assertEquals("[Google Play]", found("47"));
        assertEquals("[Google Play]", found("4664537529"));
        assertEquals("[Gmail, Google Play]", found("4"));
        assertEquals("[K9 Mail]", found("596"));
        assertEquals("[K9 Mail]", found("6245"));
        assertEquals("[Café]", found("2233"));
        // a search read while the index writes an app, which closes the database
        Cursor c = T9SearchDb.getInstance(RuntimeEnvironment.getApplication()).queryByPrefix("47");
        T9SearchDb.getInstance(RuntimeEnvironment.getApplication()).insertApp("Maps", "com.maps", "6277", "Maps");
        assertEquals(1, c.getCount());
    }
}
