/*
 * Holds one entry of SettingsBlock's details list as a Wire protobuf message. It combines a
 * required index and LogRecord message with an optional label and two optional booleans. Fields
 * arrive by tag through fillTagValue or from another instance through the copy constructor. equals
 * and a cached hashCode cover all five fields in tag order.
 */
package app.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * SettingEntry — a single entry of {@link SettingsBlock#details}, holding a LogRecord
 * with extra fields.
 *
 * <p>tag 1 → index    int32     (required)
 * <p>tag 2 → target   LogRecord (required)
 * <p>tag 3 → label    string    (optional)
 * <p>tag 4 → enabled  bool      (optional, default false)
 * <p>tag 5 → visible  bool      (optional, default false)
 */
public final class SettingEntry extends Message
{
    /**
     * Compile-time constants, so fillTagValue can use them as case labels.
     */
    public static final int TAG_INDEX = 1;
    public static final int TAG_TARGET = 2;
    public static final int TAG_LABEL = 3;
    public static final int TAG_ENABLED = 4;
    public static final int TAG_VISIBLE = 5;

    @ProtoField(tag = TAG_INDEX, type = Datatype.INT32, label = Label.REQUIRED)
    public Integer index;

    /**
     * Like index, target is labeled REQUIRED, but nothing in this class checks either label, so
     * both can be null.
     */
    @ProtoField(tag = TAG_TARGET, label = Label.REQUIRED)
    public LogRecord target;

    @ProtoField(tag = TAG_LABEL, type = Datatype.STRING)
    public String label;

    /**
     * Unset booleans stay null, not DEFAULT_ENABLED or DEFAULT_VISIBLE. That gives each flag three
     * states: true, false and unset.
     */
    @ProtoField(tag = TAG_ENABLED, type = Datatype.BOOL)
    public Boolean enabled;

    @ProtoField(tag = TAG_VISIBLE, type = Datatype.BOOL)
    public Boolean visible;

    public static final String DEFAULT_LABEL = "";
    public static final Integer DEFAULT_INDEX = 0;
    public static final Boolean DEFAULT_ENABLED = false;
    public static final Boolean DEFAULT_VISIBLE = false;

    public SettingEntry()
    {
    }

    /**
     * Fields are assigned by reference. A LogRecord given to the copy is the same object the
     * source holds, so a change made through one is seen by the other. A null argument leaves
     * every field null.
     */
    public SettingEntry(SettingEntry builder)
    {
        super(builder);
        if (builder == null)
            return;
        this.index = builder.index;
        this.target = builder.target;
        this.label = builder.label;
        this.enabled = builder.enabled;
        this.visible = builder.visible;
    }

    /**
     * Returns this for chaining. An unknown tag is ignored, and a wrongly typed value throws
     * ClassCastException at its cast.
     */
    public SettingEntry fillTagValue(int tag, Object result)
    {
        switch (tag) {
        case TAG_INDEX:
            this.index = (Integer) result;
            break;
        case TAG_TARGET:
            this.target = (LogRecord) result;
            break;
        case TAG_LABEL:
            this.label = (String) result;
            break;
        case TAG_ENABLED:
            this.enabled = (Boolean) result;
            break;
        case TAG_VISIBLE:
            this.visible = (Boolean) result;
            break;
        }
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        // The class is final, so only SettingEntry instances pass this check.
        if (!(obj instanceof SettingEntry))
            return false;
        SettingEntry o = (SettingEntry) obj;
        return equals(index, o.index) &&
            equals(target, o.target) &&
            equals(label, o.label) &&
            equals(enabled, o.enabled) &&
            equals(visible, o.visible);
    }

    @Override
    public int hashCode()
    {
        int result = hashCode;
        if (result == 0) {
            result = (index != null ? index.hashCode() : 0) * 37;
            result = (result + (target != null ? target.hashCode() : 0)) * 37;
            result = (result + (label != null ? label.hashCode() : 0)) * 37;
            // Boolean.hashCode is 1231 for true and 1237 for false, and null contributes 0, so
            // each state hashes differently. Example: index 0, visible true and the rest null give
            // 0 at each step, then + 1231 = 1231.
            result = (result + (enabled != null ? enabled.hashCode() : 0)) * 37;
            result += (visible != null ? visible.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
