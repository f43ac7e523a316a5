package app.ui.main.speedtest

typealias SpeedTestFragment = app.ui.fragment.home.HomeFragment
