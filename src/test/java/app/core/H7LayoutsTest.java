package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bindings find their views in the layouts pinned to their R fields; the download records
 * database stores and returns rows; sizes read as text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class H7LayoutsTest {
    private static LayoutInflater inflater() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light);
        return LayoutInflater.from(context);
    }

    @Test
    public void bindingsInflate() {
        LayoutInflater inflater = inflater();
        ItemBenchmarkBinding about = ItemBenchmarkBinding.inflate(inflater);
        assertEquals(com.example.aibenchmark.R.id.n, about.itemVersion.getId());
        assertEquals(com.example.aibenchmark.R.id.e, about.itemDataManagement.getId());
        assertNotNull(DataManagementBinding.inflate(inflater).optionalItem);
        assertNotNull(HiddenTestDetailsBinding.inflate(inflater).versionText);
        assertNotNull(SplashAdBinding.inflate(inflater).adContainer);
        assertNotNull(FeedbackBinding.inflate(inflater).submitButton);
        assertNotNull(ActivityPureBrowserBinding.inflate(inflater).webView);
        // the download stop dialog's views
        android.view.View dialog = inflater.inflate(com.module.commonutils.R.layout.c, null);
        for (int id : new int[]{com.module.commonutils.R.id.d, com.module.commonutils.R.id.e, com.module.commonutils.R.id.f,
                com.module.commonutils.R.id.g, com.module.commonutils.R.id.h, com.module.commonutils.R.id.i, com.module.commonutils.R.id.j}) {
            assertNotNull(dialog.findViewById(id));
        }
        PopupMenu popup = new PopupMenu(inflater.getContext(), about.getRoot());
        new MenuInflater(inflater.getContext()).inflate(com.example.aibenchmark.R.menu.a, popup.getMenu());
        Menu menu = popup.getMenu();
        assertNotNull(menu.findItem(com.example.aibenchmark.R.id.u));
    }

    @Test
    public void downloadRecords() {
        DownloadDatabase database = new DownloadDatabase(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put("downpath", "http://127.0.0.1/pack.zip");
        values.put("uid", 3);
        assertTrue(database.insert(values) > 0);
        try (Cursor cursor = database.query(null, "downpath = ?", new String[]{"http://127.0.0.1/pack.zip"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(cursor.getColumnIndexOrThrow("uid")));
        }
        assertEquals(1, database.delete("downpath = ?", new String[]{"http://127.0.0.1/pack.zip"}));
        database.close();
    }

    @Test
    public void formatsSizes() {
        assertEquals("512 B", MemoryFormatter.INSTANCE.format(512, false));
        assertEquals("1.50 KB", MemoryFormatter.INSTANCE.format(1536, false));
        assertEquals("1.50 MB/3.00 MB", MemoryFormatter.formatProgress(1536 * 1024, 3 * 1024 * 1024));
    }
}
