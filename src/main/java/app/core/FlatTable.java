/*
 * Reads and writes one FlatBuffers table of seven offset fields, and copies it to and from a
 * DeviceProfile. Writers first create every string, child table and vector, then call createTable,
 * which opens the table and fills slots 6 down to 0; pack follows this order for a whole profile.
 * Readers wrap a position in a ByteBuffer and find each field through its vtable entry, where slot
 * n sits at 4 + 2n, so slot 0 is at 4 and slot 6 is at 16. A field whose offset was 0 when written
 * is absent, and its getter returns null or a length of 0.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FlatTable extends BaseTable {
  public static void checkVersion() { FlatConstants.FLATBUFFERS_23_5_26(); }
  public static FlatTable getRootAs(ByteBuffer _bb) { return getRootAs(_bb, new FlatTable()); }
  /**
   * Switches the buffer to little-endian, as FlatBuffers requires, then reads the root offset
   * stored at the current position and adds that position to it; for example, position 8 holding
   * 12 puts the table at 20. The byte-order change stays on the caller's buffer.
   */
  public static FlatTable getRootAs(ByteBuffer _bb, FlatTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.wrapAt(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public static int indirectOffset(final int offset, final ByteBuffer _bb) { return BaseTable.indirectAt(offset, _bb); }
  /**
   * addOffset with a default of 0 writes nothing for a 0 offset, which is how pack leaves a null
   * field absent.
   */
  public static void addSlot0(FlatBufferBuilder builder, int titleOffset) { builder.addOffset(0, titleOffset, 0); }
  /**
   * startVector takes element size 4, the element count and alignment 4; the builder writes from
   * back to front, so offsets are added in reverse to leave data[0] first.
   */
  public static int createFramesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector();  }
  public static void startFramesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addSlot1(FlatBufferBuilder builder, int subtitleOffset) { builder.addOffset(1, subtitleOffset, 0); }
  public static void addSlot2(FlatBufferBuilder builder, int tagsOffset) { builder.addOffset(2, tagsOffset, 0); }
  public static void addSlot3(FlatBufferBuilder builder, int layerOffset) { builder.addOffset(3, layerOffset, 0); }
  public static int createStringVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector();  }
  public static void startStringVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addSlot4(FlatBufferBuilder builder, int sensorsOffset) { builder.addOffset(4, sensorsOffset, 0); }
  public static void addSlot5(FlatBufferBuilder builder, int cameraOffset) { builder.addOffset(5, cameraOffset, 0); }
  public static int createSensorsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector();  }
  public static void startSensorsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addSlot6(FlatBufferBuilder builder, int framesOffset) { builder.addOffset(6, framesOffset, 0); }
  /**
   * Reserves seven vtable slots; every addSlot call must come between this and endTable, with no
   * other object built in between.
   */
  public static void startTable(FlatBufferBuilder builder) { builder.startTable(7); }
  public static int endTable(FlatBufferBuilder builder) { int o = builder.endTable(); return o; }
  // Fields are added from the last slot to the first.
  public static int createTable(FlatBufferBuilder builder,
      int titleOffset,
      int subtitleOffset,
      int tagsOffset,
      int layerOffset,
      int sensorsOffset,
      int cameraOffset,
      int framesOffset) {
    builder.startTable(7);
    FlatTable.addSlot6(builder, framesOffset);
    FlatTable.addSlot5(builder, cameraOffset);
    FlatTable.addSlot4(builder, sensorsOffset);
    FlatTable.addSlot3(builder, layerOffset);
    FlatTable.addSlot2(builder, tagsOffset);
    FlatTable.addSlot1(builder, subtitleOffset);
    FlatTable.addSlot0(builder, titleOffset);
    return FlatTable.endTable(builder);
  }
  public FrameTable getFrame(int j) { return getFrame(new FrameTable(), j); }
  /**
   * Reads element j of the slot-6 vector at vectorStart + 4j and follows its stored offset to the
   * child table; j must stay below getFramesLength(). Passing obj reuses one wrapper instead of
   * allocating a new one.
   */
  public FrameTable getFrame(FrameTable obj, int j) { int o = fieldOffset(16); return o != 0 ? obj.wrapAt(indirect(vectorStart(o) + j * 4), byteBuffer) : null; }
  public int getFramesLength() { int o = fieldOffset(16); return o != 0 ? vectorLength(o) : 0; }
  public FrameTable.Vector getFramesVector() { return getFramesVector(new FrameTable.Vector()); }
  public FrameTable.Vector getFramesVector(FrameTable.Vector obj) { int o = fieldOffset(16); return o != 0 ? obj.init(vectorStart(o), 4, byteBuffer) : null; }
  public LayerTable getLayer() { return getLayer(new LayerTable()); }
  public LayerTable getLayer(LayerTable obj) { int o = fieldOffset(10); return o != 0 ? obj.wrapAt(indirect(o + tablePosition), byteBuffer) : null; }
  /**
   * Vtable offset 6 is slot 1, the field that createTable fills from subtitleOffset.
   */
  public String getName() { int o = fieldOffset(6); return o != 0 ? readString(o + tablePosition) : null; }
  public ByteBuffer getNameBuffer() { return vectorAsBuffer(6, 1); }
  public ByteBuffer getNameInBuffer(ByteBuffer _bb) { return vectorInBuffer(_bb, 6, 1); }
  /**
   * Offset 8 is slot 2, the string vector; each element is a 4-byte offset to a string.
   */
  public String getTags(int j) { int o = fieldOffset(8); return o != 0 ? readString(vectorStart(o) + j * 4) : null; }
  public int getTagsLength() { int o = fieldOffset(8); return o != 0 ? vectorLength(o) : 0; }
  public TextVector getPose() { return getPose(new TextVector()); }
  /**
   * Views the same slot-2 string vector as getTags, through a TextVector.
   */
  public TextVector getPose(TextVector obj) { int o = fieldOffset(8); return o != 0 ? obj.init(vectorStart(o), 4, byteBuffer) : null; }
  public String getTitle() { int o = fieldOffset(4); return o != 0 ? readString(o + tablePosition) : null; }
  public ByteBuffer getTitleBuffer() { return vectorAsBuffer(4, 1); }
  public ByteBuffer getTitleInBuffer(ByteBuffer _bb) { return vectorInBuffer(_bb, 4, 1); }
  public SensorTable getSensor(int j) { return getSensor(new SensorTable(), j); }
  public SensorTable getSensor(SensorTable obj, int j) { int o = fieldOffset(12); return o != 0 ? obj.wrapAt(indirect(vectorStart(o) + j * 4), byteBuffer) : null; }
  public int getSensorsLength() { int o = fieldOffset(12); return o != 0 ? vectorLength(o) : 0; }
  public SensorTable.Vector getSensorsVector() { return getSensorsVector(new SensorTable.Vector()); }
  public SensorTable.Vector getSensorsVector(SensorTable.Vector obj) { int o = fieldOffset(12); return o != 0 ? obj.init(vectorStart(o), 4, byteBuffer) : null; }
  public CameraTable getCamera() { return getCamera(new CameraTable()); }
  public CameraTable getCamera(CameraTable obj) { int o = fieldOffset(14); return o != 0 ? obj.wrapAt(indirect(o + tablePosition), byteBuffer) : null; }
  public DeviceProfile unpack() {
    DeviceProfile profile = new DeviceProfile();
    unpackTo(profile);
    return profile;
  }
  public void unpackTo(DeviceProfile profile) {
    // Each getter below builds a fresh wrapper, so calling getLayer() twice reads the same field
    // twice rather than sharing one object.
    profile.setTitle(getTitle());

    profile.setSubtitle(getName());

    // An absent tags vector has length 0, so a profile packed with null tags unpacks with an empty
    // array, not null.
    String[] tags = new String[getTagsLength()];
    for (int i0 = 0; i0 < getTagsLength(); i0++) {
      tags[i0] = getTags(i0);
    }
    profile.setTags(tags);

    if(getLayer() != null)
      profile.setDevice(getLayer().unpack());
    else profile.setDevice(null);

    // Sensors and frames follow the same pattern as tags: an absent vector becomes an empty array.
    TargetHolder[] sensors = new TargetHolder[getSensorsLength()];
    for (int i0 = 0; i0 < getSensorsLength(); i0++) {
      sensors[i0] = (getSensor(i0) != null ? getSensor(i0).unpack() : null);
    }
    profile.setSensors(sensors);

    if(getCamera() != null)
    profile.setCamera(getCamera().unpack());
    else profile.setCamera(null);

    Frame[] frames = new Frame[getFramesLength()];
    for (int i0 = 0; i0 < getFramesLength(); i0++) {
      frames[i0] = (getFrame(i0) != null ? getFrame(i0).unpack() : null);
    }
    profile.setFrames(frames);

  }
  public static int pack(FlatBufferBuilder builder, DeviceProfile profile) {
    // A null profile packs to offset 0, which a parent table treats as an absent field.
    if(profile == null)
      return 0;

    // Strings and child tables are built before createTable because the builder cannot create
    // other objects while a table is open.
    int title = profile.getTitle() == null ? 0 : builder.createString(profile.getTitle());
    int subtitle = profile.getSubtitle() == null ? 0 : builder.createString(profile.getSubtitle());
    int tagsOffset = 0;
    if (profile.getTags() != null) {
      int[] tags = new int[profile.getTags().length];
      int i = 0;
      for (String tag : profile.getTags()) {
        // Strings are created in array order, and createStringVector then lists their offsets in
        // that same order.
        tags[i] = (builder.createString(tag));
        i++;
      }
      tagsOffset = createStringVector(builder, tags);
    }
    int layer = profile.getDevice() == null ? 0 : LayerTable.pack(builder, profile.getDevice());
    int sensorsOffset = 0;
    if (profile.getSensors() != null) {
      int[] sensorOffsets = new int[profile.getSensors().length];
      int i = 0;
      for (TargetHolder sensor : profile.getSensors()) {
        sensorOffsets[i] = (SensorTable.pack(builder, sensor));
        i++;
      }
      sensorsOffset = createSensorsVector(builder, sensorOffsets);
    }
    int camera = profile.getCamera() == null ? 0 : CameraTable.pack(builder, profile.getCamera());

    int framesOffset = 0;
    if (profile.getFrames() != null) {
      int[] frames = new int[profile.getFrames().length];
      int i = 0;
      for (Frame frame : profile.getFrames()) {
        frames[i] = (FrameTable.pack(builder, frame));
        i++;
      }
      framesOffset = createFramesVector(builder, frames);
    }

    // Offsets of 0 from null parts leave those slots empty in the finished table.
    return createTable(builder,
            title,
            subtitle,
            tagsOffset,
            layer,
            sensorsOffset,
            camera,
            framesOffset);
  }
  public FlatTable wrapAt(int _i, ByteBuffer _bb) { initBuffer(_i, _bb); return this; }
  public void initBuffer(int _i, ByteBuffer _bb) { reset(_i, _bb); }
  public static final class FlatTableVector extends IndexedBuffer {
    public FlatTableVector init(int _vector, int _element_size, ByteBuffer _bb) { initVectorFrom(_vector, _element_size, _bb); return this; }

    public FlatTable get(int j) { return get(new FlatTable(), j); }
    /**
     * getElementOffset(j) locates the stored offset of element j, and indirectOffset follows it to
     * the table it points at.
     */
    public FlatTable get(FlatTable obj, int j) {  return obj.wrapAt(FlatTable.indirectOffset(getElementOffset(j), buffer), buffer); }
  }
};
