/*
 * Holds a protobuf message of four optional fields, a string, an int32, an int64 and a boolean at
 * tags 1 to 4. It has a copy constructor, a per-tag setter, and equals and hashCode over all four
 * fields. hashCode caches its result in the inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
   Message holding a label, a count, a timestamp and an enabled flag.
*/

public final class Reading extends Message {
    public static final int TAG_LABEL = 1;
    public static final int TAG_COUNT = 2;
    public static final int TAG_TIMESTAMP = 3;
    public static final int TAG_ENABLED = 4;

    public static final String DEFAULT_LABEL = "";
    public static final Integer DEFAULT_COUNT = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Boolean DEFAULT_ENABLED = false;

    /** Descriptive label of the reading. */
    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    /** Count value. */
    @ProtoField(tag = TAG_COUNT, type = Datatype.INT32)
    public Integer count;

    /** Timestamp of the reading. */
    @ProtoField(tag = TAG_TIMESTAMP, type = Datatype.INT64)
    public Long timestamp;

    /** Indicates whether the reading is enabled. */
    @ProtoField(tag = TAG_ENABLED, type = Datatype.BOOL)
    public Boolean enabled;

    public Reading() {
        // default constructor
    }

    /**
     * A null source leaves all four fields null. Otherwise each immutable wrapper or String
     * reference is shared with the source.
     */
    public Reading(Reading reading) {
        super(reading);
        if (reading == null) {
            return;
        }
        this.label = reading.label;
        this.count = reading.count;
        this.timestamp = reading.timestamp;
        this.enabled = reading.enabled;
    }

    /**
     * Tags outside 1 to 4 are ignored. A value whose type does not match the cast throws
     * ClassCastException.
     */
    public final Reading fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_LABEL:
                this.label = ((String)object);
                break;
            case TAG_COUNT:
                this.count = ((Integer)object);
                break;
            case TAG_TIMESTAMP:
                this.timestamp = ((Long)object);
                break;
            case TAG_ENABLED:
                this.enabled = ((Boolean)object);
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Reading)) {
            return false;
        }
        Reading other = (Reading) obj;
        return equals(this.label, other.label)
                && equals(this.count, other.count)
                && equals(this.timestamp, other.timestamp)
                && equals(this.enabled, other.enabled);
    }

    @Override
    public final int hashCode() {
        // Zero counts as not yet computed, so an all-null Reading, which hashes to 0, is
        // recomputed on every call.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        // Written as separate steps, this equals ((label*37 + count)*37 + timestamp)*37 + enabled.
        // With only count 3 set it gives 0, 3, 111, 4107. Boolean.hashCode is 1231 for true and
        // 1237 for false, so enabled true alone yields 1231.
        int result = (this.label != null ? this.label.hashCode() : 0) * 37;
        result += (this.count != null ? this.count.hashCode() : 0);
        result = result * 37 + (this.timestamp != null ? this.timestamp.hashCode() : 0);
        result = result * 37 + (this.enabled != null ? this.enabled.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

}
