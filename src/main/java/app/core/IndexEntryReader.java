/*
 * Fills a ChunkFormat.Entry from one fixed-size record of a table, reading each word in the byte
 * order the header specifies.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntryReader extends ChunkFormat.Entry {
    // Reads four 32-bit words of the entry at byte offsets 0, 4, 8 and 20.
    public IndexEntryReader(final Parser parser, final ChunkFormat.Header header, final long index) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // The product is computed as a long, e.g. tableOffset 64, entrySize 32 and index 2 give
        // 128; bytes 12 to 19 of the entry are not read.
        long entryOffset = header.tableOffset + (header.entrySize * index);
        // The same 4-byte buffer is passed to every readWord call.
        this.type = parser.readWord(buffer, entryOffset);
        this.offset = parser.readWord(buffer, entryOffset + 4);
        this.virtualAddress = parser.readWord(buffer, entryOffset + 8);
        this.memorySize = parser.readWord(buffer, entryOffset + 20);
    }
}
