/*
 * Holds one log record as a protobuf message with fourteen fields on tags 1 to 14: two INT32
 * codes, start and end times as REQUIRED INT64 values, a BYTES payload and ten strings. No field
 * is a list, so the copy constructor and fillTagValue assign each value directly without any copy
 * helper. equals checks all fourteen fields in tag order and stops at the first mismatch. hashCode
 * folds the same fourteen with a multiplier of 37 and caches the result in the inherited hashCode
 * field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * One entry in a {@link Span}.
 *
 */
public final class LogRecord extends Message {

  public static final int TAG_SEVERITY = 1;
  public static final int TAG_CODE = 2;
  public static final int TAG_START_MILLIS = 3;
  public static final int TAG_END_MILLIS = 4;
  public static final int TAG_HOST = 5;
  public static final int TAG_USER = 6;
  public static final int TAG_SERVICE = 7;
  public static final int TAG_REGION = 8;
  public static final int TAG_PAYLOAD = 9;
  public static final int TAG_MESSAGE = 10;
  public static final int TAG_STACK = 11;
  public static final int TAG_THREAD = 12;
  public static final int TAG_SOURCE = 13;
  public static final int TAG_NAME = 14;

  public static final String DEFAULT_HOST = "";
  public static final String DEFAULT_USER = "";
  public static final String DEFAULT_SERVICE = "";
  public static final String DEFAULT_REGION = "";
  public static final String DEFAULT_MESSAGE = "";
  public static final String DEFAULT_STACK = "";
  public static final String DEFAULT_THREAD = "";
  public static final String DEFAULT_SOURCE = "";
  public static final String DEFAULT_NAME = "";
  public static final Integer DEFAULT_SEVERITY = 0;
  /**
   * Aliases DEFAULT_SEVERITY, so both defaults are one Integer object with value 0.
   */
  public static final Integer DEFAULT_CODE = DEFAULT_SEVERITY;
  public static final Long DEFAULT_START_MILLIS = 0L;
  /**
   * Aliases DEFAULT_START_MILLIS, so both time defaults are the same Long 0.
   */
  public static final Long DEFAULT_END_MILLIS = DEFAULT_START_MILLIS;
  /**
   * okio's ByteString.EMPTY holds zero bytes, and because ByteString is immutable one instance can
   * serve every record.
   */
  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  /**
   * The severity.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public Integer severity;

  /**
   * The code.
   */
  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public Integer code;

  /**
   * The start timestamp.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.INT64)
  public Long startMillis;

  /**
   * The end timestamp.
   */
  @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.INT64)
  public Long endMillis;

  /**
   * The host.
   */
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public String host;

  /**
   * The user.
   */
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public String user;

  /**
   * The service.
   */
  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public String service;

  /**
   * The region.
   */
  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public String region;

  /**
   * The payload.
   */
  @ProtoField(tag = 9, type = Message.Datatype.BYTES)
  public ByteString payload;

  /**
   * The message.
   */
  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public String message;

  /**
   * The stack.
   */
  @ProtoField(tag = 11, type = Message.Datatype.STRING)
  public String stack;

  /**
   * The thread.
   */
  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public String thread;

  /**
   * The source.
   */
  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public String source;

  /**
   * The name.
   */
  @ProtoField(tag = 14, type = Message.Datatype.STRING)
  public String name;

  public LogRecord() {
  }

  public LogRecord(LogRecord message) {
    super(message);
    // A null source leaves all fourteen fields null after the inherited constructor has run.
    if (message == null) return;
    this.severity = message.severity;
    this.code = message.code;
    this.startMillis = message.startMillis;
    this.endMillis = message.endMillis;
    this.host = message.host;
    this.user = message.user;
    this.service = message.service;
    this.region = message.region;
    // The payload reference is shared with the source, which works because okio ByteString values
    // cannot be changed.
    this.payload = message.payload;
    // Inside this constructor the name message means the parameter, so this.message is needed to
    // reach the field, while message.message reads the source's field.
    this.message = message.message;
    this.stack = message.stack;
    this.thread = message.thread;
    this.source = message.source;
    this.name = message.name;
  }

  public final LogRecord fillTagValue(int tag, Object value) {
    // The tag selects one field, and unknown tags are ignored. A value of the wrong boxed type,
    // such as an Integer for a time tag, throws ClassCastException at the cast.
    switch (tag) {
      case TAG_SEVERITY: severity = (Integer) value; break;
      case TAG_CODE: code = (Integer) value; break;
      case TAG_START_MILLIS: startMillis = (Long) value; break;
      case TAG_END_MILLIS: endMillis = (Long) value; break;
      case TAG_HOST: host = (String) value; break;
      case TAG_USER: user = (String) value; break;
      case TAG_SERVICE: service = (String) value; break;
      case TAG_REGION: region = (String) value; break;
      case TAG_PAYLOAD: payload = (ByteString) value; break;
      case TAG_MESSAGE: message = (String) value; break;
      case TAG_STACK: stack = (String) value; break;
      case TAG_THREAD: thread = (String) value; break;
      case TAG_SOURCE: source = (String) value; break;
      case TAG_NAME: name = (String) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogRecord)) return false;
    LogRecord o = (LogRecord) other;
    // A field-by-field match is needed, so two records that differ only in payload bytes are
    // unequal.
    return equals(severity, o.severity)
      && equals(code, o.code)
      && equals(startMillis, o.startMillis)
      && equals(endMillis, o.endMillis)
      && equals(host, o.host)
      && equals(user, o.user)
      && equals(service, o.service)
      && equals(region, o.region)
      && equals(payload, o.payload)
      && equals(message, o.message)
      && equals(stack, o.stack)
      && equals(thread, o.thread)
      && equals(source, o.source)
      && equals(name, o.name);
  }

  @Override public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // If every field is null the fold stays 0, which is the same as an empty cache, so such a
      // record is rehashed on each call.
      result = severity != null ? severity.hashCode() : 0;
      result = result * 37 + (code != null ? code.hashCode() : 0);
      // Long.hashCode folds the high and low 32-bit halves by XOR. For example, 4294967296 hashes
      // to 1.
      result = result * 37 + (startMillis != null ? startMillis.hashCode() : 0);
      result = result * 37 + (endMillis != null ? endMillis.hashCode() : 0);
      result = result * 37 + (host != null ? host.hashCode() : 0);
      result = result * 37 + (user != null ? user.hashCode() : 0);
      result = result * 37 + (service != null ? service.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      // ByteString hashes by content, so records with equal payload bytes add the same term.
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (stack != null ? stack.hashCode() : 0);
      result = result * 37 + (thread != null ? thread.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      // The cached value is not cleared when a public field changes later, so fields should be set
      // before the first call.
      hashCode = result;
    }
    return result;
  }
}
