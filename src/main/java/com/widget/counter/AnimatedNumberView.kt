/*
 * AnimatedNumberView from uikit.countview named for this package.
 */
package com.widget.counter

typealias AnimatedNumberView = com.uikit.countview.AnimatedNumberView
