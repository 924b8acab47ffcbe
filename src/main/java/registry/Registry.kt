/*
 * Keeps task slots, slots waiting to join, and slots by key; refresh runs a slot's refresh
 * runnable.
 */
package registry

import slots.TaskSlot

class Registry {
    val slots = HashSet<TaskSlot>()
    val waiting: MutableSet<TaskSlot> = HashSet()
    val slotsByKey = HashMap<Any?, TaskSlot>()

    fun refresh(slot: TaskSlot) = slot.afterUpdate.run()
}
