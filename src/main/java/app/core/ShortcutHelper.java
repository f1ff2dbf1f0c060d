package app.core;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.example.aibenchmark.ui.activity.AIBenchmarkStart;
import com.example.sampleapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher shortcuts: each opens AIBenchmarkStart with isExternal and a whereTo target, which
 * it forwards to the AI or LLM test or result.
 */
public final class ShortcutHelper {
    @NonNull
    public static final ShortcutHelper INSTANCE = new ShortcutHelper();

    /**
     * whereTo values AIBenchmarkStart.handleExternalIntent understands, with their labels.
     */
    public static final String[] TARGETS = {"test", "llm_test", "detail", "llm_detail"};
    public static final int[] LABELS = {R.string.shortcut_test, R.string.shortcut_llm_test, R.string.shortcut_detail, R.string.shortcut_llm_detail};

    /**
     * Publishes the shortcuts. Without force, shortcuts already published are left as they are;
     * with it they are built again, so their labels follow the current language.
     */
    public static void refresh(@NonNull Context context, boolean force) {
        if (!force && !ShortcutManagerCompat.getDynamicShortcuts(context).isEmpty()) {
            return;
        }
        List<ShortcutInfoCompat> shortcuts = new ArrayList<>();
        for (int i = 0; i < TARGETS.length; i++) {
            Intent intent = new Intent(context, AIBenchmarkStart.class)
                    .setAction(Intent.ACTION_VIEW)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("isExternal", true)
                    .putExtra("whereTo", TARGETS[i]);
            String label = context.getString(LABELS[i]);
            shortcuts.add(new ShortcutInfoCompat.Builder(context, TARGETS[i])
                    .setShortLabel(label)
                    .setLongLabel(label)
                    .setIntent(intent)
                    .build());
        }
        ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts);
    }
}
