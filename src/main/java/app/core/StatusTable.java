/*
 * Reads and writes a one-slot FlatBuffers table holding a single int. pack returns 0 for a null
 * StatusData and otherwise calls createTable, which opens the table, adds the value and closes it.
 * getRootAs or Builder.get bind a StatusTable to a buffer, and getValue or unpack read the field
 * back.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StatusTable extends BaseTable {

    public static final class Builder extends IndexedBuffer {

        /**
         * get allocates a new StatusTable per element, while getInto reuses the one passed in.
         */
        public StatusTable get(int j) {
            return getInto(new StatusTable(), j);
        }

        public StatusTable getInto(StatusTable obj, int i) {
            return obj.assignTable(StatusTable.hasIdentifier(getElementOffset(i), this.buffer), this.buffer);
        }

        public Builder initBuilder(int vector, int elementSize, ByteBuffer buf) {
            init(vector, elementSize, buf);
            return this;
        }
    }

    public static void addValue(TableBuilder flatBufferBuilder, int value) {
        // With 0 as default, a value of 0 is not stored, and getValue returns 0 for the missing
        // field, so it reads back unchanged.
        flatBufferBuilder.addInt(0, value, 0);
    }

    public static int createTable(TableBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.startTable(1);
        addValue(flatBufferBuilder, value);
        return endTable(flatBufferBuilder);
    }

    public static int endTable(TableBuilder flatBufferBuilder) {
        return flatBufferBuilder.endTable();
    }

    public static StatusTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new StatusTable());
    }

    public static StatusTable getRootAs(ByteBuffer byteBuffer, StatusTable table) {
        // Sets the caller's buffer to little-endian and adds the root offset at the current
        // position to that position to find the table.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return table.assignTable(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public static int hasIdentifier(int bbPos, ByteBuffer byteBuffer) {
        return BaseTable.indirect(bbPos, byteBuffer);
    }

    public static void startTable(TableBuilder flatBufferBuilder) {
        flatBufferBuilder.startTable(1);
    }

    public static void ensureVersion() {
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static int pack(TableBuilder flatBufferBuilder, StatusData obj) {
        if (obj == null) {
            return 0;
        }
        return createTable(flatBufferBuilder, obj.getValue());
    }

    public void initTable(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public int getValue() {
        // Slot 0 sits at vtable offset 4.
        int offset = fieldOffset(4);
        if (offset != 0) {
            return this.buffer.getInt(offset + this.tablePos);
        }
        return 0;
    }

    public StatusData unpack() {
        StatusData data = new StatusData();
        unpackTo(data);
        return data;
    }

    public void unpackTo(StatusData data) {
        data.setValue(getValue());
    }

    public StatusTable assignTable(int pos, ByteBuffer byteBuffer) {
        initTable(pos, byteBuffer);
        return this;
    }
}
