/*
 * Pairs a required timestamp with a repeated list of EntryInfo. fillTagValue stores the list
 * through immutableCopyOf, while the copy constructor passes it through copyOf. equals and
 * hashCode take timestamp first, then entries.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class TimedEntryList extends Message {

    @ProtoField(
            tag = TIMESTAMP_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long timestamp;

    @ProtoField(
            tag = ENTRIES_TAG,
            label = Label.REPEATED
    )
    public List<EntryInfo> entries;

    public TimedEntryList() {
        super();
    }

    public TimedEntryList(TimedEntryList message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.timestamp = message.timestamp;
        this.entries = Message.copyOf(message.entries);
    }

    public final TimedEntryList fillTagValue(int tag, Object value) {
        switch (tag) {
            case TIMESTAMP_TAG: { timestamp = (Long) value; break; }
            // The unchecked cast lets a list of any element type through; a wrong element fails
            // only when it is read as EntryInfo.
            case ENTRIES_TAG: { entries = Message.immutableCopyOf((List<EntryInfo>) value); break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof TimedEntryList)) return false;

        TimedEntryList o = (TimedEntryList) other;
        return equals(timestamp, o.timestamp)
                && equals(entries, o.entries);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With timestamp null and entries null or empty the hash is 0*37+1 = 1; timestamp=2L
            // with empty entries gives 2*37+1 = 75.
            result = timestamp != null ? timestamp.hashCode() : 0;
            result = result * 37 + ((entries != null) ? entries.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Collections.emptyList is one shared immutable list, so DEFAULT_ENTRIES cannot be changed.
     */
    public static final List<EntryInfo> DEFAULT_ENTRIES = Collections.emptyList();

    public static final int TIMESTAMP_TAG = 1;

    public static final int ENTRIES_TAG = 2;
}
