/*
 * Holds a protobuf message of an int32 at tag 1, an int64 at tag 2, a nested Credentials message
 * at tag 3 and a string at tag 4; the first three are annotated required. Copying, fillTagValue,
 * equals and hashCode each handle these four fields, and hashCode caches its result in the
 * inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/*
   Message holding a required version, sequence and credentials,
   and an optional host.
*/

public final class Header extends Message {
    public static final int TAG_VERSION = 1;
    public static final int TAG_SEQUENCE = 2;
    public static final int TAG_CREDENTIALS = 3;
    public static final int TAG_HOST = 4;

    public static final String DEFAULT_HOST = "";
    public static final Integer DEFAULT_VERSION = 0;
    public static final Long DEFAULT_SEQUENCE = 0L;

    /** Version identifier. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_VERSION, type = Datatype.INT32)
    public Integer version;

    /** Sequence value. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_SEQUENCE, type = Datatype.INT64)
    public Long sequence;

    /** Credentials supplied by the sender. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_CREDENTIALS)
    public Credentials credentials;

    /** Optional host. */
    @ProtoField(tag = TAG_HOST, type = Datatype.STRING)
    public String host;

    public Header() {
        // default constructor
    }

    /**
     * Every field is assigned directly, so the copy holds the same Credentials object as the
     * source. Changes to that object's fields show through both headers.
     */
    public Header(Header header) {
        super(header);
        if (header == null) {
            return;
        }
        this.version = header.version;
        this.sequence = header.sequence;
        this.credentials = header.credentials;
        this.host = header.host;
    }

    /**
     * Tags outside 1 to 4 change nothing. A value of the wrong type throws ClassCastException; tag
     * 2 needs a Long, not an Integer.
     */
    public final Header fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_VERSION:
                this.version = ((Integer)object);
                break;
            case TAG_SEQUENCE:
                this.sequence = ((Long)object);
                break;
            case TAG_CREDENTIALS:
                this.credentials = ((Credentials)object);
                break;
            case TAG_HOST:
                this.host = ((String)object);
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Header)) {
            return false;
        }
        Header header = (Header)object;
        return equals(this.version, header.version) && equals(this.sequence, header.sequence) && equals(this.credentials, header.credentials) && equals(this.host, header.host);
    }

    @Override
    public final int hashCode() {
        // A computed hash of 0 is not cached and is recomputed on each call.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        // Example with version 1, sequence 2 (Long.hashCode of 2 is 2) and the rest null: 37, then
        // (37+2)*37 = 1443, then 1443*37 = 53391, and host adds 0, giving 53391.
        int n2 = (this.version != null ? this.version.hashCode() : 0) * 37;
        n2 = (n2 + (this.sequence != null ? this.sequence.hashCode() : 0)) * 37;
        n2 = (n2 + (this.credentials != null ? this.credentials.hashCode() : 0)) * 37;
        n2 = n2 + (this.host != null ? this.host.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }

}
