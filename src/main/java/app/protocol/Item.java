package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;

/**
 * Element of a repeated field; its readers take no fields from it, so it declares none and
 * decoding skips whatever the sender put in it.
 */
public final class Item extends Message {

    public Item(Item message) {
        super(message);
    }

    @Override
    public final Item fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Item;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public Item() {}
}
