/*
 * Holds a repeated list of Segment submessages and an optional string label as a Wire protobuf
 * message. Fields start null and are filled by the copy constructor or by fillTagValue per tag.
 * equals and hashCode take segments first and label second, with the hash cached in the inherited
 * hashCode field after its first nonzero computation, so fields should be set before it is read.
 */
package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

// Pattern: repeated submessage followed by optional string.
public final class SegmentList extends Message {

    // Field numbers
    public static final int TAG_SEGMENTS = 1;
    public static final int TAG_LABEL    = 2;

    public static final String DEFAULT_LABEL = "";
    public static final List<Segment> DEFAULT_SEGMENTS = Collections.emptyList();

    @ProtoField(tag = TAG_SEGMENTS, label = Label.REPEATED)
    public java.util.List<Segment> segments;

    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    /**
     * A null argument leaves both fields null; otherwise segments passes through copyOf and label
     * is shared by assignment.
     */
    public SegmentList(SegmentList message) {
        super(message);
        if (message == null) return;
        this.segments = copyOf(message.segments);
        this.label = message.label;
    }

    @Override
    public final SegmentList fillTagValue(int tag, Object value) {
        // Unknown tags are ignored; a wrongly typed value for tag 1 or 2 throws
        // ClassCastException.
        switch(tag) {
            case TAG_SEGMENTS : segments = immutableCopyOf((java.util.List<Segment>) value); break;
            case TAG_LABEL    : label = (String) value; break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof SegmentList)) return false;
        SegmentList o = (SegmentList) obj;
        return equals(segments, o.segments) && equals(label, o.label);
    }

    @Override
    public final int hashCode() {
        // Example: segments null (adds 1) and label "x" (hash 120) give 0*37+1 = 1, then 1*37+120
        // = 157; a null list and an empty list both contribute 1.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (segments != null ? segments.hashCode() : 1);
        result = result * 37 + (label != null ? label.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public SegmentList() {}
}
