/*
 * Holds a protobuf message of six fields: int32 values at tags 1 and 2, a required int64 at tag 3,
 * a required string at tag 4 and optional strings at tags 5 and 6. The copy constructor copies
 * each reference, and fillTagValue assigns the field named by one tag. equals and hashCode combine
 * all six fields in tag order, and hashCode caches its result in the inherited hashCode field.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Message holding a code, a level, a required expiry and subject,
 * and an optional issuer and audience.
 */
public final class Token extends Message {
    /** Field number for code. */
    public static final int TAG_CODE = 1;
    /** Field number for level. */
    public static final int TAG_LEVEL = 2;
    /** Field number for expiry. */
    public static final int TAG_EXPIRY = 3;
    /** Field number for subject. */
    public static final int TAG_SUBJECT = 4;
    /** Field number for issuer. */
    public static final int TAG_ISSUER = 5;
    /** Field number for audience. */
    public static final int TAG_AUDIENCE = 6;

    public static final String DEFAULT_SUBJECT = "";
    public static final String DEFAULT_ISSUER = "";
    public static final String DEFAULT_AUDIENCE = "";

    public static final Integer DEFAULT_CODE = 0;
    /**
     * Refers to the same Integer 0 as DEFAULT_CODE, so both defaults are zero.
     */
    public static final Integer DEFAULT_LEVEL = DEFAULT_CODE;

    public static final Long DEFAULT_EXPIRY = 0L;

    /** Numeric code. */
    @ProtoField(tag = TAG_CODE, type = Datatype.INT32)
    public Integer code;

    /** Level value. */
    @ProtoField(tag = TAG_LEVEL, type = Datatype.INT32)
    public Integer level;

    /** Expiration timestamp. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_EXPIRY, type = Datatype.INT64)
    public Long expiry;

    /** Subject identifier. */
    @ProtoField(label = Label.REQUIRED, tag = TAG_SUBJECT, type = Datatype.STRING)
    public String subject;

    /** Issuer of the token. */
    @ProtoField(tag = TAG_ISSUER, type = Datatype.STRING)
    public String issuer;

    /** Audience of the token. */
    @ProtoField(tag = TAG_AUDIENCE, type = Datatype.STRING)
    public String audience;

    public Token() {
        // default constructor
    }

    /**
     * A null source leaves all six fields null, making the result equal to new Token().
     */
    public Token(Token token) {
        super(token);
        if (token == null) {
            return;
        }
        this.code = token.code;
        this.level = token.level;
        this.expiry = token.expiry;
        this.subject = token.subject;
        this.issuer = token.issuer;
        this.audience = token.audience;
    }

    /**
     * The default case states outright that tags outside 1 to 6 are ignored. A value of the wrong
     * type, such as an Integer for tag 3, throws ClassCastException.
     */
    public final Token fillTagValue(int tag, Object object) {
        switch (tag) {
            case TAG_CODE:
                this.code = ((Integer)object);
                break;
            case TAG_LEVEL:
                this.level = ((Integer)object);
                break;
            case TAG_EXPIRY:
                this.expiry = ((Long)object);
                break;
            case TAG_SUBJECT:
                this.subject = ((String)object);
                break;
            case TAG_ISSUER:
                this.issuer = ((String)object);
                break;
            case TAG_AUDIENCE:
                this.audience = ((String)object);
                break;
            default:
                break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Token)) {
            return false;
        }
        Token token = (Token)object;
        // Checks code first and audience last, and stops at the first field that differs.
        return equals(this.code, token.code) && equals(this.level, token.level) && equals(this.expiry, token.expiry) && equals(this.subject, token.subject) && equals(this.issuer, token.issuer) && equals(this.audience, token.audience);
    }

    @Override
    public final int hashCode() {
        // Once a nonzero hash is stored it is returned as is, even if a public field is assigned
        // afterwards.
        int n = this.hashCode;
        if (n != 0) {
            return n;
        }
        // Example with only code 7 set: 7*37 = 259, then 9583, 354571, 13119127 and 485407699, and
        // a null audience adds 0. That is 7 times 37 to the fifth power; larger inputs wrap on int
        // overflow.
        int n2 = (this.code != null ? this.code.hashCode() : 0) * 37;
        n2 = (n2 + (this.level != null ? this.level.hashCode() : 0)) * 37;
        n2 = (n2 + (this.expiry != null ? this.expiry.hashCode() : 0)) * 37;
        n2 = (n2 + (this.subject != null ? this.subject.hashCode() : 0)) * 37;
        n2 = (n2 + (this.issuer != null ? this.issuer.hashCode() : 0)) * 37;
        n2 = n2 + (this.audience != null ? this.audience.hashCode() : 0);
        this.hashCode = n2;
        return n2;
    }

}
