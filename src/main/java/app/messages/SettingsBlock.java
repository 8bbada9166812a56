/*
 * Holds a code and a message (both labeled required), optional retryable, retry count and source
 * fields, and a repeated list of SettingEntry messages under tag 4, as a Wire protobuf message.
 * Fields are declared out of tag order, with details after tags 5 and 6, but fillTagValue, equals
 * and hashCode all follow tag order 1 to 6. Values arrive by tag through fillTagValue or from
 * another instance through the copy constructor. The hash is cached in the inherited hashCode
 * field after its first computation.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * SettingsBlock Class
 */
public final class SettingsBlock extends Message
{
    /**
     * Compile-time constants, needed because they appear both in annotations and as case labels.
     */
    public static final int TAG_CODE = 1;
    public static final int TAG_MESSAGE = 2;
    public static final int TAG_RETRYABLE = 3;
    public static final int TAG_DETAILS = 4;
    public static final int TAG_RETRY_COUNT = 5;
    public static final int TAG_SOURCE = 6;

    // ── Required fields ──────────────────────────────────────────────────────

    @ProtoField(tag = TAG_CODE, type = Datatype.INT32, label = Label.REQUIRED)
    public Integer code;

    /**
     * REQUIRED is only declared to the library here. Nothing in this class checks it, so code and
     * message can still be null.
     */
    @ProtoField(tag = TAG_MESSAGE, type = Datatype.STRING, label = Label.REQUIRED)
    public String message;

    // ── Optional scalar fields ───────────────────────────────────────────────

    @ProtoField(tag = TAG_RETRYABLE, type = Datatype.BOOL)
    public Boolean retryable;

    /**
     * uint32 is held in a signed Integer, so a retry count above Integer.MAX_VALUE reads as
     * negative.
     */
    @ProtoField(tag = TAG_RETRY_COUNT, type = Datatype.UINT32)
    public Integer retryCount;

    @ProtoField(tag = TAG_SOURCE, type = Datatype.STRING)
    public String source;

    // ── Repeated field ───────────────────────────────────────────────────────

    @ProtoField(tag = TAG_DETAILS, label = Label.REPEATED)
    public List<SettingEntry> details;

    // ── Defaults ─────────────────────────────────────────────────────────────

    public static final String DEFAULT_MESSAGE = "";
    /**
     * These defaults are never written into the fields by this class, so an absent field reads as
     * null.
     */
    public static final String DEFAULT_SOURCE = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final Boolean DEFAULT_RETRYABLE = false;
    /**
     * Collections.emptyList() is immutable, so this shared constant cannot be modified.
     */
    public static final List<SettingEntry> EMPTY_DETAILS = Collections.emptyList();
    /**
     * Derived from DEFAULT_CODE, which must stay declared above it, because a simple-name read of
     * a later static field does not compile.
     */
    public static final Integer DEFAULT_RETRY_COUNT = DEFAULT_CODE;

    // ── Constructors ─────────────────────────────────────────────────────────

    public SettingsBlock()
    {
    }

    /**
     * details goes through the base class's copyOf helper. The other fields are immutable boxed
     * values or strings and are shared by reference. A null argument returns early with every
     * field null.
     */
    public SettingsBlock(SettingsBlock builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.code = builder.code;
        this.message = builder.message;
        this.retryable = builder.retryable;
        this.details = copyOf(builder.details);
        this.retryCount = builder.retryCount;
        this.source = builder.source;
    }

    /**
     * Returns this for chaining. A tag outside 1 to 6 leaves the instance unchanged.
     */
    public SettingsBlock fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_CODE:
            this.code = (Integer) result;
            break;
        case TAG_MESSAGE:
            this.message = (String) result;
            break;
        case TAG_RETRYABLE:
            this.retryable = (Boolean) result;
            break;
        case TAG_DETAILS:
            // The cast is unchecked, so a list of the wrong element type is caught only when an
            // entry is read.
            this.details = immutableCopyOf((List<SettingEntry>) result);
            break;
        case TAG_RETRY_COUNT:
            this.retryCount = (Integer) result;
            break;
        case TAG_SOURCE:
            this.source = (String) result;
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
        if (!(obj instanceof SettingsBlock))
            return false;
        SettingsBlock o = (SettingsBlock) obj;
        // Compared in tag order, not declaration order. Keep this list in step with hashCode.
        return equals(code, o.code) &&
               equals(message, o.message) &&
               equals(retryable, o.retryable) &&
               equals(details, o.details) &&
               equals(retryCount, o.retryCount) &&
               equals(source, o.source);
    }

    @Override
    public int hashCode()
    {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // Reassigning a public field later does not clear the cache.
        int result = hashCode;
        if (result == 0) {
            result = (code != null ? code.hashCode() : 0) * 37;
            result = (result + (message != null ? message.hashCode() : 0)) * 37;
            result = (result + (retryable != null ? retryable.hashCode() : 0)) * 37;
            // A null details list counts as 1, matching an empty list's hashCode, while null
            // scalars count as 0. Example: with every field null, the result is 0, 0, 0, then (0 +
            // 1)*37 = 37, then 37*37 = 1369, plus 0 = 1369.
            result = (result + (details != null ? details.hashCode() : 1)) * 37;
            result = (result + (retryCount != null ? retryCount.hashCode() : 0)) * 37;
            result += (source != null ? source.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
