/*
 * Represents a message with no fields: any EmptyResponse equals any other, all hash to 0, and
 * fillTagValue ignores every tag and value.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;

// Message without fields.
public final class EmptyResponse extends Message {

    public EmptyResponse(EmptyResponse message) {
        super(message);
    }

    @Override
    public final EmptyResponse fillTagValue(int tag, Object value) {
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyResponse;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    public EmptyResponse() {}
}
