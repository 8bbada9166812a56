/*
 * Holds a folder as a protobuf message: an id and a name labelled REQUIRED, a repeated BizSyncData
 * list, a BOOL hidden flag and a repeated Snapshot list, on tags 1 to 5. The copy constructor and
 * fillTagValue both set fields, and only the two lists go through the inherited copy helpers.
 * equals and hashCode cover all five fields in tag order, and the hash is cached after the first
 * nonzero result.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A folder of {@link BizSyncData}s and {@link Snapshot}s.
 */
public final class Folder extends Message {

  public static final int TAG_ID = 1;
  public static final int TAG_NAME = 2;
  public static final int TAG_CHILDREN = 3;
  public static final int TAG_HIDDEN = 4;
  public static final int TAG_ITEMS = 5;

  public static final String DEFAULT_NAME = "";
  public static final Integer DEFAULT_ID = 0;
  public static final List<BizSyncData> DEFAULT_CHILDREN = Collections.emptyList();
  public static final Boolean DEFAULT_HIDDEN = false;
  public static final List<Snapshot> DEFAULT_ITEMS = Collections.emptyList();

  /**
   * The id.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
  public Integer id;

  /**
   * The name.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
  public String name;

  /**
   * The rooms in the folder.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 3)
  public List<BizSyncData> children;

  /**
   * The hidden flag.
   */
  @ProtoField(tag = 4, type = Message.Datatype.BOOL)
  public Boolean hidden;

  /**
   * Inner items in the folder.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 5)
  public List<Snapshot> items;

  public Folder() {
  }

  /**
   * The REQUIRED label on id and name is annotation metadata only, because neither this
   * constructor nor fillTagValue rejects a null for them.
   */
  public Folder(Folder message) {
    super(message);
    if (message == null) return;
    this.id = message.id;
    this.name = message.name;
    // Both list fields go through copyOf, while id, name and hidden are assigned directly because
    // their types are immutable.
    this.children = copyOf(message.children);
    this.hidden = message.hidden;
    this.items = copyOf(message.items);
  }

  public final Folder fillTagValue(int tag, Object value) {
    switch (tag) {
      case TAG_ID: id = (Integer) value; break;
      case TAG_NAME: name = (String) value; break;
      // Each list tag replaces its whole field with the result of immutableCopyOf, so a second
      // value for the same tag overwrites the first list and is not appended to it.
      case TAG_CHILDREN: children = immutableCopyOf((List<BizSyncData>) value); break;
      case TAG_HIDDEN: hidden = (Boolean) value; break;
      case TAG_ITEMS: items = immutableCopyOf((List<Snapshot>) value); break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Folder)) return false;
    Folder o = (Folder) other;
    return equals(id, o.id)
      && equals(name, o.name)
      && equals(children, o.children)
      && equals(hidden, o.hidden)
      && equals(items, o.items);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (name != null ? name.hashCode() : 0);
      // Each null list adds 1 and each null scalar adds 0. Boolean.hashCode gives 1231 for true.
      // Example: id 1, hidden true and all else null gives 1, 37, 1370, 51921 and then 1921078.
      result = result * 37 + (children != null ? children.hashCode() : 1);
      result = result * 37 + (hidden != null ? hidden.hashCode() : 0);
      result = result * 37 + (items != null ? items.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }
}
