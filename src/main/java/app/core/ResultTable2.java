/*
 * Accessor for a FlatBuffers-style table with no fields. It reads a root offset from a
 * little-endian buffer, pack writes an empty table, and unpack yields an empty ResultTableData.
 * The Builder wraps an existing buffer and positions a ResultTable2 at an element's table.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ResultTable2 extends FlatTable {
    public static void versionCheck() {
        FlatBuffersConstants.FLATBUFFERS_23_5_26();
    }

    public static ResultTable2 getRootAsTable(ByteBuffer destination) {
        return getRootAs(destination, new ResultTable2());
    }

    /**
     * The int at the buffer's current position is the root table's offset relative to that
     * position; e.g. position 0 holding 12 puts the table at byte 12. Switching the buffer to
     * little-endian is a lasting side effect on the caller's buffer.
     */
    public static ResultTable2 getRootAs(ByteBuffer destination, ResultTable2 target) {
        destination.order(ByteOrder.LITTLE_ENDIAN);
        return target.init(
                destination.getInt(destination.position()) + destination.position(),
                destination
        );
    }

    public static void startObject(TableBuilder builder) {
        builder.startTable(0);
    }

    public static int endObject(TableBuilder builder) {
        return builder.endTable();
    }

    public static int offset(int vtableOffset, ByteBuffer source) {
        return FlatTable.tableOffset(vtableOffset, source);
    }

    public void initTable(int offset, ByteBuffer source) {
        reset(offset, source);
    }

    public ResultTable2 init(int offset, ByteBuffer source) {
        initTable(offset, source);
        return this;
    }

    /**
     * A null argument yields offset 0; otherwise startTable(0) and endTable write a table with
     * zero fields and return its offset.
     */
    public static int pack(TableBuilder builder, ResultTableData destination) {
        if (destination == null) {
            return 0;
        }

        startObject(builder);
        return endObject(builder);
    }

    public ResultTableData unpack() {
        ResultTableData destination = new ResultTableData();
        unpackTo(destination);
        return destination;
    }

    /**
     * There is nothing to copy, since the table has no fields.
     */
    public void unpackTo(ResultTableData destination) {
        //no-op
    }

    public static final class Builder extends IndexedBuffer {
        public Builder withBuffer(int capacity, int buffer, ByteBuffer source) {
            init(capacity, buffer, source);
            return this;
        }

        public ResultTable2 finish(int offset) {
            return finishInto(new ResultTable2(), offset);
        }

        /**
         * Converts the element index to a buffer offset, resolves the table there through
         * FlatTable.tableOffset, and reuses destination instead of allocating a new one.
         */
        public ResultTable2 finishInto(ResultTable2 destination, int offset) {
            return destination.init(ResultTable2.offset(getElementOffset(offset), this.buffer), this.buffer);
        }
    }
}
