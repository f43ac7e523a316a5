package common.widget.core

import android.content.Context

class RevokeAgreementDialog(context: Context) : ConfirmDialog(context, 2)
