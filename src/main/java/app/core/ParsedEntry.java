/*
 * Reads an entry's value as one word at byte tableOffset + entryIndex*entrySize + 28, in the
 * header's byte order.
 */
package app.core;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ParsedEntry extends ChunkFormat.Entry {
	public ParsedEntry(Parser parser, ChunkFormat.Header header, int entryIndex) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
		value = parser.readWord(buffer, header.tableOffset + entryIndex * header.entrySize + 28L);
	}
}
