package com.garvora.flowfit.db.data.health.temperature

// Orders pairs by their first (Int) component
internal class BodyTemperatureRepositoryQueryMonthBodyTemperatureInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as Pair<Int?, *>).first,
            (o2 as Pair<Int?, *>).first
        )
    }
}
