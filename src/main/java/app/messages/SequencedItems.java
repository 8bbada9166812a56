/*
 * Pairs a required sequence number with a repeated list of SequencedItem and an optional unsigned
 * count. Fields are filled by tag through fillTagValue or copied by the copy constructor. equals
 * and hashCode read sequence, items and count in that order.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SequencedItems extends Message {

    @ProtoField(
            tag = SEQUENCE_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long sequence;

    @ProtoField(
            tag = ITEMS_TAG,
            label = Label.REPEATED
    )
    public List<SequencedItem> items;

    /**
     * UINT32 on the wire but a signed Integer in Java, so a value above Integer.MAX_VALUE shows up
     * here as a negative number.
     */
    @ProtoField(
            tag = COUNT_TAG,
            type = Datatype.UINT32
    )
    public Integer count;

    public SequencedItems() {
        super();
    }

    public SequencedItems(SequencedItems message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.sequence = message.sequence;
        this.items = Message.copyOf(message.items);
        this.count = message.count;
    }

    public final SequencedItems fillTagValue(int tag, Object value) {
        switch (tag) {
            case SEQUENCE_TAG: { sequence = (Long) value; break; }
            // The list goes through immutableCopyOf here, while the copy constructor uses copyOf
            // for the same field.
            case ITEMS_TAG: { items = Message.immutableCopyOf((List<SequencedItem>) value); break; }
            case COUNT_TAG: { count = (Integer) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof SequencedItems)) return false;

        SequencedItems o = (SequencedItems) other;
        return equals(sequence, o.sequence)
                && equals(items, o.items)
                && equals(count, o.count);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Example: sequence=7L, items empty (hashCode 1) and count=2 give (7*37+1)*37+2 =
            // 9622; a null items list would give the same result.
            result = sequence != null ? sequence.hashCode() : 0;
            result = result * 37 + ((items != null) ? items.hashCode() : 1);
            result = result * 37 + ((count != null) ? count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final Long DEFAULT_SEQUENCE = 0L;

    public static final List<SequencedItem> DEFAULT_ITEMS = Collections.emptyList();

    public static final Integer DEFAULT_COUNT = 0;

    public static final int SEQUENCE_TAG = 1;

    public static final int ITEMS_TAG = 2;

    public static final int COUNT_TAG = 3;
}
