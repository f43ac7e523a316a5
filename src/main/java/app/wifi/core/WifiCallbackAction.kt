/*
 * Base for actions that consist of a single no-argument run() step.
 */
package app.wifi.core

abstract class WifiCallbackAction {
    abstract fun run()
}
