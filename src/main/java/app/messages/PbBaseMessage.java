/*
 * Lets subclasses copy, fill, compare and hash themselves through reflection instead of per-field
 * code. Each method scans getDeclaredFields of one class and acts only on fields that carry
 * @ProtoField. The copy constructor reads them from the source's class, fillTagValue writes the
 * one whose tag matches, and equals and hashCode read them from the runtime class.
 * getDeclaredFields gives only a class's own fields, so inherited fields are skipped.
 * IllegalAccessException is logged under LOG_TAG rather than thrown.
 */
package app.messages;

import com.alipay.mobile.rome.syncsdk.util.LogUtils;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.lang.reflect.Field;

public class PbBaseMessage extends Message {

    public PbBaseMessage(Message message) {
        super(message);

        if (message == null) {
            return;
        }

        // The source must be of the same class as this. Each field is taken from the source's
        // class, and Field.set throws IllegalArgumentException for a target of another class,
        // which is not caught here.
        Class<?> someMessageClass = message.getClass();

        Field[] fields = someMessageClass.getDeclaredFields();

        for (Field field : fields) {
            // setAccessible lets private and protected annotated fields be read and written.
            field.setAccessible(true);

            ProtoField annotation = field.getAnnotation(ProtoField.class);

            if (annotation != null) {
                // 通过反射来访问属性字段
                try {
                    field.set(this, field.get(message));
                } catch (IllegalAccessException e) {
                    LogUtils.d(LOG_TAG, "PbBase:" + e);
                }
            }
        }
    }

    public PbBaseMessage() {
        super();
    }

    /**
     * Writes only the first declared field whose tag matches and returns at once; with no match
     * the object is left untouched. The value is stored as given, so a repeated field keeps the
     * caller's list object.
     */
    public PbBaseMessage fillTagValue(int tag, Object value) {
        Class<?> someMessageClass = getClass();

        Field[] fields = someMessageClass.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);

            ProtoField annotation = field.getAnnotation(ProtoField.class);

            if (annotation == null) {
                continue;
            }

            if (tag != annotation.tag()) {
                continue;
            }

            // 通过反射来访问属性字段
            try {
                field.set(this, value);
                return this;
            } catch (IllegalAccessException e) {
                LogUtils.d(LOG_TAG, "PbBase:" + e);
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        //noinspection SimplifiableIfStatement
        if (other == this) return true;
        // An exact class match is required, so instances of two different subclasses are never
        // equal, even when their fields hold the same values.
        if (other == null || other.getClass() != getClass()) return false;

        Class<?> otherClass = other.getClass();

        Field[] fields = otherClass.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);

            ProtoField annotation = field.getAnnotation(ProtoField.class);

            if (annotation == null) {
                continue;
            }

            // 通过反射来访问属性字段
            try {
                // An IllegalAccessException on any field makes the whole comparison return false.
                if (!equals(field.get(other), field.get(this))) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                LogUtils.d(LOG_TAG, "PbBase:" + e);
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = 0;

            Class<?> objClz = getClass();

            Field[] fields = objClz.getDeclaredFields();

            for (int i = 0, len = fields.length; i < len; i++) {
                Field field = fields[i];
                field.setAccessible(true);

                ProtoField annotation = field.getAnnotation(ProtoField.class);

                if (annotation == null) {
                    continue;
                }

                // 通过反射来访问属性字段
                try {
                    Object fld = field.get(this);
                    // i counts every declared field, annotated or not, so this branch applies only
                    // when the very first declared field is annotated. Example: annotated fields
                    // holding 2 and null, the first at index 0, give 2*37+1 = 75.
                    if (i == 0) {
                        result += (fld != null) ? fld.hashCode() : 0;
                    } else {
                        // later fields count a missing value as 1
                        result = result * 37 + ((fld != null) ? fld.hashCode() : 1);
                    }
                } catch (IllegalAccessException e) {
                    LogUtils.d(LOG_TAG, "PbBase:" + e);
                }
            }
            hashCode = result;
        }
        return result;
    }

    public static final String LOG_TAG = "PbBase";
}
