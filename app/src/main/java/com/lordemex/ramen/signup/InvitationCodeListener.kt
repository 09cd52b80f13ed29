package com.lordemex.ramen.signup

/** A host that wants to know when the invitation code screen is closed without a code. */
interface InvitationCodeListener {
    fun onInvitationCodeClosed()
}
