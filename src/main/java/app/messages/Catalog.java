/*
 * Holds a catalog as a protobuf message: a repeated list of Item entries, an INT32 revision, a
 * title and a description, bound to tags 1 to 4 by their annotations. Every field starts null and
 * is set either by the copy constructor or by fillTagValue, which routes a value to a field by its
 * tag number. equals and hashCode walk the same four fields in tag order, and the hash is cached
 * in the inherited hashCode field once computed.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A catalog of {@link Item}s.
 */
public final class Catalog extends Message {

  public static final int TAG_ITEMS = 1;
  public static final int TAG_REVISION = 2;
  public static final int TAG_TITLE = 3;
  public static final int TAG_DESCRIPTION = 4;

  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_DESCRIPTION = "";
  public static final List<Item> DEFAULT_ITEMS = Collections.emptyList();
  public static final Integer DEFAULT_REVISION = 0;

  /**
   * Items
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public List<Item> items;

  /**
   * Revision
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public Integer revision;

  /**
   * Title
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public String title;

  /**
   * Description
   */
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public String description;

  public Catalog() {
  }

  public Catalog(Catalog message) {
    super(message);
    if (message == null) return;
    // Only the list goes through copyOf; the other fields are assigned directly, since String and
    // Integer values are immutable.
    this.items = copyOf(message.items);
    this.revision = message.revision;
    this.title = message.title;
    this.description = message.description;
  }

  public final Catalog fillTagValue(int tag, Object value) {
    // Tags outside 1 to 4 reach the default branch and are ignored, and a value of the wrong class
    // for a known tag throws ClassCastException at its cast.
    switch (tag) {
      case TAG_ITEMS: items = immutableCopyOf((List<Item>) value); break;
      case TAG_REVISION: revision = (Integer) value; break;
      case TAG_TITLE: title = (String) value; break;
      case TAG_DESCRIPTION: description = (String) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Catalog)) return false;
    Catalog o = (Catalog) other;
    return equals(items, o.items)
      && equals(revision, o.revision)
      && equals(title, o.title)
      && equals(description, o.description);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list seeds the fold with 1, the same value an empty List gives from hashCode.
      // Example: items empty, revision 2, title and description null gives 1*37+2 = 39, then 39*37
      // = 1443, then 1443*37 = 53391.
      result = items != null ? items.hashCode() : 1;
      result = result * 37 + (revision != null ? revision.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
}
