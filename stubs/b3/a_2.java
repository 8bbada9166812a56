/*
 * Stand-in for the platform RPC library's base class of its value objects (no registry serves
 * it); the value objects call none of its members.
 */
package b3;

import java.io.Serializable;

public class a_2 implements Serializable {
}
