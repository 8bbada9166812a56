/*
 * Holds a code, a timestamp, an optional label and an optional enabled flag as a Wire protobuf
 * message. Values are set by tag through fillTagValue or taken from another instance by the copy
 * constructor. equals compares all four fields, and hashCode folds them in tag order into a value
 * cached after the first call.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * ValueRecord — a code/timestamp/label/enabled value.
 *
 * <p>tag 1 → code      int32  (required)
 * <p>tag 2 → timestamp int64  (required)
 * <p>tag 3 → label     string (optional)
 * <p>tag 4 → enabled   bool   (optional, default false)
 */
public final class ValueRecord extends Message
{
    /**
     * Compile-time constants, usable as case labels in fillTagValue.
     */
    public static final int TAG_CODE = 1;
    public static final int TAG_TIMESTAMP = 2;
    public static final int TAG_LABEL = 3;
    public static final int TAG_ENABLED = 4;

    @ProtoField(tag = TAG_CODE, type = Datatype.INT32, label = Label.REQUIRED)
    public Integer code;

    /**
     * Like code, timestamp is labeled REQUIRED, but nothing here checks it, so either can be null.
     */
    @ProtoField(tag = TAG_TIMESTAMP, type = Datatype.INT64, label = Label.REQUIRED)
    public Long timestamp;

    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    @ProtoField(tag = TAG_ENABLED, type = Datatype.BOOL)
    public Boolean enabled;

    /**
     * These defaults are not assigned by this class. An unset field reads as null, and enabled has
     * three states: true, false and unset.
     */
    public static final String DEFAULT_LABEL = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Boolean DEFAULT_ENABLED = false;

    public ValueRecord()
    {
    }

    /**
     * All four field types are immutable, so sharing references with the source cannot let either
     * instance change the other's values. A null argument leaves every field null.
     */
    public ValueRecord(ValueRecord builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.code = builder.code;
        this.timestamp = builder.timestamp;
        this.label = builder.label;
        this.enabled = builder.enabled;
    }

    /**
     * Returns this for chaining. An unknown tag is ignored, and a value of the wrong type throws
     * ClassCastException at its cast.
     */
    public ValueRecord fillTagValue(int tag, Object result)
    {
        switch (tag) {
            case TAG_CODE:
                this.code = (Integer) result;
                break;
            case TAG_TIMESTAMP:
                this.timestamp = (Long) result;
                break;
            case TAG_LABEL:
                this.label = (String) result;
                break;
            case TAG_ENABLED:
                this.enabled = (Boolean) result;
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        // The class is final, so this accepts only ValueRecord itself.
        if (!(obj instanceof ValueRecord))
            return false;
        ValueRecord o = (ValueRecord) obj;
        return equals(code, o.code) &&
               equals(timestamp, o.timestamp) &&
               equals(label, o.label) &&
               equals(enabled, o.enabled);
    }

    @Override
    public int hashCode()
    {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed,
        // so a hash that is 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            // Each step adds a hash and multiplies by 37, and null counts as 0. Example: code 1,
            // timestamp 1L, label null and enabled false give 37, then (37 + 1)*37 = 1406, then
            // 1406*37 = 52022, then + 1237 = 53259.
            result = (code != null ? code.hashCode() : 0) * 37;
            result = (result + (timestamp != null ? timestamp.hashCode() : 0)) * 37;
            result = (result + (label != null ? label.hashCode() : 0)) * 37;
            result += (enabled != null ? enabled.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
