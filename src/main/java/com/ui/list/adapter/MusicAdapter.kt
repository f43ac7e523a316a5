/*
 * MediaAdapter under a music list name; same rows.
 */
package com.ui.list.adapter

typealias MusicAdapter = com.ui.adapter.MediaAdapter
