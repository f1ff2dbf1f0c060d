/*
 * Runs external commands and turns their standard output into an Int, Long, String, list of lines
 * or first line, falling back to a default when launching or reading throws. Each reader method
 * starts a process and reads its output line by line through a 1024-char buffered reader. On an
 * exception it logs through Logger under TAG and returns what it has so far. runAsRoot instead
 * writes one command into an su shell's input and waits for that shell to exit.
 */
package app.core
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import android.os.Build
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader

object CommandUtil {
    @JvmField
    val TAG: String = CommandUtil::class.java.simpleName

    /**
     * args is passed as a single argv element, so with the default cat a path containing spaces is
     * not split. Each line overwrites value, so output "3\n7" yields 7. A blank or non-numeric
     * line throws NumberFormatException, which is caught, and the method then returns the last
     * parsed value or defValue.
     */
    @JvmStatic
    fun execForInt(command: String = "cat", args: String, defValue: Int = 0): Int {
        var value = defValue
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(Runtime.getRuntime().exec(arrayOf(command, args)).inputStream), 1024)
            do {
                val line = br.readLine()
                if (line == null) {
                    break
                }
                // The predicate strips spaces and control characters at both ends, so " 42\r"
                // parses as 42.
                value = line.trim({ it <= ' ' }).toInt()
            } while (true)
        } catch (e: Exception) {
            Logger.error(TAG, "Unable to $command $args", e)
            return value
        }
        try {
            br?.close()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while closing InputStream", e)
        }
        return value
    }


    /**
     * This follows the same flow as execForInt but parses Long, so a value such as 4294967296 does
     * not overflow.
     */
    @JvmStatic
    fun execForLong(command: String = "cat", args: String, defValue: Long = 0L): Long {
        var value = defValue
        var br: BufferedReader? = null
        try {
            br = BufferedReader(InputStreamReader(Runtime.getRuntime().exec(arrayOf(command, args)).inputStream), 1024)
            do {
                val line = br.readLine()
                if (line == null) {
                    break
                }
                value = line.trim({ it <= ' ' }).toLong()
            } while (true)
        } catch (e: Exception) {
            Logger.error(TAG, "Unable to $command $args", e)
            return value
        }
        try {
            br?.close()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while closing InputStream", e)
        }
        return value
    }

    @JvmStatic
    fun execForString(command: String = "cat", args: String, isMultiLine: Boolean = false): String {
        var br: BufferedReader? = null
        val sb = StringBuilder()
        try {
            val exArgs: Array<String> = if (args.isNotBlank()) arrayOf(command, args) else arrayOf(command)
            val process = Runtime.getRuntime().exec(exArgs)
            br = BufferedReader(InputStreamReader(process.inputStream), 1024)
            do {
                val line = br.readLine()
                if (line == null) {
                    break
                }
                if (isMultiLine)
                    sb.append(line + "\n")
                else
                    sb.append(line)
            } while (true)
        } catch (e: Exception) {
            Logger.error(TAG, "Unable to $command $args", e)
            return sb.toString()
        }
        try {
            br?.close()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while closing InputStream", e)
        }

        return sb.toString()
    }


    /**
     * execForString with Kotlin's default-argument mask, for Java callers: bit 4 set means isMultiLine was
     * left out and is false.
     */
    @JvmStatic
    fun exec(command: String, args: String, isMultiLine: Boolean, mask: Int, marker: Any?): String =
        execForString(command, args, if (mask and 4 != 0) false else isMultiLine)

    @JvmStatic
    fun execForList(command: String = "cat", vararg args: String): ArrayList<String> {
        var br: BufferedReader? = null
        val array = ArrayList<String>()
        try {
            val exArgs: Array<String>
            val process: Process
            // Both branches build the same argv; only the process launch differs by SDK level. The
            // newer launch passes input and errors through, while the output is read below.
            if (Build.VERSION.SDK_INT > 26) {
                exArgs = arrayOf(command, *args)
                process = ProcessBuilder(*exArgs).run {
                    // redirectOutput must follow inheritIO, because inheritIO also sends stdout to
                    // the parent and process.inputStream would then read nothing.
                    inheritIO()
                    redirectOutput(ProcessBuilder.Redirect.PIPE)
                    start()
                }
            } else {
                exArgs = arrayOf(command, *args)
                process = Runtime.getRuntime().exec(exArgs)
            }
            br = BufferedReader(InputStreamReader(process.inputStream), 1024)
            do {
                val line = br.readLine() ?: break
                array.add(line)
            } while (true)
        } catch (e: Exception) {
            Logger.error(TAG, "Unable to $command ${args.joinToString(" ")}", e)
            return array
        }
        try {
            br?.close()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while closing InputStream", e)
        }
        return array
    }

    @JvmStatic
    fun execForStringOrDefault(command: String = "cat", args: String, defValue: String = ""): String {
        var value = defValue
        val reader: BufferedReader
        try {
            reader = BufferedReader(InputStreamReader(Runtime.getRuntime().exec(arrayOf(command, args)).inputStream), 1024)
            val line = reader.readLine()
            if (line != null) {
                value = line
            }
        } catch (e: Exception) {
            Logger.error(TAG, "Unable to $command $args", e)
            return value
        }
        try {
            reader.close()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception while closing InputStream", e)
        }
        return value
    }

    @JvmStatic
    fun runAsRoot(command: String): Boolean {
        var stream: DataOutputStream? = null
        try {
            val process = Runtime.getRuntime().exec("su")

            val dataOutputStream: DataOutputStream = DataOutputStream(process.outputStream)

            // Without the trailing exit line the shell would keep waiting for input, and waitFor
            // would block.
            dataOutputStream.writeBytes("$command\n")
            dataOutputStream.writeBytes("exit\n")
            dataOutputStream.flush()
            stream = dataOutputStream

            process.waitFor()

            try {
                stream.close()
                process.destroy()

            } catch (e: java.lang.Exception) {
                /* ignore */
            }
        } catch (e: java.lang.Exception) {
            Logger.debug("*** DEBUG ***", "ROOT REE" + e.message)
            try {
                stream?.close()

            } catch (e: java.lang.Exception) {
            }
            return false
        } finally {
            try {
                stream?.close()

            } catch (ex: java.lang.Exception) {
            }
        }
        Logger.debug("*** DEBUG ***", "Root SUC ")
        return true
    }

}
