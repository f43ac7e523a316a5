package com.media.store

typealias NetworkSpeedAdapter = com.media.data.MediaManager
