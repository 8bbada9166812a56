/*
 * Describes a record with a code, required start and end times, three strings and a byte payload
 * as a Wire protobuf message. Every field starts null and is set by the copy constructor or by
 * fillTagValue, one tag per call. equals and hashCode visit all seven fields in tag order, and the
 * hash is cached in the inherited hashCode field, so each field should be set before the first
 * hashCode call.
 */
package app.protocol;

import com.mpaas.thirdparty.okio.ByteString;
import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class SyncRecord extends Message {

    // Field numbers
    public static final int TAG_CODE           = 1;   // int32
    public static final int TAG_START_TIME     = 2;   // int64 (required)
    public static final int TAG_END_TIME       = 3;   // int64 (required)
    public static final int TAG_NAME           = 4;   // string
    public static final int TAG_LABEL          = 5;   // string
    public static final int TAG_PAYLOAD        = 6;   // bytes
    public static final int TAG_NOTE           = 7;   // string

    public static final String DEFAULT_NAME    = "";
    public static final String DEFAULT_LABEL   = "";
    public static final String DEFAULT_NOTE    = "";
    public static final Integer DEFAULT_CODE   = 0;
    public static final Long DEFAULT_START_TIME = 0L;
    /**
     * Points at the same boxed Long as DEFAULT_START_TIME, so both defaults are 0.
     */
    public static final Long DEFAULT_END_TIME   = DEFAULT_START_TIME;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

    @ProtoField(tag = TAG_CODE, type = Datatype.INT32)
    public Integer code;

    /**
     * Although labelled REQUIRED, start_time and end_time remain null after either constructor
     * until filled.
     */
    @ProtoField(tag = TAG_START_TIME, type = Datatype.INT64, label = Label.REQUIRED)
    public Long start_time;

    @ProtoField(tag = TAG_END_TIME, type = Datatype.INT64, label = Label.REQUIRED)
    public Long end_time;

    @ProtoField(tag = TAG_NAME, type = Datatype.STRING)
    public String name;

    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    /**
     * Held as an okio ByteString, so equality and hashing depend on the byte contents rather than
     * on object identity.
     */
    @ProtoField(tag = TAG_PAYLOAD, type = Datatype.BYTES)
    public ByteString payload;

    @ProtoField(tag = TAG_NOTE, type = Datatype.STRING)
    public String note;

    /**
     * A null argument leaves every field null; otherwise all seven references, payload included,
     * are shared by plain assignment.
     */
    public SyncRecord(SyncRecord message) {
        super(message);
        if (message == null) return;
        this.code = message.code;
        this.start_time = message.start_time;
        this.end_time = message.end_time;
        this.name = message.name;
        this.label = message.label;
        this.payload = message.payload;
        this.note = message.note;
    }

    @Override
    public final SyncRecord fillTagValue(int tag, Object value) {
        // Unknown tags change nothing, and a mismatched type, such as an Integer for tag 2, throws
        // ClassCastException at the cast.
        switch(tag) {
            case TAG_CODE           : code = (Integer) value; break;
            case TAG_START_TIME     : start_time = (Long) value; break;
            case TAG_END_TIME       : end_time = (Long) value; break;
            case TAG_NAME           : name = (String) value; break;
            case TAG_LABEL          : label = (String) value; break;
            case TAG_PAYLOAD        : payload = (ByteString) value; break;
            case TAG_NOTE           : note = (String) value; break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        // The && chain stops at the first unequal field, checking code first and note last.
        if (obj == this) return true;
        if (!(obj instanceof SyncRecord)) return false;
        SyncRecord o = (SyncRecord) obj;
        return equals(code, o.code)
            && equals(start_time, o.start_time)
            && equals(end_time, o.end_time)
            && equals(name, o.name)
            && equals(label, o.label)
            && equals(payload, o.payload)
            && equals(note, o.note);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 37 in int arithmetic, so the result wraps. Example: code 1 with
        // every other field null gives 37^6 = 2565726409, which overflows to -1729240887. Because
        // it is nonzero, it is cached and returned on later calls. A result of exactly 0 would be
        // recomputed every time.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (code != null ? code.hashCode() : 0);
        result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
        result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
        result = result * 37 + (name != null ? name.hashCode() : 0);
        result = result * 37 + (label != null ? label.hashCode() : 0);
        result = result * 37 + (payload != null ? payload.hashCode() : 0);
        result = result * 37 + (note != null ? note.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public SyncRecord() {}
}
