package app.messages;

import com.squareup.wire.Message;

/**
 * Element of a repeated field; its readers take no fields from it, so it declares none and
 * decoding skips whatever the sender put in it.
 */
public final class EntryInfo extends Message {

    public EntryInfo() {
    }

    public EntryInfo(EntryInfo message) {
        super(message);
    }

    @Override
    public final EntryInfo fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof EntryInfo;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
