/*
 * Protocol-buffer message holding one required string key and one required string value under
 * field tags 1 and 2. TAG_ constants repeat those tags, and a copy constructor defers to the base
 * message class.
 */
package proto;

import app.messages.PbBaseMessage;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AdParam extends PbBaseMessage {

    public static final int TAG_KEY = 1;
    public static final int TAG_VALUE = 2;

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public String value;

    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";


    public AdParam(AdParam message) {
        super(message);
    }

    public AdParam() {

    }

}
