/*
 * Records a status entry keyed by a biz id and a timestamp, with an optional version, label and
 * score. Values are assigned per tag by fillTagValue or copied by the copy constructor. equals and
 * hashCode read the five fields in declaration order.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StatusRecord extends Message {

    /**
     * bizId and timestamp are REQUIRED, but this class does not check that either is set.
     */
    @ProtoField(
            tag = BIZ_ID_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer bizId;

    /**
     * Long.hashCode XORs the high and low 32 bits, so for example 4294967297L (2^32+1) hashes to
     * 0, the same amount a null timestamp adds.
     */
    @ProtoField(
            tag = TIMESTAMP_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long timestamp;

    @ProtoField(
            tag = VERSION_TAG,
            type = Datatype.INT32
    )
    public Integer version;

    @ProtoField(
            tag = LABEL_TAG,
            type = Datatype.STRING
    )
    public String label;

    @ProtoField(
            tag = SCORE_TAG,
            type = Datatype.INT32
    )
    public Integer score;

    public StatusRecord() {
        super();
    }

    /**
     * All five values are immutable, so the copy shares them with the source.
     */
    public StatusRecord(StatusRecord message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.bizId = message.bizId;
        this.timestamp = message.timestamp;
        this.version = message.version;
        this.label = message.label;
        this.score = message.score;
    }

    /**
     * Unrecognised tags are skipped. A value of the wrong boxed type, such as a Long for
     * SCORE_TAG, throws ClassCastException.
     */
    public final StatusRecord fillTagValue(int tag, Object value) {
        switch (tag) {
            case BIZ_ID_TAG: { bizId = (Integer) value; break; }
            case TIMESTAMP_TAG: { timestamp = (Long) value; break; }
            case VERSION_TAG: { version = (Integer) value; break; }
            case LABEL_TAG: { label = (String) value; break; }
            case SCORE_TAG: { score = (Integer) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        // The class is final, so instanceof here accepts exactly StatusRecord instances.
        if (!(other instanceof StatusRecord)) return false;

        StatusRecord o = (StatusRecord) other;
        return equals(bizId, o.bizId)
                && equals(timestamp, o.timestamp)
                && equals(version, o.version)
                && equals(label, o.label)
                && equals(score, o.score);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: bizId=2 with the rest null gives 2*37^4 = 3748322. All fields null give 0,
            // which is recomputed on every call.
            result = bizId != null ? bizId.hashCode() : 0;
            result = result * 37 + ((timestamp != null) ? timestamp.hashCode() : 0);
            result = result * 37 + ((version != null) ? version.hashCode() : 0);
            result = result * 37 + ((label != null) ? label.hashCode() : 0);
            result = result * 37 + ((score != null) ? score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final Integer DEFAULT_BIZ_ID = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * DEFAULT_VERSION and DEFAULT_SCORE both resolve to DEFAULT_BIZ_ID (0), so changing
     * DEFAULT_BIZ_ID moves all three.
     */
    public static final Integer DEFAULT_VERSION = DEFAULT_BIZ_ID;

    public static final String DEFAULT_LABEL = "";

    public static final Integer DEFAULT_SCORE = DEFAULT_VERSION;

    public static final int BIZ_ID_TAG = 1;

    public static final int TIMESTAMP_TAG = 2;

    public static final int VERSION_TAG = 3;

    public static final int LABEL_TAG = 4;

    public static final int SCORE_TAG = 5;
}
