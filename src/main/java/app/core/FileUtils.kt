/*
 * A stateless singleton of helpers for reading small text files and for writing bytes or strings
 * to files. Each reader first checks fileExists, then builds a FileInputStream, InputStreamReader
 * and BufferedReader chain and reads line by line. Most exceptions are swallowed, so a reader
 * returns a caller-supplied default or whatever it had gathered before the failure. Every stream
 * is released in a finally block through closeQuietly. The writers optionally append a CRLF pair,
 * report success as a Boolean, and log IOExceptions through logError under logTag.
 */
package app.core
import kotlin.jvm.JvmStatic
import app.core.Logger.logError

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.PrintWriter
import java.io.RandomAccessFile
import java.io.Reader
import java.io.Writer

object FileUtils {
    /**
     * Tag passed to every logError call from this object; its value is the class's simple name.
     */
    val logTag: String = FileUtils::class.java.simpleName

    /**
     * Closes the input stream, then the writer, then the output stream, then the reader, flushing
     * the writer and output stream first. All four steps share one try block, so an exception from
     * an earlier close skips the later ones and is only logged. Null arguments are skipped.
     */
    @JvmStatic
    fun closeQuietly(fis: InputStream?, fw: Writer?, fos: OutputStream?, isr: Reader?) {
        try {
            fis?.close()
            if (fw != null) {
                fw.flush()
                fw.close()
            }
            if (fos != null) {
                fos.flush()
                fos.close()
            }
            isr?.close()
        } catch (e: Exception) {
            logError(logTag, "close Stream ", e)
        }
    }

    /**
     * Every line overwrites retval, so the result is the last line parsed as a trimmed Int. A
     * non-numeric line throws into the catch and ends the scan. For lines "5" then "7" it returns
     * 7; for "5" then "x" it returns 5. For an empty file it returns element.
     */
    @JvmStatic
    fun readFileAsInt(filename: String, element: Int): Int {
        if (!fileExists(filename)) return element

        var retval = element
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null

        try {
            fis = FileInputStream(filename)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                retval = line?.trim()?.toInt() ?: element
            }
        } catch (e: Exception) {
            // ignore
        } finally {
            // The reader chain is closed in two calls, so a failure while closing fis or isr still
            // lets br be closed.
            closeQuietly(fis, null, null, isr)
            closeQuietly(null, null, null, br)
        }

