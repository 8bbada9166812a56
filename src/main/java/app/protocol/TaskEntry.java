package app.protocol;

import com.mpaas.thirdparty.squareup.wire.Message;
import com.mpaas.thirdparty.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Models a task with a required int32 id and title, a repeated list of Step submessages, a done
 * flag, an unsigned priority and an urgent flag as a Wire protobuf message. Fields start null and
 * are set through the copy constructor or through fillTagValue per tag. equals and hashCode visit
 * the six fields in tag order, with the hash cached in the inherited hashCode field after its
 * first computation.
 */
public final class TaskEntry extends Message {

    // Field numbers
    public static final int TAG_TASK_ID  = 1;
    public static final int TAG_TITLE    = 2;
    public static final int TAG_STEPS    = 3;
    public static final int TAG_DONE     = 4;
    public static final int TAG_PRIORITY = 5;
    public static final int TAG_URGENT   = 6;

    public static final Integer DEFAULT_TASK_ID  = 0;
    public static final String DEFAULT_TITLE     = "";
    public static final List<Step> DEFAULT_STEPS = Collections.emptyList();
    public static final Boolean DEFAULT_DONE     = false;
    /**
     * Aliases DEFAULT_TASK_ID, so both defaults are 0; DEFAULT_URGENT likewise reuses
     * DEFAULT_DONE, which is false.
     */
    public static final Integer DEFAULT_PRIORITY = DEFAULT_TASK_ID;
    public static final Boolean DEFAULT_URGENT   = DEFAULT_DONE;

    /**
     * The REQUIRED fields task_id and title still start null here and only take values through the
     * copy constructor or fillTagValue.
     */
    @ProtoField(tag = TAG_TASK_ID, type = Datatype.INT32, label = Label.REQUIRED)
    public Integer task_id;

    @ProtoField(tag = TAG_TITLE, type = Datatype.STRING, label = Label.REQUIRED)
    public String title;

    @ProtoField(tag = TAG_STEPS, label = Label.REPEATED)
    public java.util.List<Step> steps;

    @ProtoField(tag = TAG_DONE, type = Datatype.BOOL)
    public Boolean done;

    /**
     * A uint32 held in a signed Java Integer, so wire values above 2147483647 read as negative,
     * for example 4294967295 as -1.
     */
    @ProtoField(tag = TAG_PRIORITY, type = Datatype.UINT32)
    public Integer priority;

    @ProtoField(tag = TAG_URGENT, type = Datatype.BOOL)
    public Boolean urgent;

    /**
     * A null argument leaves every field null; otherwise steps passes through copyOf and the other
     * five fields are shared by assignment.
     */
    public TaskEntry(TaskEntry message) {
        super(message);
        if (message == null) return;
        this.task_id = message.task_id;
        this.title = message.title;
        this.steps = copyOf(message.steps);
        this.done = message.done;
        this.priority = message.priority;
        this.urgent = message.urgent;
    }

    @Override
    public final TaskEntry fillTagValue(int tag, Object value) {
        // Tags 1 to 6 each cast to the field's boxed type, so a mismatched value throws
        // ClassCastException; other tags are ignored.
        switch(tag) {
            case TAG_TASK_ID  : task_id = (Integer) value; break;
            case TAG_TITLE    : title = (String) value; break;
            case TAG_STEPS    : steps = immutableCopyOf((java.util.List<Step>) value); break;
            case TAG_DONE     : done = (Boolean) value; break;
            case TAG_PRIORITY : priority = (Integer) value; break;
            case TAG_URGENT   : urgent = (Boolean) value; break;
            default: break;
        }
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TaskEntry)) return false;
        TaskEntry o = (TaskEntry) obj;
        return equals(task_id, o.task_id)
            && equals(title, o.title)
            && equals(steps, o.steps)
            && equals(done, o.done)
            && equals(priority, o.priority)
            && equals(urgent, o.urgent);
    }

    @Override
    public final int hashCode() {
        // Example: task_id 1 with all else null gives 1, 37, 37*37+1 = 1370 (null steps adds 1),
        // then 50690, 1875530, and 69394610 after the last three null fields.
        int result = hashCode;
        if (result != 0) return result;
        result = 0;
        result = result * 37 + (task_id != null ? task_id.hashCode() : 0);
        result = result * 37 + (title != null ? title.hashCode() : 0);
        result = result * 37 + (steps != null ? steps.hashCode() : 1);
        result = result * 37 + (done != null ? done.hashCode() : 0);
        result = result * 37 + (priority != null ? priority.hashCode() : 0);
        result = result * 37 + (urgent != null ? urgent.hashCode() : 0);
        hashCode = result;
        return result;
    }

    public TaskEntry() {}
}
