package com.app.main.base

import android.os.Bundle

/** The base activity with a presenter: made by createPresenter() once the view is set up. */
abstract class BaseActivity<P : Any> : com.calvetec.monitor.base.BaseActivity() {

    lateinit var presenter: P

    abstract fun createPresenter(): P

    abstract fun getPresenterData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
        getPresenterData()
    }
}
