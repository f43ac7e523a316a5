package common.widget.core

typealias UpdateInfo = app.dialog.common.UpdateDialog
