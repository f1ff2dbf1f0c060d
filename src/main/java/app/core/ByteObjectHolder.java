/*
 * Pairs a byte tag with an untyped payload; lookup writes the payload through PayloadTable.pack
 * only when the tag is 1, and returns 0 for every other tag.
 */
package app.core;

public class ByteObjectHolder {
  public byte type = 0;
  public Object payload = null;

    /**
     * The cast throws ClassCastException when payload holds something other than a Payload.
     */
    public Payload getPayloadTyped() {
        return (Payload)payload;
    }

    public byte getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }

    public static int lookup(FlatBufferBuilder builder, ByteObjectHolder obj) {
        int res = 0;
        // Only type 1 carries a payload that gets written
        switch (obj.type) {
            case 1:
                res = PayloadTable.pack(builder, obj.getPayloadTyped());
                break;
        }
        return res;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
