package app.wifi.ui.main

/** The home fragment the click actions belong to. */
typealias OnItemChildClickListener = app.ui.fragment.home.HomeFragment
