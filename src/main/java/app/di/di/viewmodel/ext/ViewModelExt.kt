package app.di.di.viewmodel.ext

import org.koin.core.definition.BeanDefinition

/** Flags this definition as a view model through its properties. */
fun BeanDefinition<*>.setIsViewModel() {
    // Only true is ever stored here; this function never clears the flag.
    properties.set("isViewModel", true)
}
