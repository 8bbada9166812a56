/*
 * Pairs a repeated list of StatusRecord messages under tag 1 with a repeated list of ValueRecord
 * messages under tag 2, as a Wire protobuf message. Lists are set per tag through fillTagValue or
 * taken from another instance by the copy constructor. equals and a cached hashCode compare both
 * lists.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * GroupListBundle — a message holding two repeated lists.
 *
 * <p>tag 1 → groups  (list of StatusRecord, repeated)
 * <p>tag 2 → entries (list of ValueRecord, repeated)
 */
public final class GroupListBundle extends Message
{
    /**
     * These compile-time constants are used both in the annotations and as case labels in
     * fillTagValue.
     */
    public static final int TAG_GROUPS = 1;
    public static final int TAG_ENTRIES = 2;

    @ProtoField(tag = TAG_GROUPS, label = Label.REPEATED)
    public List<StatusRecord> groups;

    @ProtoField(tag = TAG_ENTRIES, label = Label.REPEATED)
    public List<ValueRecord> entries;

    public static final List<StatusRecord> EMPTY_GROUPS = Collections.emptyList();
    public static final List<ValueRecord> EMPTY_ENTRIES = Collections.emptyList();

    public GroupListBundle()
    {
    }

    public GroupListBundle(GroupListBundle builder)
    {
        super(builder);
        if (builder == null)
            return;
        // Both lists pass through the base class's copyOf helper. A null argument returns early
        // with both fields left null.
        this.groups = copyOf(builder.groups);
        this.entries = copyOf(builder.entries);
    }

    /**
     * Returns this for chaining. A tag other than 1 or 2 is ignored.
     */
    public GroupListBundle fillTagValue(int tag, Object result)
    {
        switch (tag) {
            case TAG_GROUPS:
                // Both casts are unchecked, so a list of the wrong element type is caught only
                // when an element is read.
                this.groups = immutableCopyOf((List<StatusRecord>) result);
                break;
            case TAG_ENTRIES:
                this.entries = immutableCopyOf((List<ValueRecord>) result);
                break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof GroupListBundle))
            return false;
        GroupListBundle o = (GroupListBundle) obj;
        return equals(groups, o.groups) &&
               equals(entries, o.entries);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            // A null list counts as 1, the same as an empty list's hashCode. So two null lists
            // give 1*37 + 1 = 38, and so do two empty ones.
            result = (groups != null ? groups.hashCode() : 1) * 37;
            result += (entries != null ? entries.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}
