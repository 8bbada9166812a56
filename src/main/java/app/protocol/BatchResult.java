/*
 * Holds a boolean flag and a repeated list of Item submessages as a Wire protobuf message. The
 * copy constructor or fillTagValue sets the fields, and equals and hashCode walk them in tag
 * order. The hash is computed once and cached in the inherited hashCode field, which nothing here
 * clears, so set every field before the first hashCode call.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BatchResult extends Message {

    // Field numbers
    public static final int TAG_SUCCESS = 1;
    public static final int TAG_ITEMS   = 2;

    public static final Boolean DEFAULT_SUCCESS = false;
    public static final List<Item> DEFAULT_ITEMS = Collections.emptyList();

    @ProtoField(tag = TAG_SUCCESS, type = Datatype.BOOL)
    public Boolean success;

    @ProtoField(tag = TAG_ITEMS, label = Label.REPEATED)
    public java.util.List<Item> items;

    /**
     * With a null argument only the superclass constructor runs and both fields stay null;
     * otherwise success is shared by assignment and items passes through copyOf.
     */
    public BatchResult(BatchResult message) {
        super(message);
        if (message == null) return;
        this.success = message.success;
        this.items = copyOf(message.items);
    }

    @Override
    public final BatchResult fillTagValue(int tag, Object value) {
        // Tags other than 1 and 2 fall through silently, and a value of the wrong type for a known
        // tag throws ClassCastException at the cast.
        switch(tag) {
            case TAG_SUCCESS : success = (Boolean) value; break;
            case TAG_ITEMS   : items = immutableCopyOf((java.util.List<Item>) value); break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof BatchResult)) return false;
        BatchResult o = (BatchResult) obj;
        return equals(success, o.success) && equals(items, o.items);
    }

    @Override
    public final int hashCode() {
        // A cached 0 counts as not yet computed. Example: success true and items null give
        // 0*37+1231 = 1231, then 1231*37+1 = 45548; null items adds 1, the same as an empty list's
        // hash, so null and empty lists hash alike.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (success != null ? success.hashCode() : 0);
        result = result * 37 + (items != null ? items.hashCode() : 1);
        hashCode = result;
        return result;
    }

    public BatchResult() {}
}
