/*
 * Adds point arithmetic and conversions for Point and PointF. Each arithmetic function copies the
 * receiver and offsets the copy, so the original is never modified.
 */
package graphics

import android.graphics.Point
import android.graphics.PointF

/**
 * Subtracts one value from both coordinates, so (5, 3) minus 2 gives (3, 1).
 */
fun Point.minus(xy: Int): Point {
    return Point(x, y).apply { offset(-xy, -xy) }
}

fun PointF.minus(xy: Float): PointF {
    return PointF(x, y).apply { offset(-xy, -xy) }
}

fun Point.minus(p: Point): Point {
    return Point(x, y).apply { offset(-p.x, -p.y) }
}

fun PointF.minus(p: PointF): PointF {
    return PointF(x, y).apply { offset(-p.x, -p.y) }
}

fun Point.plus(xy: Int): Point {
    return Point(x, y).apply { offset(xy, xy) }
}

fun PointF.plus(xy: Float): PointF {
    return PointF(x, y).apply { offset(xy, xy) }
}

fun Point.plus(p: Point): Point {
    return Point(x, y).apply { offset(p.x, p.y) }
}

fun PointF.plus(p: PointF): PointF {
    return PointF(x, y).apply { offset(p.x, p.y) }
}

fun Point.unaryMinus(): Point {
    return Point(-x, -y)
}

fun PointF.unaryMinus(): PointF {
    return PointF(-x, -y)
}

/**
 * toInt truncates toward zero, so (1.7, -1.7) becomes (1, -1).
 */
fun PointF.toPoint(): Point {
    return Point(x.toInt(), y.toInt())
}

fun Point.toPointF(): PointF {
    return PointF(this)
}

fun Point.getX() = x

fun Point.getY() = y

fun PointF.getX() = x

fun PointF.getY() = y
