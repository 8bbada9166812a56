package text.extensions

/**
 * Returns the group with the specified [name] from this group collection, or null if that group did not match.
 *
 * @throws UnsupportedOperationException when this collection does not support named groups.
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    // Only collections that also implement MatchNamedGroupCollection support names; any other
    // collection throws instead of returning null.
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
