package app.messages;

import com.squareup.wire.Message;

/**
 * Element of a repeated field; its readers take no fields from it, so it declares none and
 * decoding skips whatever the sender put in it.
 */
public final class SequencedItem extends Message {

    public SequencedItem() {
    }

    public SequencedItem(SequencedItem message) {
        super(message);
    }

    @Override
    public final SequencedItem fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof SequencedItem;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
