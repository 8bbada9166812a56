/*
 * Builds new paths from the platform boolean operations and flattens a path into line segments
 * through the AndroidX helper. Each combining function writes into a copy of the receiver or into
 * a fresh path, so neither input changes.
 */
@file:SuppressLint("ClassVerificationFailure")

package graphics

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.graphics.PathSegment
import androidx.core.graphics.PathUtils

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun android.graphics.Path.union(p: android.graphics.Path): android.graphics.Path {
    return android.graphics.Path(this).apply { op(p, android.graphics.Path.Op.UNION) }
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun android.graphics.Path.union2(p: android.graphics.Path): android.graphics.Path {
    return android.graphics.Path(this).apply { op(p, android.graphics.Path.Op.UNION) }
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun android.graphics.Path.intersect(p: android.graphics.Path): android.graphics.Path {
    // The two-argument op stores the intersection of the receiver and p in the fresh empty path.
    return android.graphics.Path().apply { op(this@intersect, p, android.graphics.Path.Op.INTERSECT) }
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun android.graphics.Path.difference(p: android.graphics.Path): android.graphics.Path {
    return android.graphics.Path(this).apply { op(p, android.graphics.Path.Op.DIFFERENCE) }
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun android.graphics.Path.xor(p: android.graphics.Path): android.graphics.Path {
    return android.graphics.Path(this).apply { op(p, android.graphics.Path.Op.XOR) }
}

/**
 * error bounds how far each straight segment may stray from the curve, so smaller values yield
 * more segments.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun android.graphics.Path.flatten(error: Float = 0.5f): Iterable<PathSegment> {
    return PathUtils.flatten(this, error)
}
