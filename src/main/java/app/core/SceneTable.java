/*
 * Reads and writes a table with five fields over a little-endian ByteBuffer. The fields are
 * entries and child (lists of nested tables), two int lists and a name string. Getters pass a slot
 * number to d and treat a result of 0 as an absent field, returning 0, null or length 0. Writing
 * pairs each add index i with read slot 4 + 2i. unpack copies every field into a SceneTableObject.
 * pack writes the nested tables, vectors and string first, then createEntry assembles the table
 * from their offsets.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SceneTable extends ch3 {
  public static void validateVersion() {  kw.FLATBUFFERS_23_5_26(); }
  public static int indirect(int offset, ByteBuffer _bb) { return ch3.c(offset, _bb); }
  public static SceneTable getRootAsSceneTable(ByteBuffer _bb) { return getRootAsSceneTable(_bb, new SceneTable()); }
  /**
   * The buffer's byte order is changed in place. The root offset is the int at the current
   * position plus that position: position 0 holding 20 gives 20.
   */
  public static SceneTable getRootAsSceneTable(ByteBuffer _bb, SceneTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.initAt(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void initBuffer(int offset, ByteBuffer _bb) { g(offset, _bb); }
  public SceneTable initAt(int offset, ByteBuffer _bb) { initBuffer(offset, _bb); return this; }
  /**
   * Elements are 4 bytes apart, so index 3 reads 12 bytes past the vector start. Callers keep j
   * below getIntVectorLength(), since no bound is checked here.
   */
  public int getIntAt(int j) { int o = d(6); return o != 0 ? b.getInt(l(o) + j * 4) : 0; }
  public ByteBuffer getIntVectorAsBytes() { return m(6, 4); }
  public ByteBuffer getIntVectorInBuffer(ByteBuffer _bb) { return n(_bb, 6, 4); }
  public int getIntVectorLength() { int o = d(6); return o != 0 ? o(o) : 0; }
  public y21 getIntVectorAccessor() { return getIntVectorAccessor(new y21()); }
  public y21 getIntVectorAccessor(y21 obj) { int o = d(6); return o != 0 ? obj.f(l(o), b) : null; }
  /**
   * Slot 12 pairs with add index 4, used by addName.
   */
  public String getName() { int o = d(12); return o != 0 ? h(o + a) : null; }
  public ByteBuffer getNameAsBytes() { return m(12, 1); }
  public ByteBuffer getNameInBuffer(ByteBuffer _bb) { return n(_bb, 12, 1); }
  public ChildTable getChild(int j) { return getChild(new ChildTable(), j); }
  /**
   * Each element is a 4-byte reference, resolved through b before initAt. The given obj is reused,
   * not copied.
   */
  public ChildTable getChild(ChildTable obj, int j) { int o = d(10); return o != 0 ? obj.initAt(b(l(o) + j * 4), b) : null; }
  public int getChildLength() { int o = d(10); return o != 0 ? o(o) : 0; }
  public ChildTable.Accessor getChildAccessor() { return getChildAccessor(new ChildTable.Accessor()); }
  public ChildTable.Accessor getChildAccessor(ChildTable.Accessor obj) { int o = d(10); return o != 0 ? obj.init(l(o), 4, b) : null; }
  public int getWeightAt(int j) { int o = d(8); return o != 0 ? b.getInt(l(o) + j * 4) : 0; }
  public ByteBuffer getWeightsAsBytes() { return m(8, 4); }
  public ByteBuffer getWeightsInBuffer(ByteBuffer _bb) { return n(_bb, 8, 4); }
  public int getWeightsLength() { int o = d(8); return o != 0 ? o(o) : 0; }
  public y21 getWeightsAccessor() { return getWeightsAccessor(new y21()); }
  public y21 getWeightsAccessor(y21 obj) { int o = d(8); return o != 0 ? obj.f(l(o), b) : null; }
  public EntryTable getEntry(int j) { return getEntry(new EntryTable(), j); }
  public EntryTable getEntry(EntryTable obj, int j) { int o = d(4); return o != 0 ? obj.initAt(b(l(o) + j * 4), b) : null; }
  public int getEntriesLength() { int o = d(4); return o != 0 ? o(o) : 0; }
  public EntryTable.Accessor getEntriesAccessor() { return getEntriesAccessor(new EntryTable.Accessor()); }
  public EntryTable.Accessor getEntriesAccessor(EntryTable.Accessor obj) { int o = d(4); return o != 0 ? obj.init(l(o), 4, b) : null; }
  /**
   * Reserves five fields, one per add method below (indices 0 to 4).
   */
  public static void startEntry(jl0 builder) { builder.g0(5); }
  /**
   * Index 0 here is read back at slot 4 by getEntry and getEntriesLength.
   */
  public static void addEntry(jl0 builder, int entriesOffset) { builder.o(0, entriesOffset, 0); }
  /**
   * Elements are pushed from last to first. Entries and child push through n, while the int and
   * weight vectors push through j; keep that split when adding a vector.
   */
  public static int createEntriesVector(jl0 builder, int[] data) { builder.h0(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.n(data[i]); return builder.E(); }
  public static void startEntriesVector(jl0 builder, int numElems) { builder.h0(4, numElems, 4); }
  public static void addWeights(jl0 builder, int weightsOffset) { builder.o(2, weightsOffset, 0); }
  public static int createWeightsVector(jl0 builder, int[] data) { builder.h0(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.j(data[i]); return builder.E(); }
  public static void startWeightsVector(jl0 builder, int numElems) { builder.h0(4, numElems, 4); }
  public static void addChild(jl0 builder, int childOffset) { builder.o(3, childOffset, 0); }
  public static int createChildVector(jl0 builder, int[] data) { builder.h0(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.n(data[i]); return builder.E(); }
  public static void startChildVector(jl0 builder, int numElems) { builder.h0(4, numElems, 4); }
  public static void addIntVector(jl0 builder, int intVectorOffset) { builder.o(1, intVectorOffset, 0); }
  public static int createIntVectorVector(jl0 builder, int[] data) { builder.h0(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.j(data[i]); return builder.E(); }
  public static void startIntVectorVector(jl0 builder, int numElems) { builder.h0(4, numElems, 4); }
  public static void addName(jl0 builder, int nameOffset) { builder.o(4, nameOffset, 0); }
  public static int endEntry(jl0 builder) {
    int o = builder.D();
    return o;
  }
  public static int createEntry(jl0 builder,
      int entriesOffset,
      int intVectorOffset,
      int weightsOffset,
      int childOffset,
      int nameOffset) {
    // Fields are added in reverse index order, from name down to entries. Every offset passed in
    // must already be written to the same builder.
    builder.g0(5);
    SceneTable.addName(builder, nameOffset);
    SceneTable.addChild(builder, childOffset);
    SceneTable.addWeights(builder, weightsOffset);
    SceneTable.addIntVector(builder, intVectorOffset);
    SceneTable.addEntry(builder, entriesOffset);
    return SceneTable.endEntry(builder);
  }
  /**
   * Reads 4-byte elements and resolves each through indirect before wrapping it as a SceneTable.
   */
  public static final class Accessor extends be {public SceneTable.Accessor init(int elOffset, int elSize, ByteBuffer _bb) { b(elOffset, elSize, _bb); return this; }public SceneTable get(int elOffset) { return get(new SceneTable(), elOffset); }public SceneTable get(SceneTable obj, int elOffset) { return obj.initAt(SceneTable.indirect(a(elOffset), d), d); } }

  public SceneTableObject unpack() {
    SceneTableObject _o = new SceneTableObject();
    unpackTo(_o);
    return _o;
  }
  /**
   * Each list is sized from its length getter, so an absent field yields an empty array, not null.
   * A null nested entry or child stays null in the array.
   */
  public void unpackTo(SceneTableObject _o) {
    NodeTableObject[] _oEntries = new NodeTableObject[getEntriesLength()];
    for (int _j = 0; _j < getEntriesLength(); ++_j) {_oEntries[_j] = (getEntry(_j) != null ? getEntry(_j).unpack() : null);}
    _o.setEntries(_oEntries);
    int[] _oIntVector = new int[getIntVectorLength()];
    for (int _j = 0; _j < getIntVectorLength(); ++_j) {_oIntVector[_j] = (getIntAt(_j));}
    _o.setIntVector(_oIntVector);
    int[] _oWeights = new int[getWeightsLength()];
    for (int _j = 0; _j < getWeightsLength(); ++_j) {_oWeights[_j] = (getWeightAt(_j));}
    _o.setWeights(_oWeights);
    ChildTableObject[] _oChild = new ChildTableObject[getChildLength()];
    for (int _j = 0; _j < getChildLength(); ++_j) {_oChild[_j] = (getChild(_j) != null ? getChild(_j).unpack() : null);}
    _o.setChildren(_oChild);
    _o.setName(getName());
  }
  /**
   * A null object packs to 0 and writes nothing.
   */
  public static int pack(jl0 builder, SceneTableObject _o) {
    if (_o == null) return 0;
    int _entries = 0;
    if (_o.getEntries() != null) {
      int[] __entries = new int[_o.getEntries().length];
      int _j = 0;
      // Nested entries are packed one by one, and their offsets are collected in list order before
      // the vector is built.
      for (NodeTableObject _e : _o.getEntries()) { __entries[_j] = EntryTable.pack(builder, _e); _j++;}
      _entries = SceneTable.createEntriesVector(builder, __entries);
    }
    int _intVector = _o.getIntVector() != null ? SceneTable.createIntVectorVector(builder, _o.getIntVector()) : 0;
    int _weights = _o.getWeights() != null ? SceneTable.createWeightsVector(builder, _o.getWeights()) : 0;
    int _child = 0;
    if (_o.getChildren() != null) {
      int[] __child = new int[_o.getChildren().length];
      int _j = 0;
      for (ChildTableObject _e : _o.getChildren()) { __child[_j] = ChildTable.pack(builder, _e); _j++;}
      _child = SceneTable.createChildVector(builder, __child);
    }
    // A null name, like any null list, leaves its offset at 0.
    int _name = _o.getName() != null ? builder.x(_o.getName()) : 0;
    // Called last, because it needs every offset built above.
    return SceneTable.createEntry(
      builder,
      _entries,
      _intVector,
      _weights,
      _child,
      _name);
  }
}
