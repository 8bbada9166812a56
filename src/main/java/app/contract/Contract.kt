/*
 * Nests a Listener interface; both only extend BaseContract, adding no members.
 */
package app.contract

interface Contract : BaseContract {
    interface Listener : BaseContract
}
