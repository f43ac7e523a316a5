/*
 * AnimatedNumberView from uikit.countview under this package's name.
 */
package com.ui.widget

typealias AnimatedNumberView = com.uikit.countview.AnimatedNumberView
