package app.core

import java.io.File
import java.security.MessageDigest

/**
 * MD5 digests as 32 lower-case hex digits.
 */
object Md5Util {

    /** The MD5 of the file's bytes, read in 64 KiB chunks; throws when the file cannot be read. */
    @JvmStatic
    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
