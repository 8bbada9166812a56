/*
 * Stand-in for the repackaged Wire runtime's ProtoField annotation (no registry serves it); the
 * codec in com.squareup.wire.Message reads it like its own.
 */
package com.mpaas.thirdparty.squareup.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {
    int tag();

    Message.Datatype type() default Message.Datatype.MESSAGE;

    Message.Label label() default Message.Label.OPTIONAL;
}
