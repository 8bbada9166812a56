/*
 * Holds a protobuf message of eighteen optional string fields and one 64-bit integer field, tagged
 * 1 to 19, on top of the imported Message base class. Values reach the fields by direct
 * assignment, through the copy constructor, or one tag at a time through fillTagValue, which
 * routes each tag number to its field and casts the value to that field's type. equals compares
 * all nineteen fields in tag order, and hashCode folds them in the same order with multiplier 37,
 * caching the result in the inherited hashCode field. Nothing here clears that cache, so the
 * fields should be settled before hashCode is first called.
 */
package app.model;

import static com.mpaas.thirdparty.squareup.wire.Message.Datatype.INT64;
import static com.mpaas.thirdparty.squareup.wire.Message.Datatype.STRING;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class AccountRecord extends Message {
    public static final int TAG_1 = 1;
    public static final int TAG_2 = 2;
    public static final int TAG_3 = 3;
    public static final int TAG_4 = 4;
    public static final int TAG_5 = 5;
    public static final int TAG_6 = 6;
    public static final int TAG_7 = 7;
    public static final int TAG_8 = 8;
    public static final int TAG_9 = 9;
    public static final int TAG_10 = 10;
    public static final int TAG_11 = 11;
    public static final int TAG_12 = 12;
    public static final int TAG_13 = 13;
    public static final int TAG_14 = 14;
    public static final int TAG_15 = 15;
    public static final int TAG_16 = 16;
    public static final int TAG_17 = 17;
    public static final int TAG_18 = 18;
    public static final int TAG_19 = 19;
    public static final String DEFAULT_TEXT15 = "";
    public static final String DEFAULT_TEXT16 = "";
    public static final String DEFAULT_TEXT18 = "";
    public static final String DEFAULT_TEXT19 = "";
    public static final String DEFAULT_TEXT1 = "";
    public static final String DEFAULT_TEXT2 = "";
    public static final String DEFAULT_TEXT3 = "";
    public static final String DEFAULT_TEXT4 = "";
    public static final String DEFAULT_TEXT5 = "";
    public static final String DEFAULT_TEXT6 = "";
    public static final String DEFAULT_TEXT7 = "";
    public static final String DEFAULT_TEXT8 = "";
    public static final String DEFAULT_TEXT9 = "";
    public static final String DEFAULT_TEXT10 = "";
    public static final String DEFAULT_TEXT11 = "";
    public static final String DEFAULT_TEXT12 = "";
    public static final String DEFAULT_TEXT13 = "";
    public static final String DEFAULT_TEXT14 = "";
    public static final Long DEFAULT_NUMBER = 0L;

    @ProtoField(tag = TAG_1, type = STRING)
    public String text1;

    @ProtoField(tag = TAG_2, type = STRING)
    public String text2;

    @ProtoField(tag = TAG_3, type = STRING)
    public String text3;

    @ProtoField(tag = TAG_4, type = STRING)
    public String text4;

    @ProtoField(tag = TAG_5, type = STRING)
    public String text5;

    @ProtoField(tag = TAG_6, type = STRING)
    public String text6;

    @ProtoField(tag = TAG_7, type = STRING)
    public String text7;

    @ProtoField(tag = TAG_8, type = STRING)
    public String text8;

    @ProtoField(tag = TAG_9, type = STRING)
    public String text9;

    @ProtoField(tag = TAG_10, type = STRING)
    public String text10;

    @ProtoField(tag = TAG_11, type = STRING)
    public String text11;

    @ProtoField(tag = TAG_12, type = STRING)
    public String text12;

    @ProtoField(tag = TAG_13, type = STRING)
    public String text13;

    @ProtoField(tag = TAG_14, type = STRING)
    public String text14;

    @ProtoField(tag = TAG_15, type = STRING)
    public String text15;

    @ProtoField(tag = TAG_16, type = STRING)
    public String text16;

    /**
     * Tag 17 is the only numeric field and is declared INT64, which is why fillTagValue casts its
     * value to Long rather than String.
     */
    @ProtoField(tag = TAG_17, type = INT64)
    public Long number17;

    @ProtoField(tag = TAG_18, type = STRING)
    public String text18;

    @ProtoField(tag = TAG_19, type = STRING)
    public String text19;

    /**
     * Copies every field of source into the new record; because String and Long are immutable,
     * later assignments to either record's fields never show through in the other.
     */
    public AccountRecord(AccountRecord source) {
        super(source);
        // With a null source all nineteen fields stay null, giving the same state as the
        // no-argument constructor.
        if (source == null) {
            return;
        }
        this.text1 = source.text1;
        this.text2 = source.text2;
        this.text3 = source.text3;
        this.text4 = source.text4;
        this.text5 = source.text5;
        this.text6 = source.text6;
        this.text7 = source.text7;
        this.text8 = source.text8;
        this.text9 = source.text9;
        this.text10 = source.text10;
        this.text11 = source.text11;
        this.text12 = source.text12;
        this.text13 = source.text13;
        this.text14 = source.text14;
        this.text15 = source.text15;
        this.text16 = source.text16;
        this.number17 = source.number17;
        this.text18 = source.text18;
        this.text19 = source.text19;
    }

    /**
     * 根据 Tag 进行相应的赋值
     *
     * @param tag   Tag
     * @param value 值
     * @return 当前实例
     */
    @Override
    public final AccountRecord fillTagValue(int tag, Object value) {
        // Each tag from 1 to 19 sets exactly one field; the value is cast to that field's type, so
        // a non-String value for any tag other than 17, or a non-Long value for tag 17, throws
        // ClassCastException, while a null value simply clears the field.
        switch (tag) {
            case TAG_1:
                this.text1 = (String) value;
                break;
            case TAG_2:
                this.text2 = (String) value;
                break;
            case TAG_3:
                this.text3 = (String) value;
                break;
            case TAG_4:
                this.text4 = (String) value;
                break;
            case TAG_5:
                this.text5 = (String) value;
                break;
            case TAG_6:
                this.text6 = (String) value;
                break;
            case TAG_7:
                this.text7 = (String) value;
                break;
            case TAG_8:
                this.text8 = (String) value;
                break;
            case TAG_9:
                this.text9 = (String) value;
                break;
            case TAG_10:
                this.text10 = (String) value;
                break;
            case TAG_11:
                this.text11 = (String) value;
                break;
            case TAG_12:
                this.text12 = (String) value;
                break;
            case TAG_13:
                this.text13 = (String) value;
                break;
            case TAG_14:
                this.text14 = (String) value;
                break;
            case TAG_15:
                this.text15 = (String) value;
                break;
            case TAG_16:
                this.text16 = (String) value;
                break;
            case TAG_17:
                this.number17 = (Long) value;
                break;
            case TAG_18:
                this.text18 = (String) value;
                break;
            case TAG_19:
                this.text19 = (String) value;
                break;
            // Tags outside 1 to 19 are ignored and leave the record unchanged, so an unrecognized
            // tag causes no error.
            default:
                break;
        }
        // Returning the same instance lets a caller chain several fillTagValue calls on one
        // record.
        return this;
    }

    /**
     * 重写 equals
     *
     * @param other 待比较的实例
     * @return true 相等，false 不相等
     */
    @Override
    public final boolean equals(Object other) {
        // A record always equals itself, and this check settles that case without comparing any
        // fields.
        if (other == this) {
            return true;
        }
        // Because the class is final, instanceof here only admits AccountRecord itself, which
        // keeps equals symmetric; a null argument also fails this check and yields false.
        if (!(other instanceof AccountRecord)) {
            return false;
        }
        AccountRecord record = (AccountRecord) other;
        // Fields are compared in tag order with the inherited two-argument equals helper, and the
        // && chain stops at the first mismatch.
        return equals(text1, record.text1)
                && equals(text2, record.text2)
                && equals(text3, record.text3)
                && equals(text4, record.text4)
                && equals(text5, record.text5)
                && equals(text6, record.text6)
                && equals(text7, record.text7)
                && equals(text8, record.text8)
                && equals(text9, record.text9)
                && equals(text10, record.text10)
                && equals(text11, record.text11)
                && equals(text12, record.text12)
                && equals(text13, record.text13)
                && equals(text14, record.text14)
                && equals(text15, record.text15)
                && equals(text16, record.text16)
                && equals(number17, record.number17)
                && equals(text18, record.text18)
                && equals(text19, record.text19);
    }

    /**
     * 重写 hashCode
     *
     * @return HashCode
     */
    @Override
    public final int hashCode() {
        // Reads the hash cached in the inherited hashCode field, where 0 means it has not been
        // computed yet.
        int i = hashCode;
        // A record whose fields hash to 0, such as one with every field null, is recomputed on
        // every call, because that result cannot be told apart from an empty cache.
        if (i == 0) {
            // Each field adds its own hashCode, or 0 when null, and the running value is
            // multiplied by 37 before the next field is added, so position matters: with only
            // text19 = "a" the result is 97, while with only text18 = "a" it is 97 * 37 = 3589;
            // overflow wraps silently in int arithmetic.
            i = text1 != null ? text1.hashCode() : 0;
            i = i * 37 + (text2 != null ? text2.hashCode() : 0);
            i = i * 37 + (text3 != null ? text3.hashCode() : 0);
            i = i * 37 + (text4 != null ? text4.hashCode() : 0);
            i = i * 37 + (text5 != null ? text5.hashCode() : 0);
            i = i * 37 + (text6 != null ? text6.hashCode() : 0);
            i = i * 37 + (text7 != null ? text7.hashCode() : 0);
            i = i * 37 + (text8 != null ? text8.hashCode() : 0);
            i = i * 37 + (text9 != null ? text9.hashCode() : 0);
            i = i * 37 + (text10 != null ? text10.hashCode() : 0);
            i = i * 37 + (text11 != null ? text11.hashCode() : 0);
            i = i * 37 + (text12 != null ? text12.hashCode() : 0);
            i = i * 37 + (text13 != null ? text13.hashCode() : 0);
            i = i * 37 + (text14 != null ? text14.hashCode() : 0);
            i = i * 37 + (text15 != null ? text15.hashCode() : 0);
            i = i * 37 + (text16 != null ? text16.hashCode() : 0);
            i = i * 37 + (number17 != null ? number17.hashCode() : 0);
            i = i * 37 + (text18 != null ? text18.hashCode() : 0);
            i = i * 37 + (text19 != null ? text19.hashCode() : 0);
            // The cache is written only here, and neither fillTagValue nor direct field writes
            // reset it, so a hash computed before later changes is returned unchanged afterwards.
            hashCode = i;
        }
        return i;
    }

    /**
     * Creates a record with every field null, ready to be filled through fillTagValue or by direct
     * assignment.
     */
    public AccountRecord() {
    }
}
