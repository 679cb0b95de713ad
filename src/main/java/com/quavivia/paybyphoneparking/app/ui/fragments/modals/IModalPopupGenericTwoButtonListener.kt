package com.quavivia.paybyphoneparking.app.ui.fragments.modals

/** The two buttons of PbpModalContainerActivity.genericTwoButtonPopupShowModal. */
interface IModalPopupGenericTwoButtonListener {
    fun okAction()
    fun cancelAction()
}
