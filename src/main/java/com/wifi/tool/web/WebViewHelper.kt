/*
 * Names WebHelper from app.main.web as WebViewHelper here.
 */
package com.wifi.tool.web

typealias WebViewHelper = com.app.main.web.WebHelper
