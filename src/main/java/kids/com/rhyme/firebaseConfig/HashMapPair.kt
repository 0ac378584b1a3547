/*
 * Wraps one String key and value as a Pair, fixed at construction and readable whole or by part.
 */
package kids.com.rhyme.firebaseConfig

class HashMapPair(key: String, value: Any) {
    val pair: Pair<String, Any>

    fun key(): String {
        return pair.first
    }

    fun pair(): Pair<String, Any> {
        return pair
    }

    fun value(): Any {
        return pair.second
    }

    init {
        pair = Pair(key, value)
    }
}
