package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Message holding a required identifier and user id, references, metadata,
 * flags, a priority, annotations and an optional app name.
 */
public final class SyncDataMessage extends Message {
    /** Field number for the numeric identifier. */
    public static final int TAG_ID = 1;
    /** Field number for the user id. */
    public static final int TAG_USER_ID = 2;
    /** Field number for an optional collection of references. */
    public static final int TAG_REFERENCES = 3;
    /** Field number for structured metadata. */
    public static final int TAG_METADATA = 4;
    /** Field number for the visibility flag. */
    public static final int TAG_PUBLISHED = 5;
    /** Field number for the priority. */
    public static final int TAG_PRIORITY = 6;
    /** Field number for the archival flag. */
    public static final int TAG_ARCHIVED = 7;
    /** Field number for extended key/value annotations. */
    public static final int TAG_ANNOTATIONS = 8;
    /** Field number for the optional app name. */
    public static final int TAG_APP_NAME = 9;

    /** Default user id. */
    public static final String DEFAULT_USER_ID = "";
    /** Default app name. */
    public static final String DEFAULT_APP_NAME = "";
    /** Default identifier value. */
    public static final Integer DEFAULT_ID = 0;
    /** Default reference list. */
    public static final List<BizSyncData> DEFAULT_REFERENCES = Collections.emptyList();
    /** Default visibility. */
    public static final Boolean DEFAULT_PUBLISHED = false;
    /** Default priority. */
    public static final Integer DEFAULT_PRIORITY = DEFAULT_ID;
    /** Default archival state. */
    public static final Boolean DEFAULT_ARCHIVED = DEFAULT_PUBLISHED;
    /** Default annotation list. */
    public static final List<NameValuePair> DEFAULT_ANNOTATIONS = Collections.emptyList();

    /** Identifier of the item. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_ID, type = Datatype.INT32)
    public Integer id;

    /** User the data is for. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_USER_ID, type = Datatype.STRING)
    public String userId;

    /** Visibility flag. */
    @ProtoField(tag = TAG_PUBLISHED, type = Datatype.BOOL)
    public Boolean published;

    /** Priority value. */
    @ProtoField(tag = TAG_PRIORITY, type = Datatype.UINT32)
    public Integer priority;

    /** Archival flag. */
    @ProtoField(tag = TAG_ARCHIVED, type = Datatype.BOOL)
    public Boolean archived;

    /** References. */
    @ProtoField(label = Label.REPEATED, tag = TAG_REFERENCES)
    public List<BizSyncData> references;

    /** Structured metadata. */
    @ProtoField(tag = TAG_METADATA)
    public ValueRecord metadata;

    /** Annotations list. */
    @ProtoField(label = Label.REPEATED, tag = TAG_ANNOTATIONS)
    public List<NameValuePair> annotations;

    /** Optional app name. */
    @ProtoField(tag = TAG_APP_NAME, type = Datatype.STRING)
    public String appName;

    public SyncDataMessage() {
        // default constructor
    }

    /**
     * A null argument leaves all fields null. references and annotations are copied with
     * Message.copyOf. metadata is a single nested message assigned by reference, so both Items
     * share the same ValueRecord instance.
     */
    public SyncDataMessage(SyncDataMessage item) {
        super(item);
        if (item == null) {
            return;
        }
        this.id = item.id;
        this.userId = item.userId;
        this.references = Message.copyOf(item.references);
        this.metadata = item.metadata;
        this.published = item.published;
        this.priority = item.priority;
        this.archived = item.archived;
        this.annotations = Message.copyOf(item.annotations);
        this.appName = item.appName;
    }

    /**
     * Tags are matched by value, so case order does not matter. Unknown tags fall to default and
     * are ignored, and a value of the wrong type throws ClassCastException. The required id and
     * userId are not checked for presence here.
     */
    public final SyncDataMessage fillTagValue(int tag, Object object) {
        switch (tag) {
           case TAG_ID:
                this.id = ((Integer)object);
                break;
            case TAG_USER_ID:
                this.userId = ((String)object);
                break;
            case TAG_REFERENCES:
                this.references = Message.immutableCopyOf((List)object);
                break;
            case TAG_METADATA:
                this.metadata = ((ValueRecord)object);
                break;
            case TAG_PUBLISHED:
                this.published = ((Boolean)object);
                break;
            case TAG_ANNOTATIONS:
                this.annotations = Message.immutableCopyOf((List)object);
                break;
            // priority is encoded as uint32 but held in a signed Integer. A wire value of
            // 4294967295 reads as -1, and any value above 2147483647 comes out negative.
            case TAG_PRIORITY:
                this.priority = ((Integer)object);
                break;
            case TAG_ARCHIVED:
                this.archived = ((Boolean)object);
                break;
            case TAG_APP_NAME:
                this.appName = ((String)object);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SyncDataMessage)) {
            return false;
        }
        SyncDataMessage item = (SyncDataMessage)object;
        // Covers all nine fields, as hashCode does, and the two must stay in step.
        return equals(this.id, item.id) && equals(this.userId, item.userId) && equals(this.references, item.references) && equals(this.metadata, item.metadata) && equals(this.published, item.published) && equals(this.priority, item.priority) && equals(this.archived, item.archived) && equals(this.annotations, item.annotations) && equals(this.appName, item.appName);
    }

    @Override
    public final int hashCode() {
        // The hash is cached after the first nonzero result. Set fields before calling hashCode,
        // because later changes are not picked up.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        int n2 = (this.id != null ? this.id.hashCode() : 0) * 37;
        n2 = (n2 + (this.userId != null ? this.userId.hashCode() : 0)) * 37;
        // Null lists contribute 1, while null scalars and a null metadata contribute 0. A Boolean
        // contributes 1231 for true and 1237 for false, so a false published or archived hashes
        // differently from null.
        n2 = (n2 + (this.references != null ? this.references.hashCode() : 1)) * 37;
        n2 = (n2 + (this.metadata != null ? this.metadata.hashCode() : 0)) * 37;
        n2 = (n2 + (this.published != null ? this.published.hashCode() : 0)) * 37;
        n2 = (n2 + (this.priority != null ? this.priority.hashCode() : 0)) * 37;
        n2 = (n2 + (this.archived != null ? this.archived.hashCode() : 0)) * 37;
        n2 = (n2 + (this.annotations != null ? this.annotations.hashCode() : 1)) * 37;
        n2 = n2 + (this.appName != null ? this.appName.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }

}
