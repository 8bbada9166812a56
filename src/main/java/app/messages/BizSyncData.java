/*
 * Carries the sync state for one biz id: four required scalars, a repeated list of LogRecord
 * entries and four optional name and flag fields. Fields are filled by tag through fillTagValue or
 * copied by the copy constructor, and the two treat items differently: fillTagValue passes it
 * through immutableCopyOf, the constructor through copyOf. equals and hashCode read all nine
 * fields in one fixed order, with the hash cached in the inherited hashCode field once it is
 * nonzero.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class BizSyncData extends Message {

    /**
     * Nothing in this class checks that a REQUIRED field is set; bizId can be null here like any
     * other field.
     */
    @ProtoField(
            tag = BIZ_ID_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer bizId;

    @ProtoField(
            tag = VERSION_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT32
    )
    public Integer version;

    @ProtoField(
            tag = IS_OPEN_TAG,
            label = Label.REQUIRED,
            type = Datatype.BOOL
    )
    public Boolean isOpen;

    @ProtoField(
            tag = SYNC_KEY_TAG,
            label = Label.REQUIRED,
            type = Datatype.INT64
    )
    public Long syncKey;

    @ProtoField(
            tag = ITEMS_TAG,
            label = Label.REPEATED
    )
    public List<LogRecord> items;

    @ProtoField(
            tag = NAME_TAG,
            type = Datatype.STRING
    )
    public String name;

    @ProtoField(
            tag = IS_LOCKED_TAG,
            type = Datatype.BOOL
    )
    public Boolean isLocked;

    @ProtoField(
            tag = IS_HIDDEN_TAG,
            type = Datatype.BOOL
    )
    public Boolean isHidden;

    @ProtoField(
            tag = IS_READY_TAG,
            type = Datatype.BOOL
    )
    public Boolean isReady;

    public BizSyncData() {
        super();
    }

    /**
     * A null source returns early and leaves all nine fields null.
     */
    public BizSyncData(BizSyncData message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.bizId = message.bizId;
        this.version = message.version;
        this.isOpen = message.isOpen;
        this.syncKey = message.syncKey;
        // Only items goes through copyOf. The other fields are immutable boxes or strings and
        // are shared.
        this.items = Message.copyOf(message.items);
        this.name = message.name;
        this.isLocked = message.isLocked;
        this.isHidden = message.isHidden;
        this.isReady = message.isReady;
    }

    /**
     * Unknown tags are ignored, and a null value clears the field. The list cast is unchecked, so
     * a list holding non-LogRecord elements gets through here and fails only when an element is
     * read as LogRecord.
     */
    public final BizSyncData fillTagValue(int tag, Object value) {
        switch (tag) {
            case BIZ_ID_TAG: { bizId = (Integer) value; break; }
            case VERSION_TAG: { version = (Integer) value; break; }
            case IS_OPEN_TAG: { isOpen = (Boolean) value; break; }
            case SYNC_KEY_TAG: { syncKey = (Long) value; break; }
            case ITEMS_TAG: { items = Message.immutableCopyOf((List<LogRecord>) value); break; }
            case NAME_TAG: { name = (String) value; break; }
            case IS_LOCKED_TAG: { isLocked = (Boolean) value; break; }
            case IS_HIDDEN_TAG: { isHidden = (Boolean) value; break; }
            case IS_READY_TAG: { isReady = (Boolean) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        // Because the class is final, instanceof accepts only BizSyncData itself and never a
        // subclass with extra state.
        if (!(other instanceof BizSyncData)) return false;

        BizSyncData o = (BizSyncData) other;
        // items is compared with List.equals, so element order matters and each element's own
        // equals decides.
        return equals(bizId, o.bizId)
                && equals(version, o.version)
                && equals(isOpen, o.isOpen)
                && equals(syncKey, o.syncKey)
                && equals(items, o.items)
                && equals(name, o.name)
                && equals(isLocked, o.isLocked)
                && equals(isHidden, o.isHidden)
                && equals(isReady, o.isReady);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Null scalar fields add 0, but a null items list adds 1. With everything null,
            // items gives 1, and four more ×37 steps give 37^4 = 1874161. Boolean.hashCode is
            // 1231 for true and 1237 for false, so both differ from null.
            result = bizId != null ? bizId.hashCode() : 0;
            result = result * 37 + ((version != null) ? version.hashCode() : 0);
            result = result * 37 + ((isOpen != null) ? isOpen.hashCode() : 0);
            result = result * 37 + ((syncKey != null) ? syncKey.hashCode() : 0);
            // An empty list's hashCode is also 1 under the List contract, so null items and empty
            // items add the same amount and hash alike.
            result = result * 37 + ((items != null) ? items.hashCode() : 1);
            result = result * 37 + ((name != null) ? name.hashCode() : 0);
            result = result * 37 + ((isLocked != null) ? isLocked.hashCode() : 0);
            result = result * 37 + ((isHidden != null) ? isHidden.hashCode() : 0);
            result = result * 37 + ((isReady != null) ? isReady.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final String DEFAULT_NAME = "";

    public static final Integer DEFAULT_INT = 0;

    /**
     * DEFAULT_VERSION is the same object as DEFAULT_INT.
     */
    public static final Integer DEFAULT_VERSION = DEFAULT_INT;

    public static final Boolean DEFAULT_FALSE = false;

    public static final Long DEFAULT_LONG = 0L;

    /**
     * Collections.emptyList returns one shared immutable list, so a holder of DEFAULT_ITEMS cannot
     * add to it.
     */
    public static final List<LogRecord> DEFAULT_ITEMS = Collections.emptyList();

    /**
     * DEFAULT_LOCKED, DEFAULT_HIDDEN and DEFAULT_READY all chain back to DEFAULT_FALSE, so
     * changing DEFAULT_FALSE changes all three flag defaults.
     */
    public static final Boolean DEFAULT_LOCKED = DEFAULT_FALSE;

    public static final Boolean DEFAULT_HIDDEN = DEFAULT_LOCKED;

    public static final Boolean DEFAULT_READY = DEFAULT_HIDDEN;

    /**
     * Tags 1 to 9 follow the field declaration order. Each is a case label in fillTagValue, so
     * they must stay unique.
     */
    public static final int BIZ_ID_TAG = 1;

    public static final int VERSION_TAG = 2;

    public static final int IS_OPEN_TAG = 3;

    public static final int SYNC_KEY_TAG = 4;

    public static final int ITEMS_TAG = 5;

    public static final int NAME_TAG = 6;

    public static final int IS_LOCKED_TAG = 7;

    public static final int IS_HIDDEN_TAG = 8;

    public static final int IS_READY_TAG = 9;
}
