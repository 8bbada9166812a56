package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;

/**
 * Element of a repeated field; its readers take no fields from it, so it declares none and
 * decoding skips whatever the sender put in it.
 */
public final class Reference extends Message {

    public Reference(Reference message) {
        super(message);
    }

    @Override
    public final Reference fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Reference;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public Reference() {}
}
