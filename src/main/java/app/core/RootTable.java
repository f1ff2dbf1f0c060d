/*
 * Reads and writes a FlatBuffers table that declares no fields of its own. getRootAs finds the
 * root table in a buffer, Reader2 walks a vector of such tables, and the builder helpers write an
 * empty table. unpack turns a table into a Struct.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends FlatTable {
    public static void checkVersion() {
        // Fails to link unless the FlatBuffers library on the classpath provides this version
        // method.
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static RootTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new RootTable());
    }

    public static RootTable getRootAs(ByteBuffer byteBuffer, RootTable rootTable) {
        // Switches the caller's buffer to little-endian. The int at the current position is an
        // offset from that position, so position 8 holding 12 puts the table at 20.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return rootTable.__init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public RootTable __init(int offset, ByteBuffer byteBuffer) {
        __reset(offset, byteBuffer);
        return this;
    }

    public void __reset(int offset, ByteBuffer byteBuffer) {
        __reset2(offset, byteBuffer);
    }

    public static void startTable(FlatBufferBuilder flatBufferBuilder) {
        flatBufferBuilder.startTable(0);
    }

    public static int fieldOffset(int offset, ByteBuffer byteBuffer) {
        return __offset(offset, byteBuffer);
    }

    public static int endTable(FlatBufferBuilder flatBufferBuilder) {
        return flatBufferBuilder.endTable();
    }

    /**
     * A null struct writes nothing and returns offset 0; otherwise an empty table is written and
     * its offset is returned.
     */
    public static int addStruct(FlatBufferBuilder flatBufferBuilder, Struct condition) {
        if (condition == null) {
            return 0;
        }
        startTable(flatBufferBuilder);
        return endTable(flatBufferBuilder);
    }

    public static final class Reader2 extends IndexedBuffer {
        public Reader2() {
        }

        public Reader2 wrap(int vectorOffset, int elementSize, ByteBuffer byteBuffer) {
            init(vectorOffset, elementSize, byteBuffer);
            return this;
        }

        public RootTable get(int index) {
            return getRootAt(new RootTable(), index);
        }

        public RootTable getRootAt(RootTable rootTable, int index) {
            return rootTable.__init(fieldOffset(getElementOffset(index), buffer), buffer);
        }
    }

    public RootTable() {
    }

    public void unpackTo(Struct condition) {
    }

    public Struct unpack() {
        Struct condition = new Struct();
        unpackTo(condition);
        return condition;
    }
}
