/*
 * FlatBuffers table accessor for a table with no fields. It reads a root offset, binds to a buffer
 * position and packs an empty table. Builder reads the same table type out of a vector by element
 * index.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatTable2 extends FlatTable {
  public static void validateVersion() { FlatBufferConstants.FLATBUFFERS_23_5_26(); }
  public static FlatTable2 getRootAsTable(ByteBuffer _bb) { return getRootAsTable(_bb, new FlatTable2()); }
  /**
   * Switches the buffer to little-endian, then adds the int stored at the current position to that
   * position. For example, position 4 holding 12 binds the table at 16.
   */
  public static FlatTable2 getRootAsTable(ByteBuffer _bb, FlatTable2 obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public static int offsetOf(int i, ByteBuffer _bb) { return FlatTable.indirect(i, _bb); }
  public void initAt(int i, ByteBuffer _bb) { reset(i, _bb); }
  public FlatTable2 init(int i, ByteBuffer _bb) {
    initAt(i, _bb);
    return this;
  }

  public static void startTable(FlatBufferBuilder builder) { builder.startTable(0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Builder extends Table {
    public Builder initWith(int position, int size, ByteBuffer byteBuffer) { init(position, size, byteBuffer); return this; }

    /**
     * Allocates a new table on each call; fromOffsetInto reuses the caller's instance instead.
     */
    public FlatTable2 fromOffset(int elementIndex) { return fromOffsetInto(new FlatTable2(), elementIndex); }

    public FlatTable2 fromOffsetInto(FlatTable2 table, int elementIndex) {
      return table.init(FlatTable2.offsetOf(getElementOffset(elementIndex), byteBuffer), byteBuffer);
    }
  }

  public ModelT unpack() {
    ModelT _o = new ModelT();
    unpackTo(_o);
    return _o;
  }

  public void unpackTo(ModelT _o) {

  }

  public static int pack(FlatBufferBuilder builder, ModelT _o) {
    // A null model packs to offset 0; otherwise an empty table is written and its offset is
    // returned.
    if (_o == null) return 0;
    FlatTable2.startTable(builder);
    return FlatTable2.endTable(builder);
  }
}
