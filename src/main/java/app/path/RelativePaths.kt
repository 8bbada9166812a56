/*
 * Computes the path of one path relative to a base after normalizing both, refusing bases that
 * climb out with leading ".." names the path does not share.
 */
package app.path

import java.nio.file.Path
import java.nio.file.Paths
import kotlin.math.min

internal object RelativePaths {
    val EMPTY_PATH: Path = Paths.get("");
    val PARENT_PATH: Path = Paths.get("..")

    fun relativeTo(path: Path, base: Path): Path {
        val baseNormalized = base.normalize()
        val pathNormalized = path.normalize()
        var relativized = baseNormalized.relativize(pathNormalized)
        val depth = min(baseNormalized.nameCount, pathNormalized.nameCount)
        // Each leading ".." in the base must be matched by ".." in the path. For example, base
        // "../a" with path "b" throws at index 0.
        for (i in 0 until depth) {
            val name = baseNormalized.getName(i)
            if (name == PARENT_PATH) {
                if (pathNormalized.getName(i) != PARENT_PATH) {
                    throw IllegalArgumentException("Unable to compute relative path")
                }
            } else {
                break
            }
        }
        // Equal paths relativize to an empty path, so that case also takes this branch.
        if (pathNormalized == baseNormalized || baseNormalized != EMPTY_PATH) {
            val separator = relativized.fileSystem.separator
            // A trailing separator, which some runtimes leave, is dropped.
            if (relativized.toString().endsWith(separator)) {
                relativized = relativized.fileSystem.getPath(
                    relativized.toString().dropLast(separator.length)
                )
            }
        } else {
            // Relative to an empty base, the normalized path itself is the result.
            relativized = pathNormalized
        }
        return relativized
    }
}
