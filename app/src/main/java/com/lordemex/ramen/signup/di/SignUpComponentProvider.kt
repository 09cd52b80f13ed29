package com.lordemex.ramen.signup.di

import com.lordemex.ramen.signup.component.SignUpComponent

/** The invitation code screen's host hands it its injector (SignUpActivity: the flow's own). */
interface SignUpComponentProvider {
    fun appComponent(): SignUpComponent
}
