/*
 * FlatBuffers table type with no fields. Reading starts from the root offset of a little-endian
 * buffer and positions a ModelTable there. Packing writes an empty table, and unpacking returns a
 * new ModelData. TableAccessor resolves vector elements to ModelTable instances over the same
 * buffer.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ModelTable extends FlatTable {
    public static void validateVersion() {
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static ModelTable getRootAsTable(ByteBuffer _bb) {
        return getRootAsTable(_bb, new ModelTable());
    }

    public static ModelTable getRootAsTable(ByteBuffer _bb, ModelTable obj) {
        // Sets little-endian order on the caller's own buffer, which stays set after the call.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is an int stored at the current position, relative to that position.
        // Example: position 4 holding 12 puts the table at 16.
        return (obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public ModelTable initAt(int _i, ByteBuffer _bb) {
        initTable(_i, _bb);
        return this;
    }

    public void initTable(int _i, ByteBuffer _bb) {
        reset(_i, _bb);
    }

    public static int readOffset(int offset, ByteBuffer buffer) {
        return indirect(offset, buffer);
    }

    public static void startTable(FlatBufferBuilder builder) {
        builder.startTable(0);
    }

    public static int packTable(
            FlatBufferBuilder builder, ModelData _o) {
        // A null object packs to offset 0 without starting a table.
        if (_o == null) return 0;
        startTable(builder);

        return ModelTable.finishTable(builder);
    }

    public static int finishTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public ModelData unpack() {
        ModelData _o = new ModelData();
        unpackTo(_o);
        return _o;
    }

    public void unpackTo(ModelData _o) {
    }

    public static final class TableAccessor extends Table {
        public TableAccessor wrapBuffer(int parentLen, int parentOffset, ByteBuffer bb) {
            init(parentLen, parentOffset, bb);
            return this;
        }

        public ModelTable getItem(int index) {
            return readInto(new ModelTable(), index);
        }

        public ModelTable readInto(ModelTable target, int index) {
            // Follows the element's stored offset to the start of its table before binding the
            // target to the shared buffer.
            int elementOffset = getElementOffset(index);
            return target.initAt(ModelTable.readOffset(elementOffset, this.buffer), this.buffer);
        }

    }
}