        return retval
    }

    /**
     * Same scan as readFileAsInt with Long parsing: the last parseable trimmed line wins, and any
     * exception stops the scan with the value reached so far.
     */
    @JvmStatic
    fun readFileAsLong(filename: String, element: Long): Long {
        if (!fileExists(filename)) return element

        var retval = element
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null

        try {
            fis = FileInputStream(filename)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                retval = line?.trim()?.toLong() ?: element
            }
        } catch (e: Exception) {
            // ignore
        } finally {
            closeQuietly(fis, null, null, isr)
            closeQuietly(null, null, null, br)
        }

        return retval
    }

    /**
     * Scans for lines containing "field: value" and stops at the first nonzero value found. A
     * charge value is kept as written, while a discharge value is forced negative. A line with a
     * zero value does not stop the scan. If the fields appear only with zeros, the scan returns 0
     * rather than element. For the lines "Charge: 0" and "Discharge: 250" it returns -250.
     */
    @JvmStatic
    fun readChargeLong(filename: String, dischargeField: String, chargeField: String, element: Long): Long {
        if (!fileExists(filename)) return element

        val chargePath: String = "$chargeField: "
        val dischargePath: String = "$dischargeField: "
        var retval = element
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null

        try {
            fis = FileInputStream(filename)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            var line: String?
             while (br.readLine().also { line = it } != null) {
                // A null line skips to the next iteration. Otherwise the trimmed text replaces
                // line for the field checks.
                line = line?.trim() ?: continue

                // The charge field is checked before the discharge field, so a line containing
                // both names is parsed as charge first.
                if (line.contains(chargeField)) {
                    try {
                        retval = line.substring(line.indexOf(chargePath) + chargePath.length).toLong()
                        if (retval != 0L) break
                    } catch (nfe: NumberFormatException) {
                        logError(logTag, nfe.message!!, nfe)
                    }
                }

                if (line.contains(dischargeField)) {
                    try {
                        // The value is taken as abs and then negated, so both "300" and "-300"
                        // give -300.
                        retval = -1 * Math.abs(line.substring(line.indexOf(dischargePath) + dischargePath.length).toLong())
                        if (retval != 0L) break
                    } catch (nfe: NumberFormatException) {
                        logError(logTag, nfe.message!!, nfe)
                    }
                }
            }
            // This return sits inside the try, so the finally block's closes still run before the
            // value is returned.
            return retval
        } catch (e: FileNotFoundException) {
            // unreadable file: fall back to the default value
        } catch (e: Exception) {
            logError(logTag, "readFileAsLong ", e)
        } finally {
            closeQuietly(fis, null, null, isr)
            closeQuietly(null, null, null, br)
        }

        // Reached only after an exception was caught; it returns the default even if a value was
        // parsed earlier.
        return element
    }

    /**
     * With withNewLines, "\n" follows every line, including the last. Without it, lines are joined
     * with no separator. A missing file gives "", and a read error gives the text read up to that
     * point.
     */
    @JvmStatic
    fun readFileAsString(filename: String, withNewLines: Boolean): String {
        val sb = StringBuilder()

        if (fileExists(filename)) {
            var fis: FileInputStream? = null
            var isr: InputStreamReader? = null
            var br: BufferedReader? = null

            try {
                fis = FileInputStream(filename)
                isr = InputStreamReader(fis)
                br = BufferedReader(isr)
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    if (withNewLines) {
                        sb.append( line + "\n")
                    } else {
                        sb.append( line )
                    }
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                closeQuietly(fis, null, null, isr)
                closeQuietly(null, null, null, br)
            }
        }

        return sb.toString()
    }

    /**
     * Returns the lines in file order, without line terminators. A missing file gives an empty
     * list, and a read error gives the lines read before it.
     */
    @JvmStatic
    fun readFileAsLines(filename: String): List<String> {
        val sb = mutableListOf<String>()

        if (fileExists(filename)) {
            var fis: FileInputStream? = null
            var isr: InputStreamReader? = null
            var br: BufferedReader? = null

            try {
                fis = FileInputStream(filename)
                isr = InputStreamReader(fis)
                br = BufferedReader(isr)
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    line?.let { sb.add(it) }
                }
            } catch (e: Exception) {
                // ignore
            } finally {
                closeQuietly(fis, null, null, isr)
                closeQuietly(null, null, null, br)
            }
        }
        return sb
    }

    /**
     * Reads the whole file and keeps the trimmed last line. For "a\nb\n" readLine yields "a" and
     * "b", so the result is "b". A final blank line, as in "b\n\n", makes the result "".
     */
    @JvmStatic
    fun readLastLine(filename: String): String {
        if (!fileExists(filename)) return ""

        var retval = ""
        var fis: FileInputStream? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null

        try {
            fis = FileInputStream(filename)
            isr = InputStreamReader(fis)
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                retval = line?.trim() ?: ""
            }
        } catch (e: Exception) {
            // ignore
        } finally {
            closeQuietly(fis, null, null, isr)
            closeQuietly(null, null, null, br)
        }

        return retval
    }

    /**
     * Any exception from building or probing the File is reported as false.
     */
    fun fileExists(filename: String): Boolean {
        return try {
            val file = File(filename)
            file.exists()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Seeks to position and fills byteArray with a single read call. Near the end of the file
     * fewer bytes may be read, and the untouched tail of byteArray keeps its prior contents.
     */
    @Throws(IOException::class)
    fun readBytesAt(randomAccessFile: RandomAccessFile, position: Long, byteArray: ByteArray) {
        randomAccessFile.seek(position)
        randomAccessFile.read(byteArray)
    }

    /**
     * Creates missing parent directories, then writes the raw bytes. Writing appends by default
     * and is followed by CRLF unless newLine is false. Only an IOException turns the result into
     * false.
     */
    fun writeBytesToFile(filePath: String, content: ByteArray, append: Boolean = true, newLine: Boolean = true): Boolean {
        var fos: FileOutputStream? = null
        try {
            val file = File(filePath)
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }

            fos = FileOutputStream(filePath, append)
            fos.write(content)
            if (newLine) {
                fos.write("\r\n".toByteArray()) // Windows-style line break
            }
        } catch (e: IOException) {
            logError(logTag, "writeStringToFile ", e)
            return false
        } finally {
            closeQuietly(null, null, fos, null)
        }
        return true
    }

    /**
     * Each Int is narrowed to its low 8 bits by toByte, so 300 is written as 44 and -1 as 0xFF.
     * With append false, writing starts at offset 0 and overwrites bytes in place without
     * shortening the file.
     */
    fun writeIntsViaRandomAccess(filePath: String, intArray: IntArray, append: Boolean = true, newLine: Boolean = true): Boolean {
        var randomAccessFile: RandomAccessFile? = null
        try {
            randomAccessFile = RandomAccessFile(filePath, "rw")
            if (append) {
                // Append mode: move the pointer to the end of the file
                randomAccessFile.seek(randomAccessFile.length())
            }

            // Write the byte array
            randomAccessFile.write(ByteArray(intArray.size) { intArray[it].toByte() })

            // The CRLF always goes to the current end of the file. After an in-place write over a
            // longer file, it therefore lands after the old trailing bytes, not right after the
            // new ones.
            if (newLine) {
                // Move pointer to end before writing a new line
                randomAccessFile.seek(randomAccessFile.length())
                randomAccessFile.write("\r\n".toByteArray()) // Windows-style line break
            }
        } catch (e: IOException) {
            logError(logTag, "writeStringToFile ", e)
            // On the failure path the file is closed here, and any close error is logged before
            // returning false.
            try {
                randomAccessFile?.close()
            } catch (closeError: IOException) {
                logError(logTag, "close RandomAccessFile ", closeError)
            }
            return false
        }
        randomAccessFile?.close()
        return true
    }

    /**
     * Writes the same low-8-bit narrowing as writeIntsViaRandomAccess, but through
     * FileOutputStream, so append false truncates the file first. Parent directories are not
     * created here.
     */
    fun writeIntArrayToFile(filePath: String, intArray: IntArray, append: Boolean = true, newLine: Boolean = true): Boolean {
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(filePath, append)
            // Convert IntArray to ByteArray
            val byteArray = ByteArray(intArray.size) { intArray[it].toByte() }
            fos.write(byteArray)
            if (newLine) {
                fos.write("\r\n".toByteArray()) // Windows-style line break
            }
        } catch (e: IOException) {
            logError(logTag, "writeStringToFile ", e)
            return false
        } finally {
            closeQuietly(null, null, fos, null)
        }
        return true
    }


    /**
     * Creates missing parent directories and writes the string encoded by Kotlin's toByteArray,
     * which defaults to UTF-8. A CRLF pair follows unless newLine is false.
     */
    fun writeStringToFile(filePath: String, content: String, append: Boolean = true, newLine: Boolean = true): Boolean {
        var fos: FileOutputStream? = null
        try {
            val file = File(filePath)
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }

            fos = FileOutputStream(filePath, append)
            fos.write(content.toByteArray())
            if (newLine) {
                fos.write("\r\n".toByteArray()) // Windows-style line break
            }
        } catch (e: IOException) {
            logError(logTag, "writeStringToFile ", e)
            return false
        } finally {
            closeQuietly(null, null, fos, null)
        }
        return true
    }


    /**
     * println ends the line with the platform line separator, not the CRLF used by the other
     * writers. PrintWriter records write errors instead of throwing them, so the catch mainly sees
     * failures while opening the FileWriter.
     */
    fun writeLineToFile(filePath: String, content: String, append: Boolean = true ): Boolean {
        var out: PrintWriter? = null
        try {
            val file = File(filePath)
            val parentFile = file.parentFile
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }

            // Auto-flush is on, so println pushes the text out to the FileWriter immediately.
            out = PrintWriter(FileWriter(filePath, append), true)
            out.println(content)
        } catch (e: IOException) {
            logError(logTag, "writeStringToFile ", e)
            return false
        } finally {
            // Passing the PrintWriter as the writer argument makes closeQuietly flush and close
            // it, which also closes the wrapped FileWriter.
            closeQuietly(null, out,null, null)
        }
        return true
    }
}
