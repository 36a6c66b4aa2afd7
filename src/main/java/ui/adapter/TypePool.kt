package ui.adapter

import com.drakeet.multitype.Type

interface TypePool {
    /**
     * Find out the index of the class in types.
     *
     * @param clazz class key for value
     * @return return index.
     */
    fun indexOf(clazz: Class<*>): Int

    /**
     * register item binder
     *
     * @param adapter item binder
     */
    fun <T: Any> register(adapter: Type<T>)

    /**
     * @param clazz class key for value
     * @return true for has stored the clazz value, or false.
     */
    operator fun contains(clazz: Class<*>): Boolean
    /**
     * @return the size of the pool
     */
    fun getSize(): Int

    /**
     * The caller chooses T. Pass an index from indexOf that is below getSize.
     */
    fun <T: Any> getType(index: Int): Type<T>
}
