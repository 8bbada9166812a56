/*
 * Pairs a required string name with a repeated list of Item members as a Wire protobuf message.
 * Fields start null and are set by the copy constructor or by fillTagValue per tag. equals and
 * hashCode take name first and members second, and the hash is cached in the inherited hashCode
 * field, so fields should not change after it is first read.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

// Pattern: required string followed by repeated submessage.
public final class NamedGroup extends Message {

    // Field numbers
    public static final int TAG_NAME    = 1;
    public static final int TAG_MEMBERS = 2;

    public static final String DEFAULT_NAME = "";
    public static final List<Item> DEFAULT_MEMBERS = Collections.emptyList();

    @ProtoField(tag = TAG_NAME, type = Datatype.STRING, label = Label.REQUIRED)
    public String name;

    @ProtoField(tag = TAG_MEMBERS, label = Label.REPEATED)
    public java.util.List<Item> members;

    /**
     * A null argument leaves both fields null; otherwise name is shared by assignment and members
     * passes through copyOf.
     */
    public NamedGroup(NamedGroup message) {
        super(message);
        if (message == null) return;
        this.name = message.name;
        this.members = copyOf(message.members);
    }

    @Override
    public final NamedGroup fillTagValue(int tag, Object value) {
        // Unknown tags are skipped; a value of the wrong Java type for tag 1 or 2 throws
        // ClassCastException.
        switch(tag) {
            case TAG_NAME    : name = (String) value; break;
            case TAG_MEMBERS : members = immutableCopyOf((java.util.List<Item>) value); break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof NamedGroup)) return false;
        NamedGroup o = (NamedGroup) obj;
        return equals(name, o.name) && equals(members, o.members);
    }

    @Override
    public final int hashCode() {
        // Example: name "a" (hash 97) and members null give 0*37+97 = 97, then 97*37+1 = 3590.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (name != null ? name.hashCode() : 0);
        result = result * 37 + (members != null ? members.hashCode() : 1);
        hashCode = result;
        return result;
    }

    public NamedGroup() {}
}
