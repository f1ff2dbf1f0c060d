/*
 * FlatBuffers accessor and builder for a table of three boolean fields, paired with ThreeFlags.
 * getRootAs places a ThemeTable on a buffer, and getFlag0 to getFlag2 read the fields, giving
 * false for absent ones. createTable and the add methods write the fields, and pack and unpack
 * convert to and from ThreeFlags.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ThemeTable extends ch3 {

    public static void checkVersion()
    {
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static ThemeTable getRootAs(ByteBuffer bb)
    {
        return getRootAs(bb, new ThemeTable());
    }

    public static ThemeTable getRootAs(ByteBuffer bb, ThemeTable obj)
    {
        // Switches the caller's buffer to little-endian, as FlatBuffers data is, and the change
        // stays on bb afterwards.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is stored relative to the buffer position, so position 0 holding 12 puts
        // the table at 12.
        return (obj.init(bb.getInt(bb.position()) + bb.position(), bb));
    }

    public static int __indirect(int offset, ByteBuffer bb) {
        return ch3.c(offset, bb);
    }

    public void __init(int _i, ByteBuffer _bb) {
        g(_i, _bb);
    }
    
    public ThemeTable init(int _i, ByteBuffer _bb) {
        __init(_i, _bb);
        return this;
    }
    
    /**
     * Slots 4, 6 and 8 are fields 0, 1 and 2 under the 4 + 2 × index layout, and a 0 result from d
     * yields false.
     */
    public boolean getFlag0() { int o = d(4); return o != 0 ? 0!=b.get(o + a) : false; }
    public boolean getFlag1() { int o = d(6); return o != 0 ? 0!=b.get(o + a) : false; }
    public boolean getFlag2() { int o = d(8); return o != 0 ? 0!=b.get(o + a) : false; }

    public static int createTable(jl0 builder, boolean flag0, boolean flag1, boolean flag2) {
        builder.g0(3);
        addFlag2(builder, flag2);
        addFlag1(builder, flag1);
        addFlag0(builder, flag0);
        return endTable(builder);
    }

    public static int pack(jl0 builder, ThreeFlags _object) {
        // A null object packs to 0 without writing anything.
        if (_object == null) return 0;
        return createTable(builder, _object.getFirstFlag(), _object.getSecondFlag(), _object.getThirdFlag());
    }

    public static final class Vector extends be {
        public ThemeTable.Vector __assign(int _vector, int _element_size, ByteBuffer _bb) {
            b(_vector, _element_size, _bb);
            return this;
        }
        
        /**
         * Allocates a fresh ThemeTable on every call, while the two-argument get reuses obj
         * instead.
         */
        public ThemeTable get(int j) {
            return get(new ThemeTable(), j);
        }
        
        public ThemeTable get(ThemeTable obj, int j) {
            return obj.init(ThemeTable.__indirect(a(j), d), d);
        }
    }

    public ThreeFlags unpack() {
        ThreeFlags _o = new ThreeFlags();
        unpackTo(_o);
        return _o;
    }

    /**
     * Fields absent from the buffer unpack as false.
     */
    public void unpackTo(ThreeFlags _o) {
        _o.setFirstFlag(getFlag0());
        _o.setSecondFlag(getFlag1());
        _o.setThirdFlag(getFlag2());
    }

    public static void startTable(jl0 builder) { builder.g0(3); }
    public static void addFlag0(jl0 builder, boolean flag0) { builder.b(0, flag0, false);
    }
    public static void addFlag1(jl0 builder, boolean flag1) { builder.b(1, flag1, false);
    }
    public static void addFlag2(jl0 builder, boolean flag2) { builder.b(2, flag2, false);
    }

    public static int endTable(jl0 builder) {
        int o = builder.D();
        return o;
    }

}
