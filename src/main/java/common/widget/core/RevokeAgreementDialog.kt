package common.widget.core

import android.content.Context
import common.privacy.core.PrivacyHelper

/** Confirms withdrawing the privacy agreement: confirming withdraws it, then runs the caller's step. */
class RevokeAgreementDialog(context: Context) : ConfirmDialog(context, 2) {
    override fun setConfirmListener(listener: () -> Unit) = super.setConfirmListener {
        PrivacyHelper.setAgreed(false)
        listener()
    }
}
