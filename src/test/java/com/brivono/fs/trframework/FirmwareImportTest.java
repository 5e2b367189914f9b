package com.brivono.fs.trframework;

import static org.junit.Assert.*;

import android.net.Uri;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirmwareImportTest extends FrameworkTestBase {
    /**
     * A set of two images under one name and version. Only the names, versions and count are
     * asserted.
     */
    private static final String SET = "{\"Name\":\"Box 2.1\",\"Version\":\"2.1\",\"Images\":["
            + "{\"Name\":\"Main\",\"Version\":\"2.1\",\"Image\":\"AAECAw==\"},"
            + "{\"Name\":\"Radio\",\"Version\":\"1.7\",\"Image\":\"BAUG\"}]}";

    /**
     * Returns {set, error}. The callback arrives later on the main looper, so the looper runs
     * until it has fired.
     */
    private Object[] importFile(Uri uri, String product) throws Exception {
        AtomicReference<Object[]> result = new AtomicReference<>();
        fw.importFirmwareFile(uri, product, (set, error) -> result.set(new Object[]{set, error}));
        TRFrameworkServerTest.idleUntil(() -> result.get() != null);
        return result.get();
    }

    private ArrayList<TRFirmwareSet> list(String product) throws Exception {
        AtomicReference<ArrayList<TRFirmwareSet>> result = new AtomicReference<>();
        fw.listFirmwareSets(product, result::set);
        TRFrameworkServerTest.idleUntil(() -> result.get() != null);
        return result.get();
    }

    private TRError delete(TRFirmwareSet set) throws Exception {
        AtomicReference<TRError[]> result = new AtomicReference<>();
        fw.deleteFirmwareSet(set, error -> result.set(new TRError[]{error}));
        TRFrameworkServerTest.idleUntil(() -> result.get() != null);
        // The error is wrapped in an array so that a null error, meaning success, still ends the
        // wait.
        return result.get()[0];
    }

    @Test
    public void importListAndDeleteASideloadedSet() throws Exception {
        File file = new File(app.getFilesDir(), "box-2.1.json");
        try (FileWriter w = new FileWriter(file)) {
            w.write(SET);
        }
        Uri uri = Uri.fromFile(file);

        // An empty product and "XYZ" are refused. "0A1B" is accepted once, and the same set is
        // refused again while it is stored for that product.
        assertNotNull(importFile(uri, "")[1]);
        assertNotNull(importFile(uri, "XYZ")[1]);
        Object[] imported = importFile(uri, "0A1B");
        assertNull(imported[1]);
        TRFirmwareSet set = (TRFirmwareSet) imported[0];
        assertEquals("Box 2.1", set.getName());
        assertEquals(TRFirmwareSet.SOURCE_SIDELOAD, set.getSource());
        assertEquals(2, set.getImages().size());
        assertNotNull(importFile(uri, "0A1B")[1]);

        // Listing is empty without the installer credential, even with no product filter. With it,
        // only the importing product sees the set.
        assertTrue(list(null).isEmpty());
        storeInstallerCredential();
        assertTrue(list("FFFF").isEmpty());
        ArrayList<TRFirmwareSet> sets = list("0A1B");
        assertEquals(1, sets.size());
        assertEquals("1.7", sets.get(0).getImages().get(1).getVersion());

        FirmwareSet fromServer = new FirmwareSet();
        fromServer.fillFromJson(new JSONObject(SET));
        // A set built from server JSON is not deletable, while the sideloaded one is, even after a
        // parcel round trip. Deleting it lets the same import succeed again.
        assertNotNull(delete(new TRFirmwareSet(fromServer)));

        assertNull(delete(parcelled(sets.get(0), TRFirmwareSet.CREATOR)));
        assertTrue(list(null).isEmpty());
        assertNull(importFile(uri, "0A1B")[1]);
    }
}
