/*
 * Receives the agree or reject choice from PrivacyDialog once it has closed.
 */
package common.ui.core.dialog.core

interface PrivacyDialogListener {
    fun onAgree()

    fun onReject()
}
