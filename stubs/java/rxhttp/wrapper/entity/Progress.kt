// Stand-in for rxhttp's Progress (rxhttp.wrapper.entity, not served): percent done, bytes so far and in all.
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
