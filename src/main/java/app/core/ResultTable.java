/*
 * Reads and writes one FlatBuffers table with six slots: a kind byte, an int value and two unions,
 * each stored as a type byte plus an offset to a nested table. pack builds the union tables, then
 * createTable opens the table, adds the fields and closes it. getRootAs or Builder.get bind a
 * table to a buffer position, the getters find each field through fieldOffset, and unpack copies
 * everything into a ResultTableData.
 */
package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ResultTable extends BaseTable {

    /**
     * Reads tables from a vector; get allocates a new ResultTable per call, while getInto
     * repositions one the caller passes in.
     */
    public static final class Builder extends IndexedBuffer {

        public ResultTable get(int j) {
            return getInto(new ResultTable(), j);
        }

        public ResultTable getInto(ResultTable obj, int i) {
            return obj.assignTable(ResultTable.hasIdentifier(getElementOffset(i), this.buffer), this.buffer);
        }

        public Builder initBuilder(int vector, int elementSize, ByteBuffer buf) {
            init(vector, elementSize, buf);
            return this;
        }
    }

    public static void addFieldByte0(TableBuilder flatBufferBuilder, byte event) {
        // Each add passes 0 as default; FlatBuffers omits a field equal to its default unless
        // defaults are forced, and the getters return 0 for an absent field, so both read back the
        // same.
        flatBufferBuilder.addByte(0, event, 0);
    }

    public static void addFieldByte2(TableBuilder flatBufferBuilder, byte objectType) {
        flatBufferBuilder.addByte(2, objectType, 0);
    }

    public static void addFieldByte4(TableBuilder flatBufferBuilder, byte objectType) {
        flatBufferBuilder.addByte(4, objectType, 0);
    }

    public static void addFieldInt1(TableBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addInt(1, value, 0);
    }

    public static void addFieldInt3(TableBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(3, value, 0);
    }

    public static void addFieldInt5(TableBuilder flatBufferBuilder, int value) {
        flatBufferBuilder.addOffset(5, value, 0);
    }

    // Fields are added from the last slot to the first.
    public static int createTable(TableBuilder flatBufferBuilder, byte type, int value, byte valueType, int valueOffset, byte oldValueType, int oldValueOffset) {
        // The 4-byte fields (slots 5, 3, 1) are added before the 1-byte fields (slots 4, 2, 0),
        // which limits alignment padding.
        flatBufferBuilder.startTable(6);
        addFieldInt5(flatBufferBuilder, oldValueOffset);
        addFieldInt3(flatBufferBuilder, valueOffset);
        addFieldInt1(flatBufferBuilder, value);
        addFieldByte4(flatBufferBuilder, oldValueType);
        addFieldByte2(flatBufferBuilder, valueType);
        addFieldByte0(flatBufferBuilder, type);
        return endTable(flatBufferBuilder);
    }

    public static int endTable(TableBuilder flatBufferBuilder) {
        return flatBufferBuilder.endTable();
    }

    public static ResultTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new ResultTable());
    }

    public static ResultTable getRootAs(ByteBuffer byteBuffer, ResultTable table) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Sets the caller's buffer to little-endian, as FlatBuffers requires, then adds the root
        // offset stored at the current position to that position. Example: position 8 holding 12
        // puts the table at 20.
        return table.assignTable(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public static int pack(TableBuilder flatBufferBuilder, ResultTableData obj) {
        int none = 0;
        // A null object returns 0 without touching the builder.
        if (obj == null) {
            return 0;
        }
        byte primaryType = obj.getPrimary() == null ? (byte) 0 : obj.getPrimary().getType();
        // Union tables are built before createTable opens the parent, since FlatBuffers does not
        // allow a nested table to be written while another is open. An absent union gets type 0
        // and offset 0.
        int primaryOffset = obj.getPrimary() == null ? 0 : ValueUnion.pack(flatBufferBuilder, obj.getPrimary());
        byte secondaryType = obj.getSecondary() == null ? (byte) 0 : obj.getSecondary().getType();
        int secondaryOffset = obj.getSecondary() != null ? ValueUnion.pack(flatBufferBuilder, obj.getSecondary()) : none;
        return createTable(flatBufferBuilder, obj.getKind(), obj.getValue(), primaryType, primaryOffset, secondaryType, secondaryOffset);
    }

    public static void startTable(TableBuilder flatBufferBuilder) {
        flatBufferBuilder.startTable(6);
    }

    public static void ensureVersion() {
        // Calling it fails at runtime with NoSuchMethodError if the FlatBuffers library present
        // does not provide this method.
        FlatBuffersVersion.FLATBUFFERS_23_5_26();
    }

    public static int hasIdentifier(int i, ByteBuffer byteBuffer) {
        return BaseTable.indirect(i, byteBuffer);
    }

    public void initTable(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public BaseTable getSecondaryTable(BaseTable table) {
        // Slot n is found at vtable offset 4 + 2n: kind uses 4, value 6, primary type 8, primary
        // table 10, secondary type 12 and secondary table 14.
        int offset = fieldOffset(14);
        if (offset != 0) {
            return unionTable(table, offset + this.tablePos);
        }
        return null;
    }

    public byte getSecondaryType() {
        int offset = fieldOffset(12);
        if (offset != 0) {
            return this.buffer.get(offset + this.tablePos);
        }
        return (byte) 0;
    }

    public BaseTable getPrimaryTable(BaseTable table) {
        int offset = fieldOffset(10);
        if (offset != 0) {
            return unionTable(table, offset + this.tablePos);
        }
        return null;
    }

    public byte getPrimaryType() {
        int offset = fieldOffset(8);
        if (offset != 0) {
            return this.buffer.get(offset + this.tablePos);
        }
        return (byte) 0;
    }

    public int getValue() {
        int offset = fieldOffset(6);
        if (offset != 0) {
            return this.buffer.getInt(offset + this.tablePos);
        }
        return 0;
    }

    public byte getKind() {
        int offset = fieldOffset(4);
        if (offset != 0) {
            return this.buffer.get(offset + this.tablePos);
        }
        return (byte) 0;
    }

    public ResultTableData unpack() {
        ResultTableData data = new ResultTableData();
        unpackTo(data);
        return data;
    }

    public void unpackTo(ResultTableData data) {
        data.setKind(getKind());
        data.setValue(getValue());
        ValueUnion primary = new ValueUnion();
        byte primaryType = getPrimaryType();
        primary.setType(primaryType);
        // Type 1 maps to IntArrayTable, 2 to SecondValueTable and 3 to ThirdValueTable; any other
        // type, including 0, records the type but sets no value.
        switch (primaryType) {
            case 1: {
                BaseTable table = getPrimaryTable(new IntArrayTable());
                primary.setValue(table != null ? ((IntArrayTable) table).unpack() : null);
                break;
            }
            case 2: {
                BaseTable table = getPrimaryTable(new SecondValueTable());
                primary.setValue(table != null ? ((SecondValueTable) table).unpack() : null);
                break;
            }
            case 3: {
                BaseTable table = getPrimaryTable(new ThirdValueTable());
                primary.setValue(table != null ? ((ThirdValueTable) table).unpack() : null);
                break;
            }
            default:
                break;
        }
        // A ValueUnion is set here even when the field is absent, unlike pack, which checks for
        // null.
        data.setPrimary(primary);
        ValueUnion secondary = new ValueUnion();
        byte secondaryType = getSecondaryType();
        secondary.setType(secondaryType);
        switch (secondaryType) {
            case 1: {
                BaseTable table = getSecondaryTable(new IntArrayTable());
                secondary.setValue(table != null ? ((IntArrayTable) table).unpack() : null);
                break;
            }
            case 2: {
                BaseTable table = getSecondaryTable(new SecondValueTable());
                secondary.setValue(table != null ? ((SecondValueTable) table).unpack() : null);
                break;
            }
            case 3: {
                BaseTable table = getSecondaryTable(new ThirdValueTable());
                secondary.setValue(table != null ? ((ThirdValueTable) table).unpack() : null);
                break;
            }
            default:
                break;
        }
        data.setSecondary(secondary);
    }

    /**
     * Returns this so getInto and getRootAs can bind and return in one step.
     */
    public ResultTable assignTable(int pos, ByteBuffer byteBuffer) {
        initTable(pos, byteBuffer);
        return this;
    }
}
