/*
 * Reads and writes a FlatBuffers table whose single field, in vtable slot 4, is a vector of 32-bit
 * ints, and converts it to and from IntArrayHolder. Reading starts at getRootAsTable, which
 * positions an instance over a little-endian buffer. The accessors then resolve the field through
 * __offset and give 0 or an empty result when it is absent. Writing goes through pack, which
 * finishes the int vector before starting the table that points at it, because FlatBuffers needs
 * child objects complete before their parent begins.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntArrayTable extends Table {
    public static IntArrayTable getRootAsTable(ByteBuffer _bb)
    { return getRootAsTable(_bb, new IntArrayTable()); }
    /**
     * The four bytes at the buffer position hold the root table's offset relative to that
     * position. Example: position 8 holding 12 puts the table at 20.
     */
    public static IntArrayTable getRootAsTable(ByteBuffer _bb, IntArrayTable obj)
    { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public static void ensureVersion()
    { FlatBuffersVersion.FLATBUFFERS_23_5_26(); }

    public IntArrayTable init(int _i, ByteBuffer _bb) { initBuffer(_i, _bb); return this; }
    public void initBuffer(int _i, ByteBuffer _bb) { __reset(_i, _bb); }

    public static final class TableBuilder extends IndexedBuffer {
        public TableBuilder initBuilder(int size, int capacity, ByteBuffer buffer) { init(size, capacity, buffer); return this; };

        public IntArrayTable createTableAt(int j) {
            return createTableInto(new IntArrayTable(), j);
        }
        public IntArrayTable createTableInto(IntArrayTable obj, int j) {
            // Follows the j-th element's stored offset to its table and positions obj there,
            // reusing obj instead of allocating.
            return obj.init(readIndirect(getElementOffset(j), buffer), buffer);
        };
    }
    public static int readIndirect(int offset, ByteBuffer buffer) {
        return Table.__indirect(offset, buffer);
    }

    public static void startTable(FlatBufferBuilder builder) { builder.startTable(1); }
    public static void startValueVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static int endTable(FlatBufferBuilder builder) { return builder.endTable(); }

    /**
     * Element j sits j*4 bytes after the vector start, so j=3 is at start+12. When the field is
     * absent, every j reads as 0.
     */
    public int getValue(int j) { int o = __offset(4); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
    public ByteBuffer getValueBuffer() { return __vector_as_bytebuffer(4, 4); }
    public ByteBuffer getValueInBuffer(ByteBuffer bb) { return __vector_in_bytebuffer(bb, 4, 4); }
    public int getValueLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
    public InfoTable getOptionalTable() { return getOptionalTableInto(new InfoTable()); }
    public InfoTable getOptionalTableInto(InfoTable obj) {
        int o = __offset(4);
        return o != 0 ? obj.assign(__indirect(o + bb_pos), bb) : null;
    }
    public static void addOffset(FlatBufferBuilder builder, int optionalTableOffset) {
        builder.addOffset(0, optionalTableOffset, 0);
    }

    public static int createTable(FlatBufferBuilder builder, int optionalTableOffset) {
        builder.startTable(1);
        addOffset(builder, optionalTableOffset);
        return IntArrayTable.endTable(builder);
    }

    public IntArrayHolder unpack() {
        IntArrayHolder result = new IntArrayHolder();
        unpackTo(result);
        return result;
    }

    public void unpackTo(IntArrayHolder result) {
        // setValue always receives a non-null array; it is empty when the field is absent.
        int[] value = new int[getValueLength()];
        for (int j = 0; j < getValueLength(); ++j) { value[j] = getValue(j); }
        result.setValue(value);
    }

    /**
     * FlatBufferBuilder writes from back to front, so adding the last element first leaves the
     * vector in forward order.
     */
    public static int createIntVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]); return builder.endVector(); }

    /**
     * A null holder yields 0, meaning no object. A null array leaves _value at 0, the default, so
     * the field is written as absent and getValueLength later reports 0.
     */
    public static int pack(FlatBufferBuilder builder, IntArrayHolder _o) {
        if (_o == null) return 0;
        int _value = 0;
        if (_o.getValue()!= null) { _value = IntArrayTable.createIntVector(builder, _o.getValue()); };
        return IntArrayTable.createTable(builder, _value);
    }

}
