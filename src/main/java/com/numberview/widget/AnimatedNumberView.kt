/*
 * AnimatedNumberView from uikit.countview under this package's name.
 */
package com.numberview.widget

typealias AnimatedNumberView = com.uikit.countview.AnimatedNumberView
