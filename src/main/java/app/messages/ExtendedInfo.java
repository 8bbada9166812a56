/*
 * Holds a Wire protobuf message with nine optional scalar fields under tags 1 to 9, one of them a
 * ByteString payload. Tag 10 holds a repeated list of NameValuePair messages. Values arrive by tag
 * through fillTagValue, or from another instance via the copy constructor. The list goes through
 * the base class's copyOf helper in the copy constructor and through immutableCopyOf in
 * fillTagValue, while scalars are assigned directly. equals and hashCode cover all ten fields in
 * tag order, and the hash is cached in the inherited hashCode field after the first computation.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * ExtendedInfo Class
 *
 * Fields:
 *   1 → code      int32  (optional)
 *   2 → name     string (optional)
 *   3 → type     string (optional)
 *   4 → format   string (optional)
 *   5 → payload  bytes  (optional)
 *   6 → mimeType string (optional)
 *   7 → size     int32  (optional, default 0)
 *   8 → hash     string (optional)
 *   9 → path     string (optional)
 *  10 → parts    list of NameValuePair (repeated)
 */
public final class ExtendedInfo extends Message
{
    /**
     * Tag constants serve both as annotation arguments and as switch case labels, which requires
     * compile-time int constants. Their values must stay unique.
     */
    public static final int TAG_CODE = 1;
    public static final int TAG_NAME = 2;
    public static final int TAG_TYPE = 3;
    public static final int TAG_FORMAT = 4;
    public static final int TAG_PAYLOAD = 5;
    public static final int TAG_MIME_TYPE = 6;
    public static final int TAG_SIZE = 7;
    public static final int TAG_HASH = 8;
    public static final int TAG_PATH = 9;
    public static final int TAG_PARTS = 10;

    // ── Optional scalar fields ───────────────────────────────────────────────

    @ProtoField(tag = TAG_CODE, type = Datatype.INT32)
    public Integer code;

    @ProtoField(tag = TAG_NAME, type = Datatype.STRING)
    public String name;

    @ProtoField(tag = TAG_TYPE, type = Datatype.STRING)
    public String type;

    @ProtoField(tag = TAG_FORMAT, type = Datatype.STRING)
    public String format;

    /**
     * payload is an okio ByteString, an immutable type, so the copy constructor can share the
     * reference.
     */
    @ProtoField(tag = TAG_PAYLOAD, type = Datatype.BYTES)
    public ByteString payload;

    @ProtoField(tag = TAG_MIME_TYPE, type = Datatype.STRING)
    public String mimeType;

    /**
     * size is optional. When unset it stays null rather than taking DEFAULT_SIZE.
     */
    @ProtoField(tag = TAG_SIZE, type = Datatype.INT32)
    public Integer size;

    @ProtoField(tag = TAG_HASH, type = Datatype.STRING)
    public String hash;

    @ProtoField(tag = TAG_PATH, type = Datatype.STRING)
    public String path;

    // ── Repeated field ───────────────────────────────────────────────────────

    @ProtoField(tag = TAG_PARTS, label = Label.REPEATED)
    public List<NameValuePair> parts;

    // ── Defaults ─────────────────────────────────────────────────────────────

    public static final String DEFAULT_NAME = "";
    /**
     * No code in this class assigns these defaults to the fields, so an absent field reads as
     * null.
     */
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_FORMAT = "";
    public static final String DEFAULT_MIME_TYPE = "";
    public static final String DEFAULT_HASH = "";
    public static final String DEFAULT_PATH = "";
    public static final Integer DEFAULT_CODE = 0;
    public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;
    /**
     * DEFAULT_SIZE reuses DEFAULT_CODE, so both are 0. DEFAULT_CODE must stay declared above it,
     * because a simple-name read of a later static field does not compile.
     */
    public static final Integer DEFAULT_SIZE = DEFAULT_CODE;

    /**
     * Collections.emptyList() is immutable, so this shared constant cannot be added to.
     */
    public static final List<NameValuePair> EMPTY_PARTS = Collections.emptyList();

    // ── Constructors ─────────────────────────────────────────────────────────

    public ExtendedInfo()
    {
    }

    /**
     * The nine scalars are Integer, String or ByteString, all immutable, so sharing them lets
     * neither instance change the other's values. Only parts goes through copyOf. A null argument
     * returns early and leaves every field null.
     */
    public ExtendedInfo(ExtendedInfo builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.code = builder.code;
        this.name = builder.name;
        this.type = builder.type;
        this.format = builder.format;
        this.payload  = builder.payload;
        this.mimeType = builder.mimeType;
        this.size = builder.size;
        this.hash = builder.hash;
        this.path = builder.path;
        this.parts = copyOf(builder.parts);
    }

    /**
     * Stores one value under its tag and returns this for chaining. Unmatched tags fall through
     * the switch with no effect. A value of the wrong type throws ClassCastException at its cast.
     */
    public ExtendedInfo fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_CODE:
            this.code = (Integer) result;
            break;
        case TAG_NAME:
            this.name = (String) result;
            break;
        case TAG_TYPE:
            this.type = (String) result;
            break;
        case TAG_FORMAT:
            this.format = (String) result;
            break;
        case TAG_PAYLOAD:
            this.payload = (ByteString) result;
            break;
        case TAG_MIME_TYPE:
            this.mimeType = (String) result;
            break;
        case TAG_SIZE:
            this.size = (Integer) result;
            break;
        case TAG_HASH:
            this.hash = (String) result;
            break;
        case TAG_PATH:
            this.path = (String) result;
            break;
        case TAG_PARTS:
            // The cast to List<NameValuePair> is unchecked. A list with another element type gets
            // past it and fails only when an element is later read as a NameValuePair.
            this.parts = immutableCopyOf((List<NameValuePair>) result);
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
        // The class is final, so this check admits only ExtendedInfo itself.
        if (!(obj instanceof ExtendedInfo))
            return false;
        ExtendedInfo o = (ExtendedInfo) obj;
        // Fields are compared in tag order. Keep this list in step with hashCode and the field
        // declarations.
        return equals(code, o.code) &&
               equals(name, o.name) &&
               equals(type, o.type) &&
               equals(format, o.format) &&
               equals(payload, o.payload) &&
               equals(mimeType, o.mimeType) &&
               equals(size, o.size) &&
               equals(hash, o.hash) &&
               equals(path, o.path) &&
               equals(parts, o.parts);
    }

    @Override
    public int hashCode()
    {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed. The
        // cache is not cleared when a public field changes later.
        int result = hashCode;
        if (result == 0) {
            // Each step adds a field's hash and multiplies by 37, with a null scalar counting as
            // 0.
            result = (code != null ? code.hashCode() : 0) * 37;
            result = (result + (name != null ? name.hashCode() : 0)) * 37;
            result = (result + (type != null ? type.hashCode() : 0)) * 37;
            result = (result + (format != null ? format.hashCode() : 0)) * 37;
            result = (result + (payload != null ? payload.hashCode() : 0)) * 37;
            result = (result + (mimeType != null ? mimeType.hashCode() : 0)) * 37;
            result = (result + (size != null ? size.hashCode() : 0)) * 37;
            result = (result + (hash != null ? hash.hashCode() : 0)) * 37;
            result = (result + (path != null ? path.hashCode() : 0)) * 37;
            // A null parts list adds 1. An empty list adds 1 as well, since List.hashCode starts
            // from 1, so null and empty parts hash alike. Example: with every field null, each
            // scalar step yields 0 and the total is 1.
            result += (parts != null ? parts.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}
