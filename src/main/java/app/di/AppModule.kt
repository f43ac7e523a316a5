/*
 * Declares one MainRepository shared app-wide. Each UpdateChecker view model gets its constructor
 * argument from Koin, resolved by type.
 */
package app.di

import com.app.viewmodel.UpdateChecker
import core.data.repository.MainRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { MainRepository() }
    viewModel { UpdateChecker(get()) }
}
