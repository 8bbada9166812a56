/*
 * Pairs a repeated list of StatusRecord messages under tag 1 with a repeated list of ValueRecord
 * messages under tag 2. It has the same layout as GroupListBundle, with the first list named
 * items. Lists arrive by tag through fillTagValue or from another instance via the copy
 * constructor, and are compared by equals and a cached hashCode.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * ItemListBundle — a message holding two repeated lists.
 *
 * <p>tag 1 → items  (list of StatusRecord, repeated)
 * <p>tag 2 → entries (list of ValueRecord, repeated)
 */
public final class ItemListBundle extends Message
{
    /**
     * These must be compile-time int constants, because fillTagValue uses them as case labels.
     */
    public static final int TAG_ITEMS = 1;
    public static final int TAG_ENTRIES = 2;

    @ProtoField(tag = TAG_ITEMS, label = Label.REPEATED)
    public List<StatusRecord> items;

    @ProtoField(tag = TAG_ENTRIES, label = Label.REPEATED)
    public List<ValueRecord> entries;

    public static final List<StatusRecord> EMPTY_ITEMS = Collections.emptyList();
    public static final List<ValueRecord> EMPTY_ENTRIES = Collections.emptyList();

    public ItemListBundle()
    {
    }

    public ItemListBundle(ItemListBundle builder)
    {
        super(builder);
        if (builder == null)
            return;
        // Both lists go through the base class's copyOf helper. A null argument leaves both fields
        // null.
        this.items = copyOf(builder.items);
        this.entries = copyOf(builder.entries);
    }

    /**
     * Returns this for chaining. Any tag other than 1 or 2 falls through the switch unchanged.
     */
    public ItemListBundle fillTagValue(int tag, Object result)
    {
        switch (tag) {
            case TAG_ITEMS:
                // These casts are unchecked, so a wrongly typed list is caught only on element
                // access.
                this.items = immutableCopyOf((List<StatusRecord>) result);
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
        if (!(obj instanceof ItemListBundle))
            return false;
        ItemListBundle o = (ItemListBundle) obj;
        return equals(items, o.items) &&
               equals(entries, o.entries);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            // Null lists contribute 1, matching an empty list, so a bundle with neither list set
            // hashes to 38.
            result = (items != null ? items.hashCode() : 1) * 37;
            result += (entries != null ? entries.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }
}
