/*
 * Static logging facade over android.util.Log, System.out and a per-tag text file, with one static
 * enabled flag that setEnabled changes. Every entry point first checks its parameters with Kotlin
 * Intrinsics, which throws on null. Only the wtf family, printToConsole and writeLogFile produce
 * output. The verbose, debug, info, warn and error methods, and every alias except f, return after
 * those checks; the formatted ones first run String.format when the flag is on and arguments are
 * given. writeLogFile does not look at the flag.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public final class Logger {
    /**
     * All state is static, so a call through INSTANCE and a direct static call read and write the
     * same flag.
     */
    @NonNull
    public static final Logger INSTANCE = new Logger();
    public static final String TAG = Logger.class.getSimpleName();

    /**
     * Starts true and is read by the wtf methods, printToConsole and the formatting branches;
     * setEnabled or a direct assignment changes it for every caller at once.
     */
    public static boolean enabled = true;

    /**
     * Sends the message to Log.wtf only while the flag is on; with the flag off the call ends
     * after the null checks.
     */
    @Keep
    public final static void wtf(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        if (INSTANCE.enabled) {
            Log.wtf(pTag, pMsg);
        }
    }

    /**
     * Same as wtf, but the throwable also goes to Log.wtf so its stack trace is logged with the
     * message.
     */
    @Keep
    public final static void wtfThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled) {
            Log.wtf(pTag, pMsg, pThrowable);
        }
    }

    /**
     * Formats only when at least one argument is given. With an empty pArgs the text is logged
     * verbatim, so "50%" goes out as written. "50%" with one argument reaches String.format, which
     * throws an IllegalFormatException that this method does not catch.
     */
    @Keep
    public final static void wtfFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        String pMsg = pFormatMsg;
        Object[] args = pArgs;
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(args, "pArgs");
        if (INSTANCE.enabled) {
            if (!(args.length == 0)) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // The arguments are copied into a fresh array, so String.format never receives the
                // caller's own array.
                Object[] copyOf = Arrays.copyOf(args, args.length);
                pMsg = String.format(pMsg, Arrays.copyOf(copyOf, copyOf.length));
                Intrinsics.checkNotNullExpressionValue(pMsg, "format(...)");
            }
            Log.wtf(pTag, pMsg);
        }
    }

    /**
     * Uses wtfFormatted's rule that an empty pArgs skips formatting, then logs the text with the
     * throwable at wtf level.
     */
    @Keep
    public final static void wtfFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        String pMsg = pFormatMsg;
        Object[] args = pArgs;
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(args, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled) {
            if (!(args.length == 0)) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                Object[] copyOf = Arrays.copyOf(args, args.length);
                pMsg = String.format(pMsg, Arrays.copyOf(copyOf, copyOf.length));
                Intrinsics.checkNotNullExpressionValue(pMsg, "format(...)");
            }
            Log.wtf(pTag, pMsg, pThrowable);
        }
    }

    /**
     * Logs at wtf level with only the throwable; Log takes the message text from it.
     */
    @Keep
    public final static void wtfThrowableOnly(@NonNull String pTag, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled) {
            Log.wtf(pTag, pThrowable);
        }
    }

    /**
     * Checks the message for null and returns. The tagged and tagged-throwable verbose forms below
     * also stop after their checks, and nothing reaches Log, the console or a file.
     */
    @Keep
    public final static void verbose(@NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void verboseTagged(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void verboseTaggedThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * When the flag is on and pArgs is not empty, this runs String.format, so a malformed pattern
     * throws from this call. The formatted text is kept only in a local. With the flag off or no
     * arguments, only the null checks run.
     */
    @Keep
    public final static void verboseFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * The throwable is checked for null and not read further; formatting follows
     * verboseFormatted's rule.
     */
    @Keep
    public final static void verboseFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Like verbose, this stops after the null check, and so do the tagged debug forms that follow.
     */
    @Keep
    public final static void debug(@NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void debugTagged(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void debugTaggedThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * Same rule as verboseFormatted: it formats only when enabled and given arguments, and it can
     * throw on a bad pattern.
     */
    @Keep
    public final static void debugFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Checks the throwable for null only; formatting follows the rule above.
     */
    @Keep
    public final static void debugFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Null check only, as for the verbose and debug forms.
     */
    @Keep
    public final static void info(@NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void infoTagged(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void infoTaggedThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * Formats under the same conditions as verboseFormatted, and the result stays local.
     */
    @Keep
    public final static void infoFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Checks the throwable for null and formats only when enabled and given arguments.
     */
    @Keep
    public final static void infoFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Null check only; the tagged warn forms below follow the same pattern.
     */
    @Keep
    public final static void warn(@NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void warnTagged(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void warnTaggedThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * Same formatting rule as verboseFormatted, including the exception on a malformed pattern.
     */
    @Keep
    public final static void warnFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Checks the throwable for null; formatting runs only when enabled with arguments.
     */
    @Keep
    public final static void warnFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Null check only; the tagged error forms below do the same.
     */
    @Keep
    public final static void error(@NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void errorTagged(@NonNull String pTag, @NonNull String pMsg) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
    }

    @Keep
    public final static void errorTaggedThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pMsg, "pMsg");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * Same formatting rule as verboseFormatted; no text leaves the method.
     */
    @Keep
    public final static void errorFormatted(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Checks the throwable for null and formats only when enabled with arguments.
     */
    @Keep
    public final static void errorFormattedThrowable(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object[] pArgs, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pFormatMsg, "pFormatMsg");
        Intrinsics.checkNotNullParameter(pArgs, "pArgs");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
        if (INSTANCE.enabled && !(pArgs.length == 0)) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            Object[] copyOf = Arrays.copyOf(pArgs, pArgs.length);
            String formatted = String.format(pFormatMsg, Arrays.copyOf(copyOf, copyOf.length));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        }
    }

    /**
     * Runs the tag null check and returns without reading pCode.
     */
    @Keep
    public final static void logCode(@NonNull String pTag, int pCode) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
    }

    /**
     * Writes the shared static flag, which every later wtf, printToConsole and formatting check
     * reads.
     */
    @Keep
    public final static void setEnabled(boolean pIsEnabled) {
        enabled=pIsEnabled;
    }

    /**
     * Appends one timestamped line to <tag>_log.txt in the app's external files directory, falling
     * back to internal storage when that directory is unavailable. Any exception during path
     * lookup, open or write is caught here and does not reach the caller.
     */
    @Keep
    public final static void writeLogFile(@NonNull Context context, @NonNull String pTag, @NonNull String pString) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pString, "pString");
        try {
            // getExternalFilesDir returns null when shared storage is not available; that null is
            // what sends the path to getFilesDir below.
            File externalFilesDir = context.getExternalFilesDir((String) null);
            String absolutePath = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null;
            if (absolutePath == null) {
                absolutePath = context.getFilesDir().getAbsolutePath();
            }
            // Append mode (true) keeps earlier lines, and the tag picks the file, so the tag "net"
            // writes to net_log.txt.
            FileOutputStream fileOutputStream = new FileOutputStream(absolutePath + File.separator + pTag + "_log.txt", true);
            try {
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
                // The pattern puts month/day and the time in brackets, followed by three spaces
                // before the message.
                CharSequence format = DateFormat.format("[MM/dd kk:mm:ss]   ", System.currentTimeMillis());
                outputStreamWriter.write(format.toString() + pString + "\n");
                outputStreamWriter.flush();
                // Closing the writer also closes the underlying stream. The finally close below
                // then does nothing after a successful write, but it still releases the file if
                // creating the writer or writing throws.
                outputStreamWriter.close();
            } finally {
                fileOutputStream.close();
            }
            // Hands the text on to info, which as shown only runs its null check.
            Logger.INSTANCE.info(pString);
        } catch (Exception e) {
            // The failure is turned into text and passed to debug, so the caller cannot tell
            // whether the line was written.
            Logger.INSTANCE.debug(e.toString());
        }
    }

    /**
     * Checks both arguments and returns without logging, unlike wtfThrowableOnly, which writes to
     * Log.
     */
    @Keep
    public final static void errorThrowableOnly(@NonNull String pTag, @NonNull Throwable pThrowable) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pThrowable, "pThrowable");
    }

    /**
     * When enabled, writes the tag, two spaces and the message to standard output; ("Net", "ok")
     * prints "Net  ok".
     */
    @Keep
    public final static void printToConsole(@NonNull String pTag,@NonNull String pString) {
        Intrinsics.checkNotNullParameter(pTag, "pTag");
        Intrinsics.checkNotNullParameter(pString, "pString");
        if (INSTANCE.enabled) {
            System.out.println(pTag + "  " + pString);
        }
    }

    // The overloads and short names that the callers use; each is the tagged form above, so it
    // prints as that form does.
    @Keep
    public final static void debug(@NonNull String pTag, @NonNull String pMsg) {
        debugTagged(pTag, pMsg);
    }

    /**
     * d is the short name for debugTagged, just as log(tag, msg) is.
     */
    @Keep
    public final static void d(@NonNull String pTag, @NonNull String pMsg) {
        debugTagged(pTag, pMsg);
    }

    @Keep
    public final static void log(@NonNull String pTag, @NonNull String pMsg) {
        debugTagged(pTag, pMsg);
    }

    /**
     * With only a message, log resolves to the untagged debug(String), not to a tagged form.
     */
    @Keep
    public final static void log(@NonNull String pMsg) {
        debug(pMsg);
    }

    @Keep
    public final static void info(@NonNull String pTag, @NonNull String pMsg) {
        infoTagged(pTag, pMsg);
    }

    @Keep
    public final static void i(@NonNull String pTag, @NonNull String pMsg) {
        infoTagged(pTag, pMsg);
    }

    /**
     * Passes the varargs array straight on, so formatting follows infoFormatted's rule.
     */
    @Keep
    public final static void infoFormat(@NonNull String pTag, @NonNull String pFormatMsg, @NonNull Object... pArgs) {
        infoFormatted(pTag, pFormatMsg, pArgs);
    }

    /**
     * print maps to the untagged info(String).
     */
    @Keep
    public final static void print(@NonNull String pMsg) {
        info(pMsg);
    }

    @Keep
    public final static void warn(@NonNull String pTag, @NonNull String pMsg) {
        warnTagged(pTag, pMsg);
    }

    @Keep
    public final static void warn(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        warnTaggedThrowable(pTag, pMsg, pThrowable);
    }

    @Keep
    public final static void w(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        warnTaggedThrowable(pTag, pMsg, pThrowable);
    }

    @Keep
    public final static void error(@NonNull String pTag, @NonNull String pMsg) {
        errorTagged(pTag, pMsg);
    }

    @Keep
    public final static void error(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        errorTaggedThrowable(pTag, pMsg, pThrowable);
    }

    /**
     * e with a throwable below, error, logError and logThrowable all end in errorTaggedThrowable.
     */
    @Keep
    public final static void e(@NonNull String pTag, @NonNull String pMsg) {
        errorTagged(pTag, pMsg);
    }

    @Keep
    public final static void e(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        errorTaggedThrowable(pTag, pMsg, pThrowable);
    }

    @Keep
    public final static void logError(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        errorTaggedThrowable(pTag, pMsg, pThrowable);
    }

    @Keep
    public final static void logThrowable(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        errorTaggedThrowable(pTag, pMsg, pThrowable);
    }

    /**
     * f is the only alias routed to the wtf family, so it is the only alias whose call reaches
     * Log.
     */
    @Keep
    public final static void f(@NonNull String pTag, @NonNull String pMsg, @NonNull Throwable pThrowable) {
        wtfThrowable(pTag, pMsg, pThrowable);
    }
}
