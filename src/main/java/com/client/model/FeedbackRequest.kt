/*
 * Feedback text with an app source that defaults to "xywf".
 */
package com.client.model

class FeedbackRequest(val content: String, val appSource: String = "xywf")
