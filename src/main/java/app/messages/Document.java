/*
 * Holds a document as a protobuf message: an INT32 version, a title, a repeated list of Span
 * sections, a UINT32 page count, a subtitle and a footer, on tags 1 to 6. Fields stay null until
 * the copy constructor or fillTagValue assigns them, and only the sections list passes through the
 * inherited copy helpers. equals compares all six fields in tag order, and hashCode folds the same
 * six with a multiplier of 37 and caches the result in the inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * A document made of {@link Span} sections.
 */
public final class Document extends Message {

  public static final int TAG_VERSION = 1;
  public static final int TAG_TITLE = 2;
  public static final int TAG_SECTIONS = 3;
  public static final int TAG_PAGE_COUNT = 4;
  public static final int TAG_SUBTITLE = 5;
  public static final int TAG_FOOTER = 6;

  public static final String DEFAULT_TITLE = "";
  public static final String DEFAULT_SUBTITLE = "";
  public static final String DEFAULT_FOOTER = "";
  public static final Integer DEFAULT_VERSION = 0;
  public static final List<Span> DEFAULT_SECTIONS = Collections.emptyList();
  /**
   * Aliases DEFAULT_VERSION, so both defaults are the same Integer object with value 0.
   */
  public static final Integer DEFAULT_PAGE_COUNT = DEFAULT_VERSION;

  /**
   * The version.
   */
  @ProtoField(tag = 1, type = Message.Datatype.INT32)
  public Integer version;

  /**
   * The title.
   */
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public String title;

  /**
   * The sections.
   */
  @ProtoField(label = Message.Label.REPEATED, tag = 3)
  public List<Span> sections;

  /**
   * The page count.
   */
  @ProtoField(tag = 4, type = Message.Datatype.UINT32)
  public Integer pageCount;

  /**
   * The subtitle.
   */
  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public String subtitle;

  /**
   * The footer.
   */
  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public String footer;

  public Document() {
  }

  public Document(Document message) {
    super(message);
    // With a null source the inherited constructor has still run, and every field here stays null.
    if (message == null) return;
    this.version = message.version;
    this.title = message.title;
    this.sections = copyOf(message.sections);
    this.pageCount = message.pageCount;
    this.subtitle = message.subtitle;
    this.footer = message.footer;
  }

  public final Document fillTagValue(int tag, Object value) {
    // The tag picks the field, and tags outside 1 to 6 are ignored. The return value is this
    // message, so calls can be chained.
    switch (tag) {
      case TAG_VERSION: version = (Integer) value; break;
      case TAG_TITLE: title = (String) value; break;
      case TAG_SECTIONS: sections = immutableCopyOf((List<Span>) value); break;
      // pageCount carries a UINT32 in a signed Integer, so values above 2147483647 read back as
      // negative numbers here.
      case TAG_PAGE_COUNT: pageCount = (Integer) value; break;
      case TAG_SUBTITLE: subtitle = (String) value; break;
      case TAG_FOOTER: footer = (String) value; break;
      default: break;
    }
    return this;
  }

  @Override public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Document)) return false;
    Document o = (Document) other;
    return equals(version, o.version)
      && equals(title, o.title)
      && equals(sections, o.sections)
      && equals(pageCount, o.pageCount)
      && equals(subtitle, o.subtitle)
      && equals(footer, o.footer);
  }

  @Override public final int hashCode() {
    // A cached 0 counts as not yet computed, so a document whose fields fold to exactly 0 is
    // rehashed on each call. Nothing in this class clears the cache when a public field is
    // reassigned, so fields should be settled before the first call.
    int result = hashCode;
    if (result == 0) {
      result = version != null ? version.hashCode() : 0;
      result = result * 37 + (title != null ? title.hashCode() : 0);
      // A null sections list adds 1, the hash of an empty list, while null scalars add 0. Example:
      // version 3 and all else null gives 3, 111, 4108, 151996, 5623852 and then 208082524.
      result = result * 37 + (sections != null ? sections.hashCode() : 1);
      result = result * 37 + (pageCount != null ? pageCount.hashCode() : 0);
      result = result * 37 + (subtitle != null ? subtitle.hashCode() : 0);
      result = result * 37 + (footer != null ? footer.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }
}
