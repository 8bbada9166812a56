/*
 * Holds a span as a protobuf message: a name, an INT32 depth, a kind, an INT64 duration, a
 * repeated list of LogRecord events and three BOOL flags, on tags 1 to 8. Fields start null and
 * are filled by the copy constructor or by tag through fillTagValue, with only the events list
 * passing through the inherited copy helpers. equals and hashCode cover the eight fields in tag
 * order, and the hash is cached in the inherited field once it is nonzero.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A span with its {@link LogRecord} events.
 */
public final class Span extends Message {

  public static final int TAG_NAME = 1;
  public static final int TAG_DEPTH = 2;
  public static final int TAG_KIND = 3;
  public static final int TAG_DURATION = 4;
  public static final int TAG_EVENTS = 5;
  public static final int TAG_SAMPLED = 6;
  public static final int TAG_ERROR = 7;
  public static final int TAG_REMOTE = 8;

  public static final String DEFAULT_NAME = "";
  public static final String DEFAULT_KIND = "";
  public static final Integer DEFAULT_DEPTH = 0;
  public static final Long DEFAULT_DURATION_NANOS = 0L;
  public static final List<LogRecord> DEFAULT_EVENTS = Collections.emptyList();
  public static final Boolean DEFAULT_SAMPLED = false;
  /**
   * Aliases DEFAULT_SAMPLED, so this default is the same Boolean false.
   */
  public static final Boolean DEFAULT_ERROR = DEFAULT_SAMPLED;
  /**
   * Aliases DEFAULT_ERROR and through it DEFAULT_SAMPLED, so all three flag defaults are one
   * Boolean false.
   */
  public static final Boolean DEFAULT_REMOTE = DEFAULT_ERROR;

  /**
   * The name.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public String name;

  /**
   * The depth.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public Integer depth;

  /**
   * The kind.
   */
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public String kind;

  /**
   * The duration.
   */
  @ProtoField(tag = 4, type = Message.Datatype.INT64)
  public Long durationNanos;

  /**
   * The events.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 5)
  public List<LogRecord> events;

  /**
   * The sampled flag.
   */
  @ProtoField(tag = 6, type = Message.Datatype.BOOL)
  public Boolean sampled;

  /**
   * The error flag.
   */
  @ProtoField(tag = 7, type = Message.Datatype.BOOL)
  public Boolean error;

  /**
   * The remote flag.
   */
  @ProtoField(tag = 8, type = Message.Datatype.BOOL)
  public Boolean remote;

  public Span() {
  }

  public Span(Span message) {
    super(message);
    // A null source ends the copy early, and every field keeps its null start.
    if (message == null) return;
    this.name = message.name;
    this.depth = message.depth;
    this.kind = message.kind;
    this.durationNanos = message.durationNanos;
    // events is the only field copied through copyOf, and the other seven share their immutable
    // values with the source.
    this.events = copyOf(message.events);
    this.sampled = message.sampled;
    this.error = message.error;
    this.remote = message.remote;
  }

  public final Span fillTagValue(int tag, Object value) {
    // Each tag maps to exactly one field, and unknown tags change nothing. The cast throws
    // ClassCastException when the value's class does not fit.
    switch (tag) {
      case TAG_NAME: name = (String) value; break;
      case TAG_DEPTH: depth = (Integer) value; break;
      case TAG_KIND: kind = (String) value; break;
      // Tag 4 fills durationNanos and needs a Long, so an Integer value fails at this cast.
      case TAG_DURATION: durationNanos = (Long) value; break;
      // A later value for tag 5 replaces the whole events list and is not appended to it.
      case TAG_EVENTS: events = immutableCopyOf((List<LogRecord>) value); break;
      case TAG_SAMPLED: sampled = (Boolean) value; break;
      case TAG_ERROR: error = (Boolean) value; break;
      case TAG_REMOTE: remote = (Boolean) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Span)) return false;
    Span o = (Span) other;
    return equals(name, o.name)
      && equals(depth, o.depth)
      && equals(kind, o.kind)
      && equals(durationNanos, o.durationNanos)
      && equals(events, o.events)
      && equals(sampled, o.sampled)
      && equals(error, o.error)
      && equals(remote, o.remote);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = name != null ? name.hashCode() : 0;
      result = result * 37 + (depth != null ? depth.hashCode() : 0);
      result = result * 37 + (kind != null ? kind.hashCode() : 0);
      result = result * 37 + (durationNanos != null ? durationNanos.hashCode() : 0);
      // A null events list adds 1, the same as an empty list. Boolean.hashCode gives 1231 for true
      // and 1237 for false. Example: error true and all else null gives 0 through the duration
      // field, then 1 after events, 37 after sampled, 37*37+1231 = 2600 after error, and 2600*37 =
      // 96200 after remote.
      result = result * 37 + (events != null ? events.hashCode() : 1);
      result = result * 37 + (sampled != null ? sampled.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      result = result * 37 + (remote != null ? remote.hashCode() : 0);
      // Nothing here resets this cache when a public field is reassigned, so a span should be
      // fully set before hashCode is first called.
      hashCode = result;
    }
    return result;
  }
}
