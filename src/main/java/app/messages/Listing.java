/*
 * Wraps a single repeated list of StatusRecord messages at tag 1, with a copy constructor, a tag
 * setter that ignores other tags, and equals and a cached hashCode over that one list.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Listing extends Message {
    /** Field number for entries. */
    public static final int TAG_ENTRIES = 1;

    /** Default entry list. */
    public static final List<StatusRecord> DEFAULT_ENTRIES = Collections.emptyList();

    /** List of entries. */
    @ProtoField(label = Label.REPEATED, tag = TAG_ENTRIES)
    public List<StatusRecord> entries;

    public Listing() {
        // default constructor
    }

    public Listing(Listing listing) {
        super(listing);
        if (listing == null) {
            return;
        }
        this.entries = Message.copyOf(listing.entries);
    }

    public final Listing fillTagValue(int tag, Object object) {
        if (tag == TAG_ENTRIES) {
            this.entries = Message.immutableCopyOf((List)object);
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Listing)) {
            return false;
        }
        return equals(this.entries, ((Listing)object).entries);
    }

    @Override
    public final int hashCode() {
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        // A null list hashes to 1, the same as an empty list under the List.hashCode contract, so
        // for null or empty entries the result is nonzero and gets cached.
        int n2 = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = n2;
        return n2;
    }

}
