/*
 * Holds an index as a protobuf message: a repeated list of Reading entries, an INT32 version, a
 * name and a comment, on tags 1 to 4. Fields are set by the copy constructor or by tag through
 * fillTagValue, with the entries list passed through the inherited copy helpers. equals and
 * hashCode both follow the fields in tag order, and the hash is cached in the inherited field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A list of readings.
 */
public final class Index extends Message {

  public static final int TAG_ENTRIES = 1;
  public static final int TAG_VERSION = 2;
  public static final int TAG_NAME = 3;
  public static final int TAG_COMMENT = 4;

  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_COMMENT = "";
  public static final List<Reading> DEFAULT_ENTRIES = Collections.emptyList();
  public static final Integer DEFAULT_VERSION = 0;

  /**
   * Entries
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public List<Reading> entries;

  /**
   * Version
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public Integer version;

  /**
   * Name
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public String name;

  /**
   * Comment
   */
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public String comment;

  public Index() {
  }

  public Index(Index message) {
    super(message);
    if (message == null) return;
    // Only entries is copied through copyOf, and the scalar fields share their immutable values
    // with the source.
    this.entries = copyOf(message.entries);
    this.version = message.version;
    this.name = message.name;
    this.comment = message.comment;
  }

  public final Index fillTagValue(int tag, Object value) {
    // Unknown tags fall to the default branch and change nothing. A value whose class does not
    // match the field's type throws ClassCastException.
    switch (tag) {
      case TAG_ENTRIES: entries = immutableCopyOf((List<Reading>) value); break;
      case TAG_VERSION: version = (Integer) value; break;
      case TAG_NAME: name = (String) value; break;
      case TAG_COMMENT: comment = (String) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Index)) return false;
    Index o = (Index) other;
    return equals(entries, o.entries)
      && equals(version, o.version)
      && equals(name, o.name)
      && equals(comment, o.comment);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null entries list starts the fold at 1. Example: version 5 and all else null gives
      // 1*37+5 = 42, then 42*37 = 1554, then 1554*37 = 57498.
      result = entries != null ? entries.hashCode() : 1;
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (comment != null ? comment.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
}
