/*
 * Stand-in for the repackaged Wire runtime's enum interface (no registry serves it): an enum
 * constant with its wire value.
 */
package com.mpaas.thirdparty.squareup.wire;

public interface ProtoEnum {
    int getValue();
}
