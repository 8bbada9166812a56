/*
 * Wraps a single repeated int32 field as a Wire protobuf message. values starts null, is filled
 * through the copy constructor or fillTagValue, and is the only input to equals and to the hash,
 * which is cached after its first nonzero computation.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IntList extends Message {

    public static final int TAG_VALUES = 1;

    public static final List<Integer> DEFAULT_VALUES = Collections.emptyList();

    @ProtoField(tag = TAG_VALUES, type = Datatype.INT32, label = Label.REPEATED)
    public java.util.List<Integer> values;

    public IntList(IntList message) {
        super(message);
        if (message == null) return;
        this.values = copyOf(message.values);
    }

    @Override
    public final IntList fillTagValue(int tag, Object value) {
        switch(tag) {
            // Tag 1 is the only tag handled; the incoming list passes through immutableCopyOf and
            // any other tag is ignored.
            case TAG_VALUES : values = immutableCopyOf((java.util.List<Integer>) value); break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof IntList)) return false;
        IntList o = (IntList) obj;
        return equals(values, o.values);
    }

    @Override
    public final int hashCode() {
        // Example: values [1, 2] has list hash 31*(31*1+1)+2 = 994, so the result is 0*37+994 =
        // 994; null values gives 1, equal to an empty list's hash.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (values != null ? values.hashCode() : 1);
        hashCode = result;
        return result;
    }

    public IntList() {}
}
