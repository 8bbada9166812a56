package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StatusRecord extends Message {

    /**
     * code and timestamp are REQUIRED, but this class does not check that either is set.
     */
    @ProtoField(
            tag = CODE_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer code;

    @ProtoField(
            tag = TIMESTAMP_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long timestamp;

    @ProtoField(
            tag = LEVEL_TAG,
            type = Datatype.INT32
    )
    public Integer level;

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

    public StatusRecord(StatusRecord message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.code = message.code;
        this.timestamp = message.timestamp;
        this.level = message.level;
        this.label = message.label;
        this.score = message.score;
    }

    /**
     * Tags outside 1..5 are ignored. A null value clears the field, and a mismatched type throws
     * ClassCastException.
     */
    public final StatusRecord fillTagValue(int tag, Object value) {
        switch (tag) {
            case CODE_TAG: { code = (Integer) value; break; }
            case TIMESTAMP_TAG: { timestamp = (Long) value; break; }
            case LEVEL_TAG: { level = (Integer) value; break; }
            case LABEL_TAG: { label = (String) value; break; }
            case SCORE_TAG: { score = (Integer) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof StatusRecord)) return false;

        StatusRecord o = (StatusRecord) other;
        return equals(code, o.code)
                && equals(timestamp, o.timestamp)
                && equals(level, o.level)
                && equals(label, o.label)
                && equals(score, o.score);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: code=2 with the rest null gives 2*37^4 = 3748322. All fields null give 0,
            // which is recomputed on every call.
            result = code != null ? code.hashCode() : 0;
            result = result * 37 + ((timestamp != null) ? timestamp.hashCode() : 0);
            result = result * 37 + ((level != null) ? level.hashCode() : 0);
            result = result * 37 + ((label != null) ? label.hashCode() : 0);
            result = result * 37 + ((score != null) ? score.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final Integer DEFAULT_CODE = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * DEFAULT_LEVEL and DEFAULT_SCORE both resolve to DEFAULT_CODE (0), so changing DEFAULT_CODE
     * moves all three.
     */
    public static final Integer DEFAULT_LEVEL = DEFAULT_CODE;

    public static final String DEFAULT_LABEL = "";

    public static final Integer DEFAULT_SCORE = DEFAULT_LEVEL;

    /**
     * Wire field numbers; changing one breaks reading existing encoded data.
     */
    public static final int CODE_TAG = 1;

    public static final int TIMESTAMP_TAG = 2;

    public static final int LEVEL_TAG = 3;

    public static final int LABEL_TAG = 4;

    public static final int SCORE_TAG = 5;
}
