/*
 * Reads and writes a FlatBuffers table that exposes no field accessors. readRoot and TableBuilder
 * turn a buffer position into a table start and re-point an instance there through reset, so one
 * object can be reused across many tables. startTable, endTable and writeNested cover the writing
 * side. packTable converts the read view into a FlatBufferTable4Data object.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable4 extends Table {

    public static FlatBufferTable4 getRootAsTable(ByteBuffer bb) {
        return readRoot(bb, new FlatBufferTable4());
    }

    /**
     * Switches the buffer to little-endian, the FlatBuffers byte order, and leaves it that way for
     * the caller. The int at the current position is relative to that position, so root offset 12
     * read at position 4 puts the table at 16. The reuse object is re-pointed and returned instead
     * of a new one being made.
     */
    public static FlatBufferTable4 readRoot(ByteBuffer bb, FlatBufferTable4 reuse) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        return (reuse.reset(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public static void validateVersion() {
        Constants.FLATBUFFERS_23_5_26();
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.g0(0);
    }

    public static int endTable(FlatBufferBuilder builder) {
        int offset = builder.D();
        return offset;
    }

    /**
     * Returns 0 for a null table. Otherwise it writes a table without reading anything from the
     * data object and returns the offset that endTable gives.
     */
    public static int writeNested(FlatBufferBuilder builder, FlatBufferTable4Data table) {
        if (table == null) return 0;
        startTable(builder);
        return endTable(builder);
    }

    public static int offsetOf(int index, ByteBuffer bb) {
        return Table.c(index, bb);
    }

    public FlatBufferTable4 reset(int position, ByteBuffer byteBuffer) {
        initTable(position, byteBuffer);
        return this;
    }

    public void initTable(int position, ByteBuffer byteBuffer) {
        g(position, byteBuffer);
    }

    /**
     * packFields sets nothing, so the returned object keeps its constructor defaults.
     */
    public FlatBufferTable4Data packTable() {
        FlatBufferTable4Data table = new FlatBufferTable4Data();
        packFields(table);
        return table;
    }

    public void packFields(FlatBufferTable4Data table) {
    }

    public static final class TableBuilder extends BaseVector {
        public TableBuilder wrap(int vector, int length, ByteBuffer byteBuffer) {
            __reset(vector, length, byteBuffer);
            return this;
        }

        public FlatBufferTable4 buildTable(int elementOffset) {
            return buildInto(new FlatBufferTable4(), elementOffset);
        }

        /**
         * Resolves the element inside the wrapped vector, maps it through offsetOf on the same
         * buffer, then re-points the given table there.
         */
        public FlatBufferTable4 buildInto(FlatBufferTable4 table, int elementOffset) {
            int relative = __element(elementOffset);
            return table.reset(FlatBufferTable4.offsetOf(relative, bb), bb);
        }
    }
}
