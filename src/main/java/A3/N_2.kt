package A3

// A read-only list.
class k0_2<E>(items: List<E>) : List<E> by items

// Builds a k0_2 from the items added.
class J_2<E> {
    private val items = ArrayList<E>()

    fun a(item: E): J_2<E> {
        items.add(item)
        return this
    }

    fun f() = k0_2(items.toList())
}

object N_2 {
    fun <E> l() = J_2<E>()
}
