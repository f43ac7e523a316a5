package app.di.di.viewmodel.ext

import app.di.ext.definition.Definition

/** Flags this definition as a view model through its extras. */
fun Definition<*>.setIsViewModel() {
    // Only true is ever stored here; this function never clears the flag.
    extras.put("isViewModel", true)
}
