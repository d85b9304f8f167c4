package g.a.n

object a {
    /**
     * Copies src[start until end] into dst at destOffset. Bits of defaults make an argument take its
     * default instead: 2 destOffset = 0, 4 start = 0, 8 end = src.size.
     */
    fun h(src: Array<Any?>, dst: Array<Any?>, destOffset: Int, start: Int, end: Int, defaults: Int): Array<Any?> {
        val offset = if (defaults and 2 != 0) 0 else destOffset
        val from = if (defaults and 4 != 0) 0 else start
        val to = if (defaults and 8 != 0) src.size else end
        System.arraycopy(src, from, dst, offset, to - from)
        return dst
    }
}
