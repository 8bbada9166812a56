/*
 * Holds one protobuf message of seven fields: a boolean at tag 1, five repeated lists at tags 2 to
 * 6 and a string at tag 7, each tied to its public field by a ProtoField annotation. The copy
 * constructor clones another instance, and fillTagValue sets one field per tag and returns this,
 * so calls can chain. equals and hashCode both visit all seven fields. hashCode stores its result
 * in the inherited hashCode field, which equals does not read.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Message grouping current and archived record lists, annotations,
 * an enabled flag and a label.
 */
public final class Bundle extends Message {
    /** Field number for the enabled flag. */
    public static final int TAG_ENABLED = 1;
    /** Field number for the repeated list of current attachments. */
    public static final int TAG_ATTACHMENTS = 2;
    /** Field number for the repeated list of current metadata values. */
    public static final int TAG_METADATA = 3;
    /** Field number for the repeated list of archived attachments. */
    public static final int TAG_ARCHIVED_ATTACHMENTS = 4;
    /** Field number for the repeated list of archived metadata values. */
    public static final int TAG_ARCHIVED_METADATA = 5;
    /** Field number for repeated key/value annotations. */
    public static final int TAG_ANNOTATIONS = 6;
    /** Field number for the label. */
    public static final int TAG_LABEL = 7;

    /** Default empty label. */
    public static final String DEFAULT_LABEL = "";
    /** Default enabled flag. */
    public static final Boolean DEFAULT_ENABLED = false;
    /** Default current attachments list. */
    public static final List<StatusRecord> DEFAULT_ATTACHMENTS = Collections.emptyList();
    /** Default current metadata list. */
    public static final List<ValueRecord> DEFAULT_METADATA = Collections.emptyList();
    /** Default archived attachment list. */
    public static final List<StatusRecord> DEFAULT_ARCHIVED_ATTACHMENTS = Collections.emptyList();
    /** Default archived metadata list. */
    public static final List<ValueRecord> DEFAULT_ARCHIVED_METADATA = Collections.emptyList();
    /** Default annotation list. */
    public static final List<NameValuePair> DEFAULT_ANNOTATIONS = Collections.emptyList();

    /** Current attachments. */
    @ProtoField(label = Label.REPEATED, tag = TAG_ATTACHMENTS)
    public List<StatusRecord> attachments;

    /**
     * Tag 4 is declared second here, but the tag number, not the order of declaration, fixes where
     * this list goes on the wire.
     */
    @ProtoField(label = Label.REPEATED, tag = TAG_ARCHIVED_ATTACHMENTS)
    public List<StatusRecord> archivedAttachments;

    @ProtoField(label = Label.REPEATED, tag = TAG_METADATA)
    public List<ValueRecord> metadata;

    @ProtoField(label = Label.REPEATED, tag = TAG_ARCHIVED_METADATA)
    public List<ValueRecord> archivedMetadata;

    @ProtoField(label = Label.REPEATED, tag = TAG_ANNOTATIONS)
    public List<NameValuePair> annotations;

    /**
     * A null label adds 0 to hashCode, while each null list adds 1.
     */
    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    /**
     * Tag 1 is declared last, yet hashCode starts from it, so the order of fields in source has no
     * bearing on the hash.
     */
    @ProtoField(tag = TAG_ENABLED, type = Datatype.BOOL)
    public Boolean enabled;

    public Bundle() {
        // default constructor
    }

    /**
     * With a null argument every field stays null after the super call. Otherwise the lists go
     * through Message.copyOf, and enabled and label are assigned directly as immutable Boolean and
     * String values.
     */
    public Bundle(Bundle bundle) {
        super(bundle);
        if (bundle == null) {
            return;
        }
        this.enabled = bundle.enabled;
        this.attachments = Message.copyOf(bundle.attachments);
        this.metadata = Message.copyOf(bundle.metadata);
        this.archivedAttachments = Message.copyOf(bundle.archivedAttachments);
        this.archivedMetadata = Message.copyOf(bundle.archivedMetadata);
        this.annotations = Message.copyOf(bundle.annotations);
        this.label = bundle.label;
    }

    /**
     * Tags outside 1 to 7 match no case and change nothing. A value of the wrong runtime type
     * throws ClassCastException at the cast. List values go through Message.immutableCopyOf.
     */
    public final Bundle fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_ENABLED:
                this.enabled = ((Boolean)object);
                break;
           case TAG_ATTACHMENTS:
                this.attachments = Message.immutableCopyOf((List)object);
                break;
           case TAG_METADATA:
                this.metadata = Message.immutableCopyOf((List)object);
                break;
           case TAG_ARCHIVED_ATTACHMENTS:
                this.archivedAttachments = Message.immutableCopyOf((List)object);
                break;
           case TAG_ARCHIVED_METADATA:
                this.archivedMetadata = Message.immutableCopyOf((List)object);
                break;
            case TAG_ANNOTATIONS:
                this.annotations = Message.immutableCopyOf((List)object);
                break;
            case TAG_LABEL:
                this.label = ((String)object);
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Bundle)) {
            return false;
        }
        Bundle bundle = (Bundle)object;
        // Checks enabled first and label last, and stops at the first field that differs.
        return equals(this.enabled, bundle.enabled) && equals(this.attachments, bundle.attachments) && equals(this.metadata, bundle.metadata) && equals(this.archivedAttachments, bundle.archivedAttachments) && equals(this.archivedMetadata, bundle.archivedMetadata) && equals(this.annotations, bundle.annotations) && equals(this.label, bundle.label);
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a Bundle whose hash really is 0 recomputes it on every
        // call. A nonzero value stays cached even if a public field is assigned later, so set
        // fields before the first call.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        int n2 = (this.enabled != null ? this.enabled.hashCode() : 0) * 37;
        // With every field null the running value goes 0, 37, 1406, 52059, 1926220, 71270177, and
        // label adds 0, giving 71270177. Larger values wrap on int overflow.
        n2 = (n2 + (this.attachments != null ? this.attachments.hashCode() : 1)) * 37;
        n2 = (n2 + (this.metadata != null ? this.metadata.hashCode() : 1)) * 37;
        n2 = (n2 + (this.archivedAttachments != null ? this.archivedAttachments.hashCode() : 1)) * 37;
        n2 = (n2 + (this.archivedMetadata != null ? this.archivedMetadata.hashCode() : 1)) * 37;
        n2 = (n2 + (this.annotations != null ? this.annotations.hashCode() : 1)) * 37;
        n2 = n2 + (this.label != null ? this.label.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }

}
