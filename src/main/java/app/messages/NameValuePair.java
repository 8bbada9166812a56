/*
 * Holds one name/value string pair as a Wire protobuf message, used as the element type of
 * ExtendedInfo's parts list. Fields are set by tag through fillTagValue or copied from another
 * instance, and compared by equals and a cached hashCode.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NameValuePair
    extends Message
{
    public static final int TAG_NAME = 1;
    public static final int TAG_VALUE = 2;

    /**
     * Both fields are labeled REQUIRED, but nothing here enforces that, so unset fields stay null.
     */
    @ProtoField(tag = TAG_NAME, label = Label.REQUIRED, type = Datatype.STRING)
    public String name;

    @ProtoField(tag = TAG_VALUE, label = Label.REQUIRED, type = Datatype.STRING)
    public String value;

    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_VALUE = "";

    public NameValuePair()
    {
    }

    public NameValuePair(NameValuePair builder)
    {
        super(builder);
        if (builder == null)
            return;

        this.name = builder.name;
        this.value = builder.value;
    }

    /**
     * Unknown tags are ignored, and this is returned for chaining.
     */
    public NameValuePair fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_NAME:
            this.name = (String) result;
            break;
        case TAG_VALUE:
            this.value = (String) result;
            break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof NameValuePair))
            return false;
        NameValuePair o = (NameValuePair) obj;
        return equals(name, o.name) &&
            equals(value, o.value);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            // Example: name "a" (hash 97) with a null value gives 97*37 + 0 = 3589. With both
            // fields null the result is 0, which the cache treats as not yet computed, so it is
            // recomputed on each call.
            result = (name != null ? name.hashCode() : 0) * 37;
            result += (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
