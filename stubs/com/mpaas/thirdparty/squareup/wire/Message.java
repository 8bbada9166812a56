/*
 * Stand-in for the repackaged Wire runtime's Message (no registry serves it): everything is
 * handed on to com.squareup.wire.Message; only Datatype and Label are its own, as the message
 * classes import them under this name.
 */
package com.mpaas.thirdparty.squareup.wire;

public abstract class Message extends com.squareup.wire.Message {

    public enum Datatype { INT32, INT64, UINT32, BOOL, STRING, BYTES, MESSAGE }

    public enum Label { REQUIRED, OPTIONAL, REPEATED }

    protected Message() {
    }

    protected Message(Message message) {
        super(message);
    }
}
