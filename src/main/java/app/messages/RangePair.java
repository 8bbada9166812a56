/*
 * Holds a start and an end Folder message plus a uint32 count, as a Wire protobuf message. Fields
 * are set by tag through fillTagValue or taken from another instance by the copy constructor.
 * equals and a cached hashCode combine all three in tag order.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * RangePair — a start/end Folder pair with a numeric count.
 *
 * <p>tag 1 → start  Folder (optional)
 * <p>tag 2 → end    Folder (optional)
 * <p>tag 3 → count  uint32 (optional, default 0)
 */
public final class RangePair extends Message
{
    public static final int TAG_START = 1;
    public static final int TAG_END = 2;
    public static final int TAG_COUNT = 3;

    /**
     * The copy constructor and fillTagValue keep the Folder references they are given, so two
     * instances can share the same start or end object.
     */
    @ProtoField(tag = TAG_START)
    public Folder start;

    @ProtoField(tag = TAG_END)
    public Folder end;

    /**
     * uint32 is held in a signed Integer, so values above Integer.MAX_VALUE read as negative; for
     * example, 4294967295 appears as -1.
     */
    @ProtoField(tag = TAG_COUNT, type = Datatype.UINT32)
    public Integer count;

    public static final Integer DEFAULT_COUNT = 0;

    public RangePair()
    {
    }

    /**
     * A null argument returns early and leaves all three fields null.
     */
    public RangePair(RangePair builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.start = builder.start;
        this.end   = builder.end;
        this.count = builder.count;
    }

    /**
     * A tag other than 1 to 3 is ignored. A value of the wrong type throws ClassCastException at
     * its cast.
     */
    public RangePair fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_START:
            this.start = (Folder) result;
            break;
        case TAG_END:
            this.end = (Folder) result;
            break;
        case TAG_COUNT:
            this.count = (Integer) result;
            break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (!(obj instanceof RangePair))
            return false;
        RangePair o = (RangePair) obj;
        return equals(start, o.start) &&
               equals(end,   o.end)   &&
               equals(count, o.count);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            // Each step adds a field's hash and multiplies by 37, with null as 0. Example: start
            // and end null with count 5 gives 0*37, then 0*37, then + 5 = 5.
            result  = (start != null ? start.hashCode() : 0) * 37;
            result  = (result + (end != null ? end.hashCode() : 0)) * 37;
            result += (count != null ? count.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
