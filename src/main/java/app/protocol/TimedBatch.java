package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Groups a required int64 timestamp with a repeated list of Event records and an unsigned count as
 * a Wire protobuf message. Fields start null and are filled by the copy constructor or by
 * fillTagValue, one tag per call. equals and hashCode walk timestamp, records and count in that
 * order, with the hash cached in the inherited hashCode field once computed, so fields should be
 * set beforehand.
 */
public final class TimedBatch extends Message {

    // Field numbers
    public static final int TAG_TIMESTAMP = 1;
    public static final int TAG_RECORDS   = 2;
    public static final int TAG_COUNT     = 3;

    public static final Long DEFAULT_TIMESTAMP      = 0L;
    public static final List<Event> DEFAULT_RECORDS = Collections.emptyList();
    public static final Integer DEFAULT_COUNT       = 0;

    @ProtoField(tag = TAG_TIMESTAMP, type = Datatype.INT64, label = Label.REQUIRED)
    public Long timestamp;

    @ProtoField(tag = TAG_RECORDS, label = Label.REPEATED)
    public java.util.List<Event> records;

    /**
     * A uint32 stored in a signed Integer, so wire values above 2147483647 appear negative in
     * Java.
     */
    @ProtoField(tag = TAG_COUNT, type = Datatype.UINT32)
    public Integer count;

    /**
     * A null argument leaves all fields null; otherwise records passes through copyOf and the two
     * scalars are shared by assignment.
     */
    public TimedBatch(TimedBatch message) {
        super(message);
        if (message == null) return;
        this.timestamp = message.timestamp;
        this.records = copyOf(message.records);
        this.count = message.count;
    }

    @Override
    public final TimedBatch fillTagValue(int tag, Object value) {
        // Unknown tags are ignored, and a wrongly typed value for tags 1 to 3 throws
        // ClassCastException.
        switch(tag) {
            case TAG_TIMESTAMP : timestamp = (Long) value; break;
            case TAG_RECORDS   : records = immutableCopyOf((java.util.List<Event>) value); break;
            case TAG_COUNT     : count = (Integer) value; break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TimedBatch)) return false;
        TimedBatch o = (TimedBatch) obj;
        return equals(timestamp, o.timestamp)
            && equals(records, o.records)
            && equals(count, o.count);
    }

    @Override
    public final int hashCode() {
        // Example: timestamp 10, records null and count 2 give 10, 10*37+1 = 371, then 371*37+2 =
        // 13729. Long.hashCode folds the high bits, so a timestamp of -1 contributes 0, the same
        // as null.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
        result = result * 37 + (records != null ? records.hashCode() : 1);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public TimedBatch() {}
}
