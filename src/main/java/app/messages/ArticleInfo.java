/*
 * Holds five optional article fields, each tied to a wire tag through @ProtoField. Values are set
 * one tag at a time by fillTagValue or taken over in full by the copy constructor. equals and
 * hashCode read the same five fields in the same order, so equal instances hash alike, and the
 * hash is cached in the inherited hashCode field once it is nonzero.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ArticleInfo extends Message {

    @ProtoField(
            tag = TITLE_TAG,
            type = Datatype.STRING
    )
    public String title;

    @ProtoField(
            tag = AUTHOR_TAG,
            type = Datatype.STRING
    )
    public String author;

    @ProtoField(
            tag = PUBLISHER_TAG,
            type = Datatype.STRING
    )
    public String publisher;

    /**
     * INT64 is held as a boxed Long, so an unset timestamp is null rather than DEFAULT_TIMESTAMP.
     */
    @ProtoField(
            tag = TIMESTAMP_TAG,
            type = Datatype.INT64
    )
    public Long timestamp;

    @ProtoField(
            tag = SUMMARY_TAG,
            type = Datatype.STRING
    )
    public String summary;

    public ArticleInfo() {
        super();
    }

    /**
     * With a null source every field stays null; otherwise the five references are shared, and
     * since String and Long are immutable that sharing does not tie the two instances together.
     */
    public ArticleInfo(ArticleInfo message) {
        super(message);

        if (message == null) {
            return ;
        }

        this.title = message.title;
        this.author = message.author;
        this.publisher = message.publisher;
        this.timestamp = message.timestamp;
        this.summary = message.summary;
    }

    /**
     * Unknown tags match no case and are ignored. A value of the wrong type throws
     * ClassCastException, and a null value clears the field. Returns this so calls can be chained.
     */
    public final ArticleInfo fillTagValue(int tag, Object value) {
        switch (tag) {
            case TITLE_TAG: { title = (String) value; break; }
            case AUTHOR_TAG: { author = (String) value; break; }
            case PUBLISHER_TAG: { publisher = (String) value; break; }
            case TIMESTAMP_TAG: { timestamp = (Long) value; break; }
            case SUMMARY_TAG: { summary = (String) value; break; }
        }
        return this;
    }

    @Override
    public final boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        if (!(other instanceof ArticleInfo)) return false;

        ArticleInfo o = (ArticleInfo) other;
        return equals(title, o.title)
                && equals(author, o.author)
                && equals(publisher, o.publisher)
                && equals(timestamp, o.timestamp)
                && equals(summary, o.summary);
    }

    @Override
    public final int hashCode() {
        // A cached 0 cannot be told apart from "not yet computed", so all-null instances recompute
        // on each call. Example: only timestamp=5L set gives ((0*37+5)*37) = 185, since the hash
        // of 5L is 5.
        int result = hashCode;
        if (result == 0) {
            result = title != null ? title.hashCode() : 0;
            result = result * 37 + ((author != null) ? author.hashCode() : 0);
            result = result * 37 + ((publisher != null) ? publisher.hashCode() : 0);
            result = result * 37 + ((timestamp != null) ? timestamp.hashCode() : 0);
            result = result * 37 + ((summary != null) ? summary.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final String DEFAULT_TITLE = "";

    public static final String DEFAULT_AUTHOR = "";

    public static final String DEFAULT_PUBLISHER = "";

    public static final String DEFAULT_SUMMARY = "";

    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Each tag is a case label in fillTagValue, so the five values must stay distinct or the
     * switch will not compile.
     */
    public static final int TITLE_TAG = 1;

    public static final int AUTHOR_TAG = 2;

    public static final int PUBLISHER_TAG = 3;

    public static final int TIMESTAMP_TAG = 4;

    public static final int SUMMARY_TAG = 5;
}
