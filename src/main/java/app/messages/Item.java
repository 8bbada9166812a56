/*
 * Holds one catalog item as a protobuf message: an id and a name labelled REQUIRED and an optional
 * INT32 weight, on tags 1 to 3. It has no list fields, so the copy constructor and fillTagValue
 * assign every value directly. equals and hashCode compare and fold the three fields in tag order,
 * and the hash is cached.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * An item within a {@link Catalog}.
 *
 */
public final class Item extends Message {

  public static final int TAG_ID = 1;
  public static final int TAG_NAME = 2;
  public static final int TAG_WEIGHT = 3;

  public static final String DEFAULT_NAME = "";
  public static final Integer DEFAULT_ID = 0;
  /**
   * Aliases DEFAULT_ID, so both defaults are the same Integer 0.
   */
  public static final Integer DEFAULT_WEIGHT = DEFAULT_ID;

  /**
   * Identifier.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
  public Integer id;

  /**
   * Name.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
  public String name;

  /**
   * Weight.
   */
  @ProtoField(tag = 3, type = Message.Datatype.INT32)
  public Integer weight;

  public Item() {
  }

  public Item(Item message) {
    super(message);
    if (message == null) return;
    this.id = message.id;
    this.name = message.name;
    this.weight = message.weight;
  }

  /**
   * Tags other than 1 to 3 are ignored, and the message itself is returned for chaining.
   */
  public final Item fillTagValue(int tag, Object value) {
    switch (tag) {
      case TAG_ID: id = (Integer) value; break;
      case TAG_NAME: name = (String) value; break;
      case TAG_WEIGHT: weight = (Integer) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Item)) return false;
    Item o = (Item) other;
    return equals(id, o.id)
      && equals(name, o.name)
      && equals(weight, o.weight);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Integer.hashCode returns the value itself. Example: id 7, name null and weight null gives
      // 7, then 7*37 = 259, then 259*37 = 9583.
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
}
