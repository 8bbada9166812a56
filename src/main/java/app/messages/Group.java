/*
 * Holds a protobuf message of six fields: a repeated list at tag 1, a nested message at tag 2,
 * then a boolean, an int32 and two strings at tags 3 to 6. The copy constructor clones another
 * Group, and fillTagValue assigns the field for one tag. equals and hashCode both go through all
 * six fields in tag order, and hashCode caches its result in the inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Group extends Message {
    public static final int TAG_MEMBERS = 1;
    public static final int TAG_OWNER = 2;
    public static final int TAG_ACTIVE = 3;
    public static final int TAG_RANK = 4;
    public static final int TAG_TITLE = 5;
    public static final int TAG_DESCRIPTION = 6;

    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_DESCRIPTION = "";

    /**
     * Under the List.hashCode contract an empty list hashes to 1, the same 1 that hashCode adds
     * for a null members list, so the two give equal hashes.
     */
    public static final List<StatusRecord> DEFAULT_MEMBERS = Collections.emptyList();
    public static final Boolean DEFAULT_ACTIVE = false;
    public static final Integer DEFAULT_RANK = 0;

    /** Member records of this group. */
    @ProtoField(label = Label.REPEATED, tag = TAG_MEMBERS)
    public List<StatusRecord> members;

    /** Owner record. */
    @ProtoField(tag = TAG_OWNER)
    public ValueRecord owner;

    /** Flag indicating whether the group is active. */
    @ProtoField(tag = TAG_ACTIVE, type = Datatype.BOOL)
    public Boolean active;

    /** Numeric ranking value. */
    @ProtoField(tag = TAG_RANK, type = Datatype.INT32)
    public Integer rank;

    /** Title of the group. */
    @ProtoField(tag = TAG_TITLE, type = Datatype.STRING)
    public String title;

    /** Description of the group. */
    @ProtoField(tag = TAG_DESCRIPTION, type = Datatype.STRING)
    public String description;

    public Group() {
        // default constructor
    }

    /**
     * Only members passes through Message.copyOf. owner is assigned by reference, so the copy and
     * the source share one ValueRecord object.
     */
    public Group(Group group) {
        super(group);
        if (group == null) {
            return;
        }
        this.members = Message.copyOf(group.members);
        this.owner = group.owner;
        this.active = group.active;
        this.rank = group.rank;
        this.title = group.title;
        this.description = group.description;
    }

    /**
     * Unknown tags leave every field unchanged. Passing a Long for tag 4 throws
     * ClassCastException, because the cast expects an Integer.
     */
    public final Group fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_MEMBERS:
                this.members = Message.immutableCopyOf((List)object);
                break;
            case TAG_OWNER:
                this.owner = ((ValueRecord)object);
                break;
            case TAG_ACTIVE:
                this.active = ((Boolean)object);
                break;
            case TAG_RANK:
                this.rank = ((Integer)object);
                break;
            case TAG_TITLE:
                this.title = ((String)object);
                break;
            case TAG_DESCRIPTION:
                this.description = ((String)object);
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Group)) {
            return false;
        }
        Group group = (Group)object;
        return equals(this.members, group.members) && equals(this.owner, group.owner) && equals(this.active, group.active) && equals(this.rank, group.rank) && equals(this.title, group.title) && equals(this.description, group.description);
    }

    @Override
    public final int hashCode() {
        // Once a nonzero result is cached, a later assignment to any public field does not change
        // what is returned.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        // Example with only rank 5 set: 37, 1369, 50653, then (50653+5)*37 = 1874346, then
        // 69350802, and description adds 0.
        int n2 = (this.members != null ? this.members.hashCode() : 1) * 37;
        n2 = (n2 + (this.owner != null ? this.owner.hashCode() : 0)) * 37;
        n2 = (n2 + (this.active != null ? this.active.hashCode() : 0)) * 37;
        n2 = (n2 + (this.rank != null ? this.rank.hashCode() : 0)) * 37;
        n2 = (n2 + (this.title != null ? this.title.hashCode() : 0)) * 37;
        n2 = n2 + (this.description != null ? this.description.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }
}
