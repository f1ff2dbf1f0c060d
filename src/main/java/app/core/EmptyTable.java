/*
 * Wraps a table that has no fields, read from a little-endian ByteBuffer. It can be unpacked into
 * an EmptyTableObject and packed back through a jl0 builder.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class EmptyTable extends ch3 {
  public static void validateVersion() {  kw.FLATBUFFERS_23_5_26(); }
  public static int indirect(int offset, ByteBuffer _bb) { return ch3.c(offset, _bb); }
  public static EmptyTable getRootAsEmptyTable(ByteBuffer _bb) { return getRootAsEmptyTable(_bb, new EmptyTable()); }
  /**
   * Sets the caller's buffer to little-endian order. It then adds the int stored at the current
   * position to that position to find the table: position 8 holding 4 gives 12.
   */
  public static EmptyTable getRootAsEmptyTable(ByteBuffer _bb, EmptyTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void initBuffer(int offset, ByteBuffer _bb) { g(offset, _bb); }
  public EmptyTable initAt(int offset, ByteBuffer _bb) { initBuffer(offset, _bb); return this; }
  /**
   * Zero field slots, because the table carries no data.
   */
  public static void startEntry(jl0 builder) { builder.g0(0); }
  public static int endEntry(jl0 builder) {
    int o = builder.D();
    return o;
  }
  public static final class Accessor extends be {public EmptyTable.Accessor init(int elOffset, int elSize, ByteBuffer _bb) { b(elOffset, elSize, _bb); return this; }public EmptyTable get(int elOffset) { return get(new EmptyTable(), elOffset); }public EmptyTable get(EmptyTable obj, int elOffset) { return obj.initAt(EmptyTable.indirect(a(elOffset), d), d); } }

  public EmptyTableObject unpack() {
    EmptyTableObject _o = new EmptyTableObject();
    unpackTo(_o);
    return _o;
  }
  /**
   * Nothing to copy, so the object stays as constructed.
   */
  public void unpackTo(EmptyTableObject _o) {
  }
  public static int pack(jl0 builder, EmptyTableObject _o) {
    // A null object packs to offset 0, and no table is written.
    if (_o == null) return 0;
    EmptyTable.startEntry(builder);
    return EmptyTable.endEntry(builder);
  }
}
