package kotlinx.coroutines.channels

internal suspend fun <E, R, V> ProducerScope<V>.zipProducer(
    thisZip: ReceiveChannel<E>,
    other: ReceiveChannel<R>,
    transform: (E, R) -> V
) {
    // Only thisZip is consumed and cancelled on exit. Other is read through this iterator and
    // never cancelled here.
    val otherIterator = other.iterator()
    thisZip.consume {
        val iterator = iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            // once other is exhausted, the rest of thisZip is still drained
            if (!otherIterator.hasNext()) continue
            send(transform(element, otherIterator.next()))
        }
    }
}
