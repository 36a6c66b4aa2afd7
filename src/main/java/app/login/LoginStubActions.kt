/*
 * Placeholder login hooks whose start and end methods do nothing.
 */
package app.login

class LoginStubActions {
    fun onLoginStart() {}
    fun onLoginEnd() {}
}
