package app.di.ext.definition

/** A dependency definition with its extra flags (such as isViewModel). */
class Definition<T> {
    val extras: MutableMap<String, Any> = HashMap()
}
