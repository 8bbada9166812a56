/*
 * Holds a protobuf message with two string fields and three 32-bit integer fields, tagged 1 to 5,
 * on the same imported Message base class. Values reach the fields by direct assignment, through
 * the copy constructor, or through fillTagValue, which casts each value to its field's type by
 * tag. equals and hashCode walk the five fields in tag order, and hashCode caches its result in
 * the inherited hashCode field, which nothing here clears.
 */
package app.model;

import static com.mpaas.thirdparty.squareup.wire.Message.Datatype.INT32;
import static com.mpaas.thirdparty.squareup.wire.Message.Datatype.STRING;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

public final class DeviceRecord extends Message {
    public static final int TAG_1 = 1;
    public static final int TAG_2 = 2;
    public static final int TAG_3 = 3;
    public static final int TAG_4 = 4;
    public static final int TAG_5 = 5;
    public static final String DEFAULT_TEXT1 = "";
    public static final String DEFAULT_TEXT5 = "";
    public static final Integer DEFAULT_NUMBER = 0;
    /**
     * DEFAULT_NUMBER_2 and DEFAULT_NUMBER_3 refer to the same Integer object as DEFAULT_NUMBER, so
     * all three hold 0.
     */
    public static final Integer DEFAULT_NUMBER_2 = DEFAULT_NUMBER;
    public static final Integer DEFAULT_NUMBER_3 = DEFAULT_NUMBER_2;

    @ProtoField(tag = TAG_1, type = STRING)
    public String text1;

    @ProtoField(tag = TAG_2, type = INT32)
    public Integer number2;

    @ProtoField(tag = TAG_3, type = INT32)
    public Integer number3;

    @ProtoField(tag = TAG_4, type = INT32)
    public Integer number4;

    @ProtoField(tag = TAG_5, type = STRING)
    public String text5;

    /**
     * Copies all five fields from source; String and Integer are immutable, so the two records
     * cannot affect each other through these fields.
     */
    public DeviceRecord(DeviceRecord source) {
        super(source);
        // A null source leaves every field null, the same state the no-argument constructor gives.
        if (source == null) {
            return;
        }
        this.text1 = source.text1;
        this.number2 = source.number2;
        this.number3 = source.number3;
        this.number4 = source.number4;
        this.text5 = source.text5;
    }

    /**
     * 根据 Tag 进行相应的赋值
     *
     * @param tag   Tag
     * @param value 值
     * @return 当前实例
     */
    @Override
    public final DeviceRecord fillTagValue(int tag, Object value) {
        // Tags 2 to 4 need an Integer value and tags 1 and 5 need a String; a value of the wrong
        // type throws ClassCastException, a null value clears the field, and any other tag leaves
        // the record unchanged.
        switch (tag) {
            case TAG_1:
                this.text1 = (String) value;
                break;
            case TAG_2:
                this.number2 = (Integer) value;
                break;
            case TAG_3:
                this.number3 = (Integer) value;
                break;
            case TAG_4:
                this.number4 = (Integer) value;
                break;
            case TAG_5:
                this.text5 = (String) value;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * 重写 equals
     *
     * @param obj 待比较的实例
     * @return true 相等，false 不相等
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The class is final, so instanceof only admits DeviceRecord itself; a null argument fails
        // the check and yields false.
        if (!(obj instanceof DeviceRecord)) {
            return false;
        }
        DeviceRecord other = (DeviceRecord) obj;
        return equals(text1, other.text1)
                && equals(number2, other.number2)
                && equals(number3, other.number3)
                && equals(number4, other.number4)
                && equals(text5, other.text5);
    }

    /**
     * 重写 hashCode
     *
     * @return HashCode
     */
    @Override
    public final int hashCode() {
        // Zero means not yet computed, so an all-null record, whose hash is 0, is recomputed on
        // every call; with only number2 = 1 set, the running value goes 1, then 37, 1369 and
        // finally 50653 as the three later fields are folded in.
        int h = hashCode;
        if (h == 0) {
            h = text1 != null ? text1.hashCode() : 0;
            h = h * 37 + (number2 != null ? number2.hashCode() : 0);
            h = h * 37 + (number3 != null ? number3.hashCode() : 0);
            h = h * 37 + (number4 != null ? number4.hashCode() : 0);
            h = h * 37 + (text5 != null ? text5.hashCode() : 0);
            // The cached value is never reset by fillTagValue or field writes, so it reflects the
            // fields as they stood at the first non-zero computation.
            hashCode = h;
        }
        return h;
    }

    /**
     * Creates a record with every field null, ready to be filled through fillTagValue or by direct
     * assignment.
     */
    public DeviceRecord() {
    }
}
