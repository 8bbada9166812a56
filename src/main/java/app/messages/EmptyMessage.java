/*
 * Message with no fields: every EmptyMessage equals every other one, all of them hash to 0, and
 * fillTagValue ignores whatever tag and value it is given.
 */
package app.messages;

import com.squareup.wire.Message;

public final class EmptyMessage extends Message {

    public EmptyMessage() {
        super();
    }

    public EmptyMessage(EmptyMessage message) {
        super(message);
    }

    public final EmptyMessage fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (!(other instanceof EmptyMessage)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
