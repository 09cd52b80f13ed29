// Stand-in for the old pbandk runtime that three messages still name: the same runtime as protok
// (jp.co.panpanini) under pbandk's names, plus ListWithSize.
package pbandk

typealias Marshaller = jp.co.panpanini.Marshaller
typealias Unmarshaller = jp.co.panpanini.Unmarshaller
typealias Sizer = jp.co.panpanini.Sizer
typealias UnknownField = jp.co.panpanini.UnknownField

class ListWithSize<T>(val list: List<T>) {
    class Builder<T> {
        val list = mutableListOf<T>()
        fun add(value: T) { list += value }

        companion object {
            fun <T> fixed(builder: Builder<T>?): ListWithSize<T> = ListWithSize(builder?.list.orEmpty())
        }
    }
}
