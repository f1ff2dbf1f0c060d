/*
 * Reads and writes a FlatBuffers-style table that has no fields. getRootAs and getRootAsTable find
 * the root table from the offset stored at the buffer's current position and point a
 * FlatBufferTable2 at it; the nested builder does the same for one indexed element of an
 * IndexedBuffer. On the write side, startTable(0) and endTable frame an empty table, and
 * newTableInstance returns a TableData that initTable leaves unchanged.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatBufferTable2 extends Table {
   public static void validateVersion() {
      FlatBuffersVersion.FLATBUFFERS_23_5_26();
   }

   public static FlatBufferTable2 getRootAsTable(ByteBuffer _bb, FlatBufferTable2 obj) {
      _bb.order(ByteOrder.LITTLE_ENDIAN);
      // Sets the caller's buffer to little-endian, then adds the 32-bit offset found at the
      // current position to that position: position 8 holding 16 puts the table at 24.
      return obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb);
   }

   public static void startTable(FlatBufferBuilder builder) {
      builder.startTable(0);
   }

   public static int endTable(FlatBufferBuilder builder) {
      int o = builder.endTable();
      return o;
   }

   public static int packTable(FlatBufferBuilder builder, TableData tabledata) {
      // Null packs to offset 0; otherwise an empty table is written, since nothing from tabledata
      // is read.
      if (tabledata == null) return 0;
      startTable(builder);
      int table = endTable(builder);
      return table;
   }

   public TableData newTableInstance() {
      TableData objAPI = new TableData();
      this.initTable(objAPI);
      return objAPI;
   }

   public void initTable(TableData table) {
   }

   public static int offsetOf(int _cursor, ByteBuffer _bb) {
      int offset = Table.__indirect(_cursor, _bb);
      return offset;
   }

   public FlatBufferTable2 initAt(int position, ByteBuffer bb) {
      this.initAtPosition(position, bb);
      return this;
   }

   public void initAtPosition(int position, ByteBuffer bb) {
      this.__reset(position, bb);
   }

   public static FlatBufferTable2 getRootAs(ByteBuffer _bb) {
      FlatBufferTable2 result = getRootAsTable(_bb, new FlatBufferTable2());
      return result;
   }

   public static final class FlatBufferTableBuilder extends IndexedBuffer {
      public FlatBufferTableBuilder setPosition(int position, int capacity, ByteBuffer buf) {
         super.init(position, capacity, buf);
         return this;
      }

      public FlatBufferTable2 build(int index) {
         return this.buildInto(new FlatBufferTable2(), index);
      }

      public FlatBufferTable2 buildInto(FlatBufferTable2 table, int index) {
         // The element's offset is passed through Table.__indirect, and the table is positioned at
         // the result within the same buffer.
         int offset = this.getElementOffset(index);
         return table.initAt(offsetOf(offset, this.buffer), this.buffer);
      }
   }
}
