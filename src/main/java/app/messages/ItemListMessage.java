/*
 * Wraps a repeated list of ItemInfo together with an optional title, count and note. fillTagValue
 * routes each tag to its field and stores the list through immutableCopyOf, while the copy
 * constructor passes it through copyOf. equals and hashCode read the list first, then the three
 * scalars.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends Message {

    @ProtoField(
            tag = ITEMS_TAG,
            label = Label.REPEATED
    )
    public List<ItemInfo> items;

    @ProtoField(
            tag = TITLE_TAG,
            type = Datatype.STRING
    )
    public String title;

    /**
     * count is its own field; nothing here keeps it equal to the size of items.
     */
    @ProtoField(
            tag = COUNT_TAG,
            type = Datatype.INT32
    )
    public Integer count;

    @ProtoField(
            tag = NOTE_TAG,
            type = Datatype.STRING
    )
    public String note;

    public ItemListMessage() {
        super();
    }

    public ItemListMessage(ItemListMessage message) {
        super(message);

        // A null source leaves all four fields null.
        if (message == null) {
            return;
        }

        // Only the list goes through copyOf; title, count and note are immutable values and are
        // shared.
        this.items = Message.copyOf(message.items);
        this.title = message.title;
        this.count = message.count;
        this.note = message.note;
    }

    public final ItemListMessage fillTagValue(int tag, Object value) {
        switch (tag) {
            case ITEMS_TAG: {
                // The unchecked cast is not checked at run time, so a wrong element type shows up
                // only when an element is read as ItemInfo.
                items = Message.immutableCopyOf((List<ItemInfo>) value);
                break;
            }
            case TITLE_TAG: {
                title = (String) value;
                break;
            }
            case COUNT_TAG: {
                count = (Integer) value;
                break;
            }
            case NOTE_TAG: {
                note = (String) value;
                break;
            }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof ItemListMessage)) return false;

        ItemListMessage o = (ItemListMessage) other;
        return equals(items, o.items)
                && equals(title, o.title)
                && equals(count, o.count)
                && equals(note, o.note);
    }

    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list seeds the hash with 1, the same value an empty list's hashCode gives.
            // Example: items empty and the rest null gives 1*37^3 = 50653.
            result = items != null ? items.hashCode() : 1;
            result = result * 37 + ((title != null) ? title.hashCode() : 0);
            result = result * 37 + ((count != null) ? count.hashCode() : 0);
            result = result * 37 + ((note != null) ? note.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_NOTE = "";

    public static final List<ItemInfo> DEFAULT_ITEMS = Collections.emptyList();

    public static final Integer DEFAULT_COUNT = 0;

    public static final int ITEMS_TAG = 1;

    public static final int TITLE_TAG = 2;

    public static final int COUNT_TAG = 3;

    public static final int NOTE_TAG = 4;
}
