package app.toast

/**
 * 仅当值为 true 时返回 valueTrue，否则返回 valueFalse
 */
fun <T> Boolean?.select(valueTrue: T, valueFalse: T): T {
    // Both null and false yield valueFalse; e.g. null.select(1, 0) is 0.
    return if (this == true)
        valueTrue
    else
        valueFalse
}
