/*
 * Binds a FlatBuffers table with no fields: readers locate it from a buffer's root offset, writers
 * emit an empty table, and unpacking copies nothing into a new EmptyBase.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatRootTable extends Table {
  public static void checkVersion() { FlatBuffersVersion.FLATBUFFERS_23_5_26(); }
  public static FlatRootTable getRootAs(ByteBuffer _bb) { return getRootAs(_bb, new FlatRootTable()); }
  /**
   * The byte order is set first because getInt depends on it; the root lies at the stored int plus
   * the current position, e.g. position 8 holding 12 gives 20.
   */
  public static FlatRootTable getRootAs(ByteBuffer _bb, FlatRootTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { g(_i, _bb); }
  public FlatRootTable __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }


  public static void startTable(FlatBufferBuilder builder) { builder.g0(0); }
  public static int endTable(FlatBufferBuilder builder) {
    int o = builder.D();
    return o;
  }

  public static final class FlatRootTableBuilder extends IndexedBuffer {
    public FlatRootTable createRootAt(int o) { return createRootAt(new FlatRootTable(), o); }
    public FlatRootTable createRootAt(FlatRootTable obj, int o) { return obj.__assign(Table.c(getElementOffset(o), buffer), buffer); }
    public FlatRootTableBuilder initWith(int o, int l, ByteBuffer buffer) { this.init(o, l, buffer); return this; }
  }

  public EmptyBase unpack() {
    EmptyBase emptyBase = new EmptyBase();
    unpackTo(emptyBase);
    return emptyBase;
  }

  public void unpackTo(EmptyBase _o) {
    // Empty
  }

  public static int finishTable(FlatBufferBuilder builder, EmptyBase _o) {
    // A null object packs to offset 0 and writes nothing to the builder.
    if (_o == null) return 0;
    startTable(builder);
    return endTable(builder);
  }

}
