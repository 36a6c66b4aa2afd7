/*
 * Pairs an expire value with a nullable list of found accounts.
 */
package bean.account

import com.lansavik.belroto.bean.AccountFindBean

data class AccountCodeExpireBean(
    val expire: Int,
    val user: List<AccountFindBean>?
)
