/*
 * Makes ChannelUtil usable here under the plural name ChannelUtils.
 */
package common.util.core

typealias ChannelUtils = ChannelUtil
