/*
 * Holds one record as a Wire protobuf message with nine scalar fields under tags 1 to 9, three of
 * them labeled required. Values arrive one tag at a time through fillTagValue, or all at once from
 * another instance through the copy constructor. equals compares the nine fields pairwise in tag
 * order. hashCode folds the same fields, in the same order, into a value cached in the inherited
 * hashCode field. A field added to the class has to be added to the copy constructor,
 * fillTagValue, equals and hashCode together.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * DetailedRecord Class
 *
 * Fields:
 *   1 → code        int32  (required)
 *   2 → title      string (required)
 *   3 → createdAt  int64  (required)
 *   4 → updatedAt  int64  (optional)
 *   5 → summary    string (optional)
 *   6 → description string (optional)
 *   7 → rank       int32  (optional, default 0)
 *   8 → url        string (optional)
 *   9 → notes      string (optional)
 */
public final class DetailedRecord extends Message
{
    /**
     * Tag numbers are compile-time int constants, so they can serve both as annotation arguments
     * and as case labels in fillTagValue. Each must stay unique within the class.
     */
    public static final int TAG_CODE = 1;
    public static final int TAG_TITLE = 2;
    public static final int TAG_CREATED_AT = 3;
    public static final int TAG_UPDATED_AT = 4;
    public static final int TAG_SUMMARY = 5;
    public static final int TAG_DESCRIPTION = 6;
    public static final int TAG_RANK = 7;
    public static final int TAG_URL = 8;
    public static final int TAG_NOTES = 9;

    // ── Required fields ──────────────────────────────────────────────────────

    @ProtoField(tag = TAG_CODE, type = Datatype.INT32, label = Label.REQUIRED)
    public Integer code;

    /**
     * The REQUIRED label, here and on code and createdAt, is only declared to the library. Nothing
     * in this class checks it, so these fields can still be null on an instance.
     */
    @ProtoField(tag = TAG_TITLE, type = Datatype.STRING, label = Label.REQUIRED)
    public String title;

    @ProtoField(tag = TAG_CREATED_AT, type = Datatype.INT64, label = Label.REQUIRED)
    public Long createdAt;

    // ── Optional fields ──────────────────────────────────────────────────────

    @ProtoField(tag = TAG_UPDATED_AT, type = Datatype.INT64)
    public Long updatedAt;

    @ProtoField(tag = TAG_SUMMARY, type = Datatype.STRING)
    public String summary;

    @ProtoField(tag = TAG_DESCRIPTION, type = Datatype.STRING)
    public String description;

    /**
     * rank carries no REQUIRED label. When unset it stays null and is not replaced by
     * DEFAULT_RANK.
     */
    @ProtoField(tag = TAG_RANK, type = Datatype.INT32)
    public Integer rank;

    @ProtoField(tag = TAG_URL, type = Datatype.STRING)
    public String url;

    @ProtoField(tag = TAG_NOTES, type = Datatype.STRING)
    public String notes;

    // ── Defaults ─────────────────────────────────────────────────────────────

    public static final String DEFAULT_TITLE = "";
    /**
     * No code in this class writes these defaults into the fields, so a field that was never set
     * reads as null rather than as one of these values.
     */
    public static final String DEFAULT_SUMMARY = "";
    public static final String DEFAULT_DESCRIPTION = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_NOTES = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final Long DEFAULT_CREATED_AT = 0L;
    /**
     * DEFAULT_UPDATED_AT and DEFAULT_RANK are read from constants declared above them. Java
     * rejects a simple-name read of a static field before its declaration, so this order must
     * stay. Changing DEFAULT_CREATED_AT or DEFAULT_CODE also changes these two.
     */
    public static final Long DEFAULT_UPDATED_AT = DEFAULT_CREATED_AT;
    public static final Integer DEFAULT_RANK = DEFAULT_CODE;

    // ── Constructors ─────────────────────────────────────────────────────────

    public DetailedRecord()
    {
    }

    /**
     * Assigns every field from the given instance by reference; all nine field types are
     * immutable, so neither instance can alter the other's values through them. A null argument
     * returns right after the base constructor, leaving every field null.
     */
    public DetailedRecord(DetailedRecord builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.code = builder.code;
        this.title = builder.title;
        this.createdAt = builder.createdAt;
        this.updatedAt = builder.updatedAt;
        this.summary = builder.summary;
        this.description = builder.description;
        this.rank = builder.rank;
        this.url = builder.url;
        this.notes = builder.notes;
    }

    /**
     * Stores one value under its tag and returns this, so calls can be chained. An unknown tag
     * matches no case and is ignored. A value of the wrong type throws ClassCastException at the
     * cast, and a null value clears the field.
     */
    public DetailedRecord fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_CODE:
            this.code = (Integer) result;
            break;
        case TAG_TITLE:
            this.title = (String) result;
            break;
        case TAG_CREATED_AT:
            this.createdAt = (Long) result;
            break;
        case TAG_UPDATED_AT:
            this.updatedAt = (Long) result;
            break;
        case TAG_SUMMARY:
            this.summary = (String) result;
            break;
        case TAG_DESCRIPTION:
            this.description = (String) result;
            break;
        case TAG_RANK:
            this.rank = (Integer) result;
            break;
        case TAG_URL:
            this.url = (String) result;
            break;
        case TAG_NOTES:
            this.notes = (String) result;
            break;
        }
        return this;
    }

    // ── equals / hashCode ────────────────────────────────────────────────────

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        // The class is final, so instanceof here accepts only this exact type, which keeps equals
        // symmetric.
        if (!(obj instanceof DetailedRecord))
            return false;
        DetailedRecord o = (DetailedRecord) obj;
        // Each field is compared with the two-argument equals helper inherited from Message, in
        // tag order.
        return equals(code, o.code) &&
            equals(title, o.title) &&
            equals(createdAt, o.createdAt) &&
            equals(updatedAt, o.updatedAt) &&
            equals(summary, o.summary) &&
            equals(description, o.description) &&
            equals(rank, o.rank) &&
            equals(url, o.url) &&
            equals(notes, o.notes);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
     * hash that really is 0 is recomputed on every call. Nothing here resets the cache when a
     * public field is reassigned afterwards.
     */
    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            // Each step adds one field's hash and multiplies by 37; a null field adds 0, and int
            // overflow wraps silently. Example: with only notes set to "a" (hash 97), every
            // earlier step stays 0 and the result is 97.
            result = (code != null ? code.hashCode() : 0) * 37;
            result = (result + (title != null ? title.hashCode() : 0)) * 37;
            // Long.hashCode XORs the two 32-bit halves, so createdAt 1L and (1L << 32) + 1... both
            // contribute 1.
            result = (result + (createdAt != null ? createdAt.hashCode() : 0)) * 37;
            result = (result + (updatedAt != null ? updatedAt.hashCode() : 0)) * 37;
            result = (result + (summary != null ? summary.hashCode() : 0)) * 37;
            result = (result + (description != null ? description.hashCode() : 0)) * 37;
            result = (result + (rank != null ? rank.hashCode() : 0)) * 37;
            result = (result + (url != null ? url.hashCode() : 0)) * 37;
            // The last field is added without a trailing multiply.
            result += (notes != null ? notes.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
