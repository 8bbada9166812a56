/*
 * Captures a versioned, timestamped set of BizSyncData rooms with an optional title and active
 * flag. Fields arrive by tag through fillTagValue or are copied by the copy constructor, and the
 * rooms list goes through immutableCopyOf in the first and copyOf in the second. equals and
 * hashCode walk version, timestamp, rooms, title and active in that order. Hashing rooms calls
 * each BizSyncData.hashCode, which caches its own result.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Snapshot extends Message {

    @ProtoField(
            tag = VERSION_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer version;

    @ProtoField(
            tag = TIMESTAMP_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long timestamp;

    /**
     * Each element is a full BizSyncData, so comparing or hashing two snapshots goes into every
     * room and into that room's items list.
     */
    @ProtoField(
            tag = ROOMS_TAG,
            label = Label.REPEATED
    )
    public List<BizSyncData> rooms;

    @ProtoField(
            tag = TITLE_TAG,
            type = Datatype.STRING
    )
    public String title;

    @ProtoField(
            tag = ACTIVE_TAG,
            type = Datatype.BOOL
    )
    public Boolean active;

    public Snapshot() {
        super();
    }

    public Snapshot(Snapshot message) {
        super(message);

        // A null source returns before any assignment and leaves every field null.
        if (message == null) {
            return;
        }

        this.version = message.version;
        this.timestamp = message.timestamp;
        // Only the rooms list goes through copyOf; version, timestamp, title and active are
        // immutable and are shared with the source.
        this.rooms = Message.copyOf(message.rooms);
        this.title = message.title;
        this.active = message.active;
    }

    public final Snapshot fillTagValue(int tag, Object value) {
        switch (tag) {
            case VERSION_TAG: {
                version = (Integer) value;
                break;
            }
            case TIMESTAMP_TAG: {
                timestamp = (Long) value;
                break;
            }
            case ROOMS_TAG: {
                rooms = Message.immutableCopyOf((List<BizSyncData>) value);
                break;
            }
            case TITLE_TAG: {
                title = (String) value;
                break;
            }
            case ACTIVE_TAG: {
                active = (Boolean) value;
                break;
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof Snapshot)) return false;

        Snapshot o = (Snapshot) other;
        // rooms is compared in order, element by element, with BizSyncData.equals.
        return equals(version, o.version)
                && equals(timestamp, o.timestamp)
                && equals(rooms, o.rooms)
                && equals(title, o.title)
                && equals(active, o.active);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = version != null ? version.hashCode() : 0;
            result = result * 37 + ((timestamp != null) ? timestamp.hashCode() : 0);
            // A null rooms list adds 1, the same as an empty list. Example: version=1,
            // timestamp=0L, rooms empty, title null and active true give
            // (((1*37+0)*37+1)*37+0)*37+1231 = 1876761.
            result = result * 37 + ((rooms != null) ? rooms.hashCode() : 1);
            result = result * 37 + ((title != null) ? title.hashCode() : 0);
            result = result * 37 + ((active != null) ? active.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_VERSION = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    /**
     * Collections.emptyList is one shared immutable instance, so DEFAULT_ROOMS cannot be added to.
     */
    public static final List<BizSyncData> DEFAULT_ROOMS = Collections.emptyList();
    public static final Boolean DEFAULT_ACTIVE = false;

    /**
     * Tags follow declaration order from 1 to 5 and must stay distinct, since fillTagValue uses
     * them as case labels.
     */
    public static final int VERSION_TAG = 1;
    public static final int TIMESTAMP_TAG = 2;
    public static final int ROOMS_TAG = 3;
    public static final int TITLE_TAG = 4;
    public static final int ACTIVE_TAG = 5;
}
