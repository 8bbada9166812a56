/*
 * Protocol-buffer message with a required int32 code (tag 1, default 0) and an optional nested
 * AdParam (tag 2). TAG_ constants repeat the tags, and the copy constructor defers to the base
 * class.
 */
package proto;

import app.messages.PbBaseMessage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AdRequest extends PbBaseMessage {

    public static final int TAG_CODE = 1;
    public static final int TAG_PARAM = 2;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public Integer code;

    @ProtoField(tag = 2)
    public AdParam param;

    public static final Integer DEFAULT_CODE = 0;

    public AdRequest(AdRequest message) {
        super(message);
    }

    public AdRequest() {

    }

}
