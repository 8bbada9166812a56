/*
 * Carries a page of Item results with a truncated flag, an int32 count and a string cursor as a
 * Wire protobuf message. Fields start null and are set by the copy constructor or by fillTagValue
 * one tag at a time. equals and hashCode walk the four fields in tag order, items first, and the
 * hash is cached after first use, so all fields should be set before then.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SearchResult extends Message {

    // Field numbers
    public static final int TAG_ITEMS     = 1;
    public static final int TAG_TRUNCATED = 2;
    public static final int TAG_COUNT     = 3;
    public static final int TAG_CURSOR    = 4;

    public static final String DEFAULT_CURSOR = "";
    public static final List<Item> DEFAULT_ITEMS = Collections.emptyList();
    public static final Boolean DEFAULT_TRUNCATED = false;
    public static final Integer DEFAULT_COUNT = 0;

    @ProtoField(tag = TAG_ITEMS, label = Label.REPEATED)
    public java.util.List<Item> items;

    @ProtoField(tag = TAG_TRUNCATED, type = Datatype.BOOL)
    public Boolean truncated;

    @ProtoField(tag = TAG_COUNT, type = Datatype.INT32)
    public Integer count;

    @ProtoField(tag = TAG_CURSOR, type = Datatype.STRING)
    public String cursor;

    /**
     * A null argument leaves all four fields null; otherwise the three scalars are shared by
     * assignment and items passes through copyOf.
     */
    public SearchResult(SearchResult message) {
        super(message);
        if (message == null) return;
        this.items = copyOf(message.items);
        this.truncated = message.truncated;
        this.count = message.count;
        this.cursor = message.cursor;
    }

    @Override
    public final SearchResult fillTagValue(int tag, Object value) {
        // Each case casts to the field's boxed type, so a mismatched value throws
        // ClassCastException; unknown tags change nothing.
        switch(tag) {
            case TAG_ITEMS     : items = immutableCopyOf((java.util.List<Item>) value); break;
            case TAG_TRUNCATED : truncated = (Boolean) value; break;
            case TAG_COUNT     : count = (Integer) value; break;
            case TAG_CURSOR    : cursor = (String) value; break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        // The && chain stops at the first differing field, so items is compared before the
        // scalars.
        if (obj == this) return true;
        if (!(obj instanceof SearchResult)) return false;
        SearchResult o = (SearchResult) obj;
        return equals(items, o.items)
            && equals(truncated, o.truncated)
            && equals(count, o.count)
            && equals(cursor, o.cursor);
    }

    @Override
    public final int hashCode() {
        // Example: empty items (hash 1), truncated false (1237), count 3, cursor null give 1,
        // 1*37+1237 = 1274, 1274*37+3 = 47141, 47141*37+0 = 1744217.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (items != null ? items.hashCode() : 1);
        result = result * 37 + (truncated != null ? truncated.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (cursor != null ? cursor.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public SearchResult() {}
}
