/*
 * AnimatedNumberView from uikit.countview under this package's name.
 */
package com.views.widget

typealias AnimatedNumberView = com.uikit.countview.AnimatedNumberView
