package com.dalratix.idplus.device.context

import com.dalratix.idplus.device.internal.common.utils.CommonUtils

/**
 * Each subclass fixes the context string sent for a step. value is a var, so it can be overwritten
 * later. Other passes the caller's text through CommonUtils.toContextValue first.
 */
sealed class SigmaDeviceContext(var value: String) {
    /**
     * Check out screen/step
     */
    class CheckOut() : SigmaDeviceContext("checkout")

    /**
     * Login screen/step
     */
    class Login() : SigmaDeviceContext("login")

    /**
     * Password screen/step
     */
    class Password() : SigmaDeviceContext("password")

    /**
     * User profile screen/page
     */
    class Profile() : SigmaDeviceContext("profile")

    /**
     * Registration screen/step
     */
    class SignUp() : SigmaDeviceContext("signup")

    /**
     * Transaction view
     */
    class Transaction() : SigmaDeviceContext("transaction")

    /**
     * Home screen/page
     */
    class Home() : SigmaDeviceContext("homepage")

    /**
     * Default context to be used when no context-specific use case applies
     */
    class Default() : SigmaDeviceContext("default")

    /**
     * Define your own context
     */
    class Other(otherValue: String) : SigmaDeviceContext(CommonUtils.toContextValue(otherValue))
}
