/*
 * Holds code and rec_user; each field is nullable and has a default.
 */
package bean.account

data class AccountFindCodeBean(
    val code: String? = "",
    val rec_user: String? = ""
)
