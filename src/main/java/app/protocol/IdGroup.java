/*
 * Pairs a required int64 id with a repeated list of Reference submessages as a Wire protobuf
 * message. Fields start null and are set by the copy constructor or fillTagValue, one tag per
 * call. equals and hashCode compare id first, then items, and the hash is cached in the inherited
 * hashCode field, so both fields should be set before it is first read.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

// Pattern: required int64 + repeated submessage.
public final class IdGroup extends Message {

    // Field numbers
    public static final int TAG_ID    = 1;
    public static final int TAG_ITEMS = 2;

    public static final Long DEFAULT_ID = 0L;
    public static final List<Reference> DEFAULT_ITEMS = Collections.emptyList();

    @ProtoField(tag = TAG_ID, type = Datatype.INT64, label = Label.REQUIRED)
    public Long id;

    @ProtoField(tag = TAG_ITEMS, label = Label.REPEATED)
    public java.util.List<Reference> items;

    /**
     * A null argument leaves id and items null; otherwise id is shared by assignment and items
     * passes through copyOf.
     */
    public IdGroup(IdGroup message) {
        super(message);
        if (message == null) return;
        this.id = message.id;
        this.items = copyOf(message.items);
    }

    @Override
    public final IdGroup fillTagValue(int tag, Object value) {
        // Returns this so calls can be chained; unknown tags are ignored and a wrongly typed value
        // throws ClassCastException.
        switch(tag) {
            case TAG_ID    : id = (Long) value; break;
            case TAG_ITEMS : items = immutableCopyOf((java.util.List<Reference>) value); break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IdGroup)) return false;
        IdGroup o = (IdGroup) obj;
        return equals(id, o.id) && equals(items, o.items);
    }

    @Override
    public final int hashCode() {
        // Example: id 5 and items null give 0*37+5 = 5, then 5*37+1 = 186; a null list adds 1,
        // matching an empty list's hash.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (id != null ? id.hashCode() : 0);
        result = result * 37 + (items != null ? items.hashCode() : 1);
        hashCode = result;
        return result;
    }

    public IdGroup() {}
}
