/*
 * Describes one item by a required code and name plus an optional amount and description, each
 * tied to a wire tag. Fields are set by tag in fillTagValue or copied together by the copy
 * constructor. equals and hashCode go through the same four fields in declaration order.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ItemInfo extends Message {

    @ProtoField(
            tag = CODE_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer code;

    /**
     * Declared INT64, so the Java type is a boxed Long and fillTagValue casts to Long; passing an
     * Integer for AMOUNT_TAG throws ClassCastException.
     */
    @ProtoField(
            tag = AMOUNT_TAG,
            type = Datatype.INT64
    )
    public Long amount;

    @ProtoField(
            tag = NAME_TAG,
            label = Label.REQUIRED,
            type = Datatype.STRING
    )
    public String name;

    @ProtoField(
            tag = DESC_TAG,
            type = Datatype.STRING
    )
    public String description;

    public ItemInfo() {
        super();
    }

    public ItemInfo(ItemInfo message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.code = message.code;
        this.amount = message.amount;
        this.name = message.name;
        this.description = message.description;
    }

    /**
     * A tag that matches no case leaves the object unchanged; a null value clears the matched
     * field.
     */
    public final ItemInfo fillTagValue(int tag, Object value) {
        switch (tag) {
            case CODE_TAG: { code = (Integer) value; break; }
            case AMOUNT_TAG: { amount = (Long) value; break; }
            case NAME_TAG: { name = (String) value; break; }
            case DESC_TAG: { description = (String) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof ItemInfo)) return false;

        ItemInfo o = (ItemInfo) other;
        return equals(code, o.code)
                && equals(amount, o.amount)
                && equals(name, o.name)
                && equals(description, o.description);
    }

    @Override
    public final int hashCode() {
        // Example: code=3 with the other three fields null gives 3*37^3 = 151959, because each
        // later null field adds 0 before the next multiply.
        int result = hashCode;
        if (result == 0) {
            result = code != null ? code.hashCode() : 0;
            result = result * 37 + ((amount != null) ? amount.hashCode() : 0);
            result = result * 37 + ((name != null) ? name.hashCode() : 0);
            result = result * 37 + ((description != null) ? description.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_DESC = "";

    public static final Integer DEFAULT_CODE = 0;

    public static final Long DEFAULT_AMOUNT = 0L;

    public static final int CODE_TAG = 1;

    public static final int AMOUNT_TAG = 2;

    public static final int NAME_TAG = 3;

    public static final int DESC_TAG = 4;
}
