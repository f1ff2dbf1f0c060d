/*
 * Reads a FlatBuffers table that has no fields, and writes an empty one. getRootAs and initRoot
 * follow the root offset stored at the buffer's position and point a table at its target.
 * VectorReader turns each vector element's stored offset into a table in the same way. pack
 * returns an ObjectRef with nothing copied into it, and startObject and endObject write a table
 * with zero fields.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable extends Table {

    /* Init a Table at the index into a bb */
    public FlatBufferTable init(int i, ByteBuffer byteBuffer) {
        initWith(i, byteBuffer);
        return this;
    }

    public void initWith(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public ObjectRef pack() {
        ObjectRef obj = new ObjectRef();
        packFields(obj);
        return obj;
    }

    public void packFields(ObjectRef _o) {}

    public static final class VectorReader extends IndexedBuffer {

        public VectorReader initVector(int offset, int elemSize, ByteBuffer bb) {
            init(offset, elemSize, bb);
            return this;
        }

        public FlatBufferTable getAt(int i) {
            return getInto(new FlatBufferTable(), i);
        }

        /** Points the given table at the indexed element of the vector.
         * @param obj The table object to reuse.
         * @param i The indexed position.
         * @return The object passed in.
         */
        public FlatBufferTable getInto(FlatBufferTable obj, int i) {
            // Each vector slot holds a relative offset; fieldOffset adds it to the slot position
            // to reach the element table.
            return obj.init(FlatBufferTable.fieldOffset(getElementOffset(i), buffer), buffer);
        }
    }

    public static void checkVersion() {
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static FlatBufferTable getRootAs(ByteBuffer bb) {
        return initRoot(bb, new FlatBufferTable());
    }

    public static FlatBufferTable initRoot(ByteBuffer bb, FlatBufferTable obj) {
        // FlatBuffers data is little-endian; this changes the caller's buffer order as well.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is relative to the position; for example, position 0 with a first int of
        // 12 places the table at 12.
        return obj.init(bb.getInt(bb.position()) + bb.position(), bb);
    }

    public static int fieldOffset(int offset, ByteBuffer buf) {
        return Table.indirect(offset, buf);
    }

    public static void startObject(FlatBufferBuilder builder) {
        builder.startTable(0);
    }

    public static int endObject(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int endOptionalObject(FlatBufferBuilder builder, ObjectRef pObj) {
        // A null object writes nothing and returns offset 0, which FlatBuffers reads as an absent
        // table; otherwise an empty table is written.
        if (pObj == null) return 0;
        startObject(builder);
        return endObject(builder);
    }

}
