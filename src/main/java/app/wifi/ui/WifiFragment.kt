package app.wifi.ui

typealias WifiFragment = app.ui.fragment.home.HomeFragment
