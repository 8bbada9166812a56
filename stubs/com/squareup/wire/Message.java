/*
 * Stand-in for the forked Wire 1.x runtime that the message classes were written for (no registry
 * serves it): public fields marked @ProtoField, a copy constructor, a per-tag setter
 * (fillTagValue) and the equals/copy helpers. toByteArray and parseFrom encode and decode the
 * protobuf wire format by the fields' tags and types; the wire format itself is protobuf-java's
 * CodedOutputStream/CodedInputStream. Also reads the repackaged runtime's @ProtoField.
 */
package com.squareup.wire;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class Message {

    public enum Datatype { INT32, INT64, UINT32, BOOL, STRING, BYTES, MESSAGE }

    public enum Label { REQUIRED, OPTIONAL, REPEATED }

    /** Cached hash of the subclasses' hashCode; 0 means not computed yet. */
    protected transient int hashCode;

    protected Message() {
    }

    /**
     * In this stub the copy constructor copies nothing, and parseFrom skips unknown tags, so no
     * unknown fields are kept or written back by toByteArray. Wire 1.x's Message instead keeps the
     * unknown fields it reads and carries them over in this constructor.
     */
    protected Message(Message message) {
    }

    /** Sets the field with this tag (a List for a repeated field) and returns this. */
    public abstract Message fillTagValue(int tag, Object value);

    protected static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<T>(source);
    }

    public static <T> List<T> immutableCopyOf(List<T> source) {
        return source == null ? null : Collections.unmodifiableList(new ArrayList<T>(source));
    }

    /** Encodes the set fields in tag order; unset (null) fields are left out. */
    public final byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (FieldSpec spec : fieldSpecs(getClass()).values()) {
                Object value = spec.field.get(this);
                if (value instanceof List) {
                    for (Object element : (List<?>) value) {
                        write(out, spec, element);
                    }
                } else if (value != null) {
                    write(out, spec, value);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decodes a message of the given class; unknown tags are skipped. */
    public static <M extends Message> M parseFrom(byte[] data, Class<M> type) throws IOException {
        M message;
        try {
            message = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create " + type.getName(), e);
        }
        Map<Integer, FieldSpec> specs = fieldSpecs(type);
        Map<Integer, List<Object>> repeated = new HashMap<>();
        CodedInputStream in = CodedInputStream.newInstance(data);
        int key;
        while ((key = in.readTag()) != 0) {
            FieldSpec spec = specs.get(key >>> 3);
            if (spec == null) {
                in.skipField(key);
            } else if (spec.repeated) {
                List<Object> values = repeated.get(spec.tag);
                if (values == null) {
                    repeated.put(spec.tag, values = new ArrayList<>());
                }
                values.add(read(in, spec));
            } else {
                message.fillTagValue(spec.tag, read(in, spec));
            }
        }
        for (Map.Entry<Integer, List<Object>> entry : repeated.entrySet()) {
            message.fillTagValue(entry.getKey(), entry.getValue());
        }
        return message;
    }

    private static void write(CodedOutputStream out, FieldSpec spec, Object value) throws IOException {
        switch (spec.type) {
            case INT32: out.writeInt32(spec.tag, (Integer) value); break;
            case UINT32: out.writeUInt32(spec.tag, (Integer) value); break;
            case INT64: out.writeInt64(spec.tag, (Long) value); break;
            case BOOL: out.writeBool(spec.tag, (Boolean) value); break;
            case STRING: out.writeString(spec.tag, (String) value); break;
            case BYTES:
                out.writeByteArray(spec.tag, value instanceof okio.ByteString
                        ? ((okio.ByteString) value).toByteArray()
                        : ((com.mpaas.thirdparty.okio.ByteString) value).toByteArray());
                break;
            default: out.writeByteArray(spec.tag, ((Message) value).toByteArray());
        }
    }

    @SuppressWarnings("unchecked")
    private static Object read(CodedInputStream in, FieldSpec spec) throws IOException {
        switch (spec.type) {
            case INT32: return in.readInt32();
            case UINT32: return in.readUInt32();
            case INT64: return in.readInt64();
            case BOOL: return in.readBool();
            case STRING: return in.readString();
            case BYTES:
                byte[] bytes = in.readByteArray();
                return spec.valueType == okio.ByteString.class
                        ? okio.ByteString.of(bytes) : com.mpaas.thirdparty.okio.ByteString.of(bytes);
            default: return parseFrom(in.readByteArray(), (Class<? extends Message>) spec.valueType);
        }
    }

    /** The @ProtoField fields of the class and its superclasses, by tag. */
    private static Map<Integer, FieldSpec> fieldSpecs(Class<?> type) {
        Map<Integer, FieldSpec> specs = new TreeMap<>();
        for (Class<?> c = type; c != null && c != Message.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ProtoField own = field.getAnnotation(ProtoField.class);
                com.mpaas.thirdparty.squareup.wire.ProtoField other =
                        field.getAnnotation(com.mpaas.thirdparty.squareup.wire.ProtoField.class);
                if (own != null) {
                    specs.put(own.tag(), new FieldSpec(field, own.tag(), own.type(), own.label()));
                } else if (other != null) {
                    specs.put(other.tag(), new FieldSpec(field, other.tag(),
                            Datatype.valueOf(other.type().name()), Label.valueOf(other.label().name())));
                }
            }
        }
        return specs;
    }

    private static final class FieldSpec {
        final Field field;
        final int tag;
        final Datatype type;
        final boolean repeated;
        /** The field's class, or the element class of a repeated field. */
        final Class<?> valueType;

        FieldSpec(Field field, int tag, Datatype type, Label label) {
            field.setAccessible(true);
            this.field = field;
            this.tag = tag;
            this.type = type;
            this.repeated = label == Label.REPEATED;
            this.valueType = repeated
                    ? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
                    : field.getType();
        }
    }
}
