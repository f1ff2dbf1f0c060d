/*
 * Wraps a FlatBuffers table that has no fields. It locates the root table in a buffer, packs an
 * empty object through the builder and unpacks into an empty FlatBufferTable3Data. The nested
 * builder class reads tables out of a vector by element index.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable3 extends Table {
    public static void validateVersion() {
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static FlatBufferTable3 getRootAsTable(ByteBuffer _bb) {
        return getRootAsTable(_bb, new FlatBufferTable3());
    }

    public static FlatBufferTable3 getRootAsTable(ByteBuffer _bb, FlatBufferTable3 obj) {
        // The root offset is a little-endian int at the buffer's position, added to that position:
        // a value of 12 read at position 0 places the table at 12.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public FlatBufferTable3 initAt(int i, ByteBuffer _bb) {
        initInternal(i, _bb);
        return this;
    }

    public void initInternal(int i, ByteBuffer _bb) {
        g(i, _bb);
    }

    public static void startObject(FlatBufferBuilder builder) {
        builder.g0(0);
    }

    public static int endObject(FlatBufferBuilder builder) {
        return builder.D();
    }

    public FlatBufferTable3Data unpack() {
        FlatBufferTable3Data t = new FlatBufferTable3Data();
        unpackTo(t);
        return t;
    }

    // The table has no fields to copy.
    public void unpackTo(FlatBufferTable3Data t) {
    }

    public static int pack(FlatBufferBuilder builder, FlatBufferTable3Data t) {
        // A null object packs as offset 0 and writes nothing.
        if (t == null) {
            return 0;
        }
        startObject(builder);
        return endObject(builder);
    }

    public static int getOffset(int offset, ByteBuffer _bb) {
        return Table.c(offset, _bb);
    }

    public static final class FlatBufferTableBuilder extends IndexedBuffer {
        public FlatBufferTableBuilder initWith(int fieldLoc, int elem_count, ByteBuffer _bb) {
            init(fieldLoc, elem_count, _bb);
            return this;
        }

        public FlatBufferTable3 createTable(int j) {
            return initTableAt(new FlatBufferTable3(), j);
        }

        public FlatBufferTable3 initTableAt(FlatBufferTable3 obj, int j) {
            // The element's position in the vector is passed through getOffset before the table is
            // placed there.
            return (obj.initAt(FlatBufferTable3.getOffset(getElementOffset(j), buffer), buffer));
        }
    }
}
