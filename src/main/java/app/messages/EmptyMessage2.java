package app.messages;

import com.squareup.wire.Message;

/**
 * EmptyMessage2 — a message with no declared fields.
 */
public final class EmptyMessage2 extends Message
{
    public EmptyMessage2()
    {
    }

    public EmptyMessage2(EmptyMessage2 builder)
    {
        super(builder);
    }

    public EmptyMessage2 fillTagValue(int tag, Object result)
    {
        // No declared fields — nothing to do.
        return this;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Every instance equals every other, so the constant 0 hash stays consistent with equals.
        return obj instanceof EmptyMessage2;
    }

    @Override
    public int hashCode()
    {
        return 0;
    }
}
