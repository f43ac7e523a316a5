/*
 * BatteryViewModel under a cooling screen name; same receiver and LiveData.
 */
package com.jf.powersave.enjoys.ui.phonecool

typealias PhoneCoolViewModel = com.app.viewmodel.BatteryViewModel
