/*
 * Reads one entry's file offset from a table of fixed-size entries, using the byte order the
 * header gives.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FileOffsetEntry extends BinaryFormat.Entry {

    public FileOffsetEntry(final Parser parser, final BinaryFormat.Header header, final int entryIndex) throws IOException {
        // Example: baseOffset 64, entrySize 56 and index 2 read the long at 64 + 112 + 44 = 220.
        ByteBuffer buf = ByteBuffer.allocate(8);
        buf.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The value sits 44 bytes into the entry.
        fileOffset = parser.readLongAt(buf, header.baseOffset + entryIndex * header.entrySize + 44L);
    }
}
